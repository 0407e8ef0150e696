/*
 * Brings the app back to the front once the drag-back delay ends, optionally showing the splash
 * page first. The shared instance is reached via Companion.getInstance().
 */
package com.syvetor.yyw.manger;

import com.syvetor.yyw.utils.AdPageLauncher;

/**
 * 设置壁纸流程之后的启动流程
 */
public final class YYWStartFlowManager {

    public static final Companion Companion = new Companion();

    private static final YYWStartFlowManager INSTANCE = new YYWStartFlowManager();

    private YYWStartFlowManager() {
    }

    /**
     * 拖回延迟到时: 把应用带回前台, 按分组配置先显示开屏
     */
    public void onDragBackShowAdDelay(boolean showSplashOnMain) {
        // fromWithdraw is passed as false, marking this path as not from the withdraw entry.
        AdPageLauncher.INSTANCE.open(showSplashOnMain, false);
    }

    public static final class Companion {

        private Companion() {
        }

        public YYWStartFlowManager getInstance() {
            return INSTANCE;
        }
    }
}
