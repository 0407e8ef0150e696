/*
 * Contract to which a live wallpaper engine forwards its surface callbacks, touches and visibility
 * changes; attach hands over the holder and a way to ask whether the engine runs as a preview.
 */
package com.syvetor.yyw.wallpager;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

/**
 * 动态壁纸引擎所画的内容
 */
public interface ISurfaceView {

    void attach(SurfaceHolder holder, BooleanSupplier isPreview);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceDestroyed(SurfaceHolder holder);

    boolean onTouchEvent(MotionEvent event);

    void setVisibility(boolean visible);
}
