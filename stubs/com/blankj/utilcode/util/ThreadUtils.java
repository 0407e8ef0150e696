// Stand-in for utilcode's ThreadUtils: the published utilcode is an AAR whose permission screen
// runs on AppCompat, which a Maven class path cannot hold with its resources.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Runs r on the main thread: at once if already on it, else posted. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
