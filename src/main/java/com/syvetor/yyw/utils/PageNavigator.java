/*
 * Opens pages by ARouter path. The withdraw route may first ask AdPageLauncher for the splash
 * page.
 */
package com.syvetor.yyw.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按路由打开页面
 */
public final class PageNavigator {

    public static final PageNavigator INSTANCE = new PageNavigator();

    /**
     * 提现页, 由宿主应用的模块注册
     */
    private static final String WITHDRAW_PAGE_PATH = "/gz_withdraw/activity/WithdrawActivity";

    private PageNavigator() {
    }

    public void openPage(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public void openWithdrawPage(boolean showSplash, boolean fromWithdraw) {
        // openPage runs right after open returns, not from its completion, and runs whether or not
        // showSplash is set.
        if (showSplash) {
            AdPageLauncher.INSTANCE.open(true, fromWithdraw);
        }
        openPage(WITHDRAW_PAGE_PATH);
    }
}
