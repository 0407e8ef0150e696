/*
 * Reports compact mode when the smallest screen width is under 360dp. For example, 320 is compact
 * and 360 is not.
 */
package com.syvetor.basis.utils;

import android.content.res.Configuration;

public final class DisplayUtils {

    private static final int COMPACT_WIDTH_DP = 360;

    private DisplayUtils() {
    }

    /**
     * 屏幕最小宽度小于 360dp 时为紧凑模式
     */
    public static boolean isCompactMode() {
        Configuration configuration = ContextHolder.getContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp < COMPACT_WIDTH_DP;
    }
}
