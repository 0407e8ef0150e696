// Stand-in for ARouter's Postcard: arouter-api is an AAR on the old support library and
// finds routes by scanning the APK's dex files or with a Gradle plugin; a JVM host has neither.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;

public final class Postcard {

    private final Context context;
    private final Class<?> destination;

    /** Made by ARouter.build(path); destination is null for an unknown path. */
    public Postcard(Context context, Class<?> destination) {
        this.context = context;
        this.destination = destination;
    }

    /** Starts the routed activity, if the path is known; always returns null. */
    public Object navigation() {
        if (destination == null || context == null) {
            return null;
        }
        Intent intent = new Intent(context, destination);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
