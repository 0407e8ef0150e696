// Stand-in for utilcode's ThreadUtils (obfuscated member name): the published utilcode is
// an AAR whose permission screen runs on AppCompat, which a Maven class path cannot hold,
// and this name is in no published package.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Runs r on the main thread: at once if already on it, else posted. */
    public static void IlIiliL1LI(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
