/*
 * Handles a launch from an outside entry: it decides cold or warm start, reports it along with the
 * entry source, then lets StartupManager prepare and invoke the callback.
 */
package com.syvetor.yyw.manger;

import android.app.Activity;

import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.report.EventReporter;
import com.syvetor.yyw.utils.StartupManager;

/**
 * 外部入口启动应用: 按冷热启动准备后回调
 */
public final class LaunchManager {

    private static final LaunchManager INSTANCE = new LaunchManager();

    private LaunchManager() {
    }

    public static LaunchManager getInstance() {
        return INSTANCE;
    }

    public void handleLaunch(String source, Activity topActivity, Callback<Boolean> callback) {
        // A null top activity counts as a cold start without asking StartupManager.
        boolean coldStart = topActivity == null || StartupManager.INSTANCE.isColdStart(topActivity);
        if (coldStart) {
            EventReporter.onColdStart();
        }
        EventReporter.trackEvent(source);
        StartupManager.INSTANCE.prepare(coldStart, callback);
    }
}
