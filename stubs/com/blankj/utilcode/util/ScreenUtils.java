// Stand-in for utilcode's ScreenUtils: the published utilcode is an AAR whose permission screen
// runs on AppCompat, which a Maven class path cannot hold with its resources.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        Point size = realSize();
        return size != null ? size.y : Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        Point size = realSize();
        return size != null ? size.x : Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("deprecation")
    private static Point realSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
