/*
 * Decides whether a launch is cold. Only for a cold start does it fetch config through
 * ConfigManager before the callback; a warm start calls back with true at once.
 */
package com.syvetor.yyw.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.config.ConfigManager;

import java.util.List;

/**
 * 启动准备: 判断冷热启动, 冷启动时先读取配置
 */
public final class StartupManager {

    public static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    /**
     * 除了当前页面没有其他存活页面时为冷启动
     */
    public boolean isColdStart(Activity activity) {
        List<Activity> activities = ActivityUtils.getActivityList();
        // Cold when no activity is alive or the given one is the only one; e.g. a list holding
        // just this activity counts as cold.
        return activities.isEmpty() || (activities.size() == 1 && activities.get(0) == activity);
    }

    public void prepare(boolean coldStart, Callback<Boolean> callback) {
        if (coldStart) {
            ConfigManager.getInstance().fetch(callback);
        } else {
            callback.onResult(true);
        }
    }
}
