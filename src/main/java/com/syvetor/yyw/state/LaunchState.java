/*
 * Keeps two process-wide launch flags: widgetRefreshed can be set either way, while openedByWidget
 * is only ever raised to true here.
 */
package com.syvetor.yyw.state;

/**
 * 本次启动的来源状态
 */
public final class LaunchState {

    private static boolean widgetRefreshed;
    private static boolean openedByWidget;

    private LaunchState() {
    }

    public static void setWidgetRefreshed(boolean refreshed) {
        widgetRefreshed = refreshed;
    }

    public static void markWidgetOpened() {
        openedByWidget = true;
    }
}
