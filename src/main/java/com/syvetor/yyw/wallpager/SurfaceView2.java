/*
 * Draws the same way as SurfaceView1, only with a different picture resource.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;

import com.syvetor.yyw.R;

/**
 * 实验组的壁纸
 */
public class SurfaceView2 extends SurfaceView1 {

    public SurfaceView2(Context context) {
        super(context, R.drawable.hh_yyw_live_wallpaper_2);
    }
}
