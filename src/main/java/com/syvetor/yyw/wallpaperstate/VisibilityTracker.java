/*
 * Sums visible time with elapsedRealtime, which wall-clock changes cannot shift.
 */
package com.syvetor.yyw.wallpaperstate;

import android.os.SystemClock;

/**
 * 累计亮屏时壁纸可见的时长
 */
public final class VisibilityTracker {

    private static long visibleSince;
    private static long visibleMillis;

    private VisibilityTracker() {
    }

    public static void track(boolean visible) {
        long now = SystemClock.elapsedRealtime();
        if (visible) {
            // A visibleSince of 0 means not visible, and repeated visible calls keep the first
            // start; e.g. visible at 5000 then hidden at 8000 adds 3000.
            if (visibleSince == 0) {
                visibleSince = now;
            }
        } else if (visibleSince != 0) {
            visibleMillis += now - visibleSince;
            visibleSince = 0;
        }
    }
}
