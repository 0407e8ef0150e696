package com.syvetor.yyw.utils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.AppLaunchUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;

/**
 * Stand-in for the ad page: ads are not rebuilt here. It brings the app forward, after the splash page when one is asked for.
 */
public final class AdPageLauncher {

    public static final AdPageLauncher INSTANCE = new AdPageLauncher();

    private AdPageLauncher() {
    }

    /**
     * @param showSplash 先显示开屏
     * @param fromWithdraw 来自提现入口
     */
    public void open(boolean showSplash, boolean fromWithdraw) {
        Runnable bringToFront = () -> AppLaunchUtils.launch(ContextHolder.getContext(), AppUtils.getAppPackageName());
        if (showSplash) {
            ShowSplashScreenActivity.start(null, bringToFront);
        } else {
            bringToFront.run();
        }
    }
}
