/*
 * Sends two fixed wallpaper-flow events through EventReporter, neither with a state.
 */
package com.syvetor.yyw.report;

public final class WallpaperLaunchReporter {

    private WallpaperLaunchReporter() {
    }

    /**
     * 设置壁纸页停留到达上报时间
     */
    public static void report() {
        EventReporter.trackEvent("wallpaper_page_marker");
    }

    /**
     * 壁纸预览结束且桌面已放置小部件
     */
    public static void reportLaunch() {
        EventReporter.trackEvent("wallpaper_launch");
    }
}
