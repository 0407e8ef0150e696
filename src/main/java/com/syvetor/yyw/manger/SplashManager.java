/*
 * Reports the splash position and tag, then opens ShowSplashScreenActivity. The caller's callback
 * is invoked once that page runs its completion runnable.
 */
package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.report.EventReporter;

/**
 * 开屏: 广告不在此重建, 经 ShowSplashScreenActivity 显示后回调
 */
public final class SplashManager {

    private static final SplashManager INSTANCE = new SplashManager();

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    public void showSplash(String tag, int position, Callback<Boolean> callback) {
        EventReporter.trackEventWithState("splash_position_" + position, tag);
        // The callback is only ever given true here.
        ShowSplashScreenActivity.start(null, () -> callback.onResult(true));
    }
}
