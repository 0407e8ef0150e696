// Stand-in for the SensorsData analytics SDK's PushAutoTrackHelper: the analytics SDK is
// not needed to run the app on a JVM host, so this plain stand-in records nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class PushAutoTrackHelper {

    private PushAutoTrackHelper() {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context,
            int requestCode, Intent intent, int flags) {
    }
}
