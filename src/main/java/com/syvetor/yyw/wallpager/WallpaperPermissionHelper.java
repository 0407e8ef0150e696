/*
 * Opens the system live-wallpaper picker preset to Live1WallpaperService, and checks whether that
 * service is the current wallpaper.
 */
package com.syvetor.yyw.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 设置动态壁纸 Live1WallpaperService
 */
public final class WallpaperPermissionHelper {

    private WallpaperPermissionHelper() {
    }

    public static final class PermissionChecks {

        private PermissionChecks() {
        }

        /**
         * 拉起动态壁纸设置页: 拉起后执行 onStarted, 无法拉起时执行 onFailed
         */
        public static void requestSetWallpaper(Activity activity, int requestCode, Runnable onFailed, Runnable onStarted) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, Live1WallpaperService.class));
            // A missing picker or a refused launch calls onFailed instead of crashing; exactly one
            // of the two runnables runs.
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException | SecurityException e) {
                onFailed.run();
                return;
            }
            // Reached only after a successful launch, since the catch returns early.
            onStarted.run();
        }

        /**
         * @return 当前动态壁纸是否为 Live1WallpaperService
         */
        public static boolean isWallpaperSet(Context context) {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // getWallpaperInfo is null for a static wallpaper, so that case yields false.
            return info != null && info.getComponent().equals(new ComponentName(context, Live1WallpaperService.class));
        }
    }
}
