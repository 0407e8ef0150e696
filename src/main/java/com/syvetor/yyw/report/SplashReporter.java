/*
 * Reports a splash opening as event splash_<source> with the tag as state; e.g. source 3 gives
 * splash_3.
 */
package com.syvetor.yyw.report;

/**
 * 开屏来源上报: 1 通知栏, 2 通知栏按钮, 3 悬浮通知
 */
public final class SplashReporter {

    private SplashReporter() {
    }

    public static void report(int source, String tag) {
        EventReporter.trackEventWithState("splash_" + source, tag);
    }
}
