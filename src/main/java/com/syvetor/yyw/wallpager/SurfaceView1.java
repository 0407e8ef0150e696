/*
 * Draws one decoded bitmap onto the wallpaper surface when the surface is created, resized, or
 * shown again. It keeps the latest holder so setVisibility can redraw, and drops it on destroy so
 * no draw targets a gone surface. Subclasses choose the picture through the protected constructor.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.wallpager.ReviewSurfaceView;
import com.syvetor.yyw.R;

import java.util.function.BooleanSupplier;

/**
 * 对照组的壁纸: 把图片画满引擎的 Surface
 */
public class SurfaceView1 implements ISurfaceView {

    private final Bitmap picture;
    private SurfaceHolder holder;

    public SurfaceView1(Context context) {
        this(context, R.drawable.hh_yyw_live_wallpaper_1);
    }

    protected SurfaceView1(Context context, int pictureRes) {
        // The bitmap is decoded once per instance and reused for every redraw.
        picture = BitmapFactory.decodeResource(context.getResources(), pictureRes);
    }

    @Override
    public void attach(SurfaceHolder holder, BooleanSupplier isPreview) {
        this.holder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        ReviewSurfaceView.drawPicture(holder, picture);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        ReviewSurfaceView.drawPicture(holder, picture);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    /**
     * 图片不响应触摸
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setVisibility(boolean visible) {
        // No draw while hidden, before a surface exists, or after it is destroyed.
        if (visible && holder != null) {
            ReviewSurfaceView.drawPicture(holder, picture);
        }
    }
}
