/*
 * Shrinks an activity's window to one pixel at the top-left corner and marks it not touchable, so
 * touches pass to whatever lies beneath.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 把只做跳转的页面缩成左上角 1 像素, 不挡住用户也不接收触摸
 */
public final class ActivitySetup {

    private ActivitySetup() {
    }

    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        // Changes to the fetched params take effect only once they are written back here.
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
