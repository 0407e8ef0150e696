/*
 * Holds one process-wide static flag, overwritten by each call to set.
 */
package com.syvetor.yyw.manager;

/**
 * 小部件被用户点击刷新过
 */
public final class WidgetRefreshFlag {

    private static boolean refreshed;

    private WidgetRefreshFlag() {
    }

    public static void set(boolean refreshed) {
        WidgetRefreshFlag.refreshed = refreshed;
    }
}
