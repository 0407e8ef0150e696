/*
 * Keeps the latest page source and activity entrance in process-wide static fields; each setter
 * overwrites the earlier value.
 */
package com.syvetor.yyw.helper;

/**
 * 打点用的页面来源与活动入口
 */
public final class TrackHelper {

    private static String pageSource;
    private static String activityEntrance;

    private TrackHelper() {
    }

    public static void setPageSource(String source) {
        pageSource = source;
    }

    public static void setActivityEntrance(String entrance) {
        activityEntrance = entrance;
    }
}
