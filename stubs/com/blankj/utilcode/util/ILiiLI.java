// Stand-in for utilcode's obfuscated ScreenUtils-like helper: the published utilcode is an
// AAR whose permission screen runs on AppCompat, which a Maven class path cannot hold,
// and these names are in no published package.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ILiiLI {

    private ILiiLI() {
    }

    /** Screen height in px. */
    public static int Ll1il1Il() {
        Point size = realSize();
        return size != null ? size.y : Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in px. */
    public static int II11Liil1L1l() {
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
