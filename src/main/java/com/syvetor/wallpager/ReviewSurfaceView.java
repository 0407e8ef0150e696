/*
 * Surface view that paints one bitmap, stretched to fill, onto whichever SurfaceHolder it
 * currently holds. attachHolder takes the holder and also registers for its surface callbacks,
 * while bindSurfaceHolder takes a holder from outside without registering. Drawing happens when
 * the surface is created or changed and when setWallpaperVisible is called, and only while
 * visible.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syvetor.step.R;

/**
 * 审核模式的壁纸预览: 把 reveiew_bg 画满所绑定的 Surface
 */
public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final Bitmap picture;
    /**
     * Becomes null once the surface is destroyed, which stops further draws until a holder is set
     * again.
     */
    private SurfaceHolder surfaceHolder;
    private boolean reviewMode;
    private boolean wallpaperVisible = true;

    public ReviewSurfaceView(Context context) {
        super(context);
        // Decoded once at construction and kept for the view's lifetime.
        picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.reveiew_bg);
    }

    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    /**
     * 作为视图显示时: 跟随自己的 SurfaceHolder
     */
    public void attachHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        holder.addCallback(this);
    }

    /**
     * 作为壁纸引擎的内容时: 引擎转来 Surface 的回调
     */
    public void bindSurfaceHolder(SurfaceHolder holder) {
        // No callbacks are registered for this holder, so it is drawn on only when
        // setWallpaperVisible is called.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /**
     * 审核模式下预览吃掉触摸
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In review mode every touch is consumed here; otherwise touches go to the normal
        // SurfaceView handling.
        return reviewMode || super.onTouchEvent(event);
    }

    public void setWallpaperVisible(boolean visible) {
        wallpaperVisible = visible;
        // Turning visibility off does not clear what is already drawn; it only stops later draws.
        draw();
    }

    private void draw() {
        if (wallpaperVisible && surfaceHolder != null) {
            drawPicture(surfaceHolder, picture);
        }
    }

    /**
     * 把图片缩放画满 holder 的画布
     */
    public static void drawPicture(SurfaceHolder holder, Bitmap picture) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface is not ready, and then nothing is drawn.
        if (canvas == null) {
            return;
        }
        try {
            // A null source rect takes the whole bitmap, stretched to the canvas size without
            // keeping its aspect ratio.
            canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        } finally {
            // Unlocking in finally posts the frame even if drawing throws, so the surface does not
            // stay locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
