/*
 * Starts the live-wallpaper flow through WallPagerCheckPermissionActivity.checkPermission and
 * reports each callback step as its own event. The outcome is reported as wallpaper_result with
 * state granted or denied. The instance is reached through Companion.getInstance().
 */
package com.syvetor.yyw.wallpager;

import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.report.EventReporter;

/**
 * 拉起设置动态壁纸的流程, 并上报每一步
 */
public final class WallpaperLauncher {

    public static final Companion Companion = new Companion();

    private static final WallpaperLauncher INSTANCE = new WallpaperLauncher();

    private WallpaperLauncher() {
    }

    public void launch() {
        // Each callback only reports; none changes state or opens pages, so flow decisions rest
        // with checkPermission.
        WallPagerCheckPermissionActivity.checkPermission(false, new WallPagerCheckPermissionActivity.WallPagerPermissionCallback() {
            @Override
            public void onPrepareStartFlow() {
                EventReporter.trackEvent("wallpaper_prepare_start_flow");
            }

            @Override
            public void onCreated() {
                EventReporter.trackEvent("wallpaper_created");
            }

            @Override
            public void onResumed() {
                EventReporter.trackEvent("wallpaper_resumed");
            }

            @Override
            public void onStartActivityFailed() {
                EventReporter.trackEvent("wallpaper_start_failed");
            }

            @Override
            public void onGranted() {
                // Both outcomes share one event name and differ only in state, so results can be
                // counted by state.
                EventReporter.trackEventWithState("wallpaper_result", "granted");
            }

            @Override
            public void onDenied() {
                EventReporter.trackEventWithState("wallpaper_result", "denied");
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }

        public WallpaperLauncher getInstance() {
            return INSTANCE;
        }
    }
}
