/*
 * Stores one process-wide running flag, overwritten by each updateState call.
 */
package com.syvetor.yyw.wallpaperstate;

/**
 * 壁纸是否已作为桌面壁纸运行(非预览)
 */
public final class WallpaperStateManager {

    private static boolean running;

    private WallpaperStateManager() {
    }

    public static void updateState(boolean running) {
        WallpaperStateManager.running = running;
    }
}
