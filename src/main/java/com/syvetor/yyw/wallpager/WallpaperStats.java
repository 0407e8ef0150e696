/*
 * Holds one shared page index and per-page step for the wallpaper while the home screen scrolls.
 * Both are written through setters, and the instance is reached via Companion.getInstance().
 */
package com.syvetor.yyw.wallpager;

/**
 * 桌面滑动时壁纸所在的页与每页偏移
 */
public final class WallpaperStats {

    public static final Companion Companion = new Companion();

    private static final WallpaperStats INSTANCE = new WallpaperStats();

    private float step;
    private int page;

    private WallpaperStats() {
    }

    public void setStep(float step) {
        this.step = step;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static final class Companion {

        private Companion() {
        }

        public WallpaperStats getInstance() {
            return INSTANCE;
        }
    }
}
