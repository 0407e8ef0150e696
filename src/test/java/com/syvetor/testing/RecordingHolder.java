/*
 * Fake SurfaceHolder for drawing tests. lockCanvas returns one fixed canvas backed by a 64x64
 * bitmap. The drawBitmap(Bitmap, Rect, Rect, Paint) overload of that canvas only appends the
 * bitmap to drawn, and unlockCanvasAndPost increments posted. A test can therefore count frames
 * and inspect the pictures drawn. Callback, size, format and keep-screen-on calls are ignored, and
 * getSurface returns null.
 */
package com.syvetor.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A SurfaceHolder whose canvas records the bitmaps drawn on it and counts the frames posted.
 */
public class RecordingHolder implements SurfaceHolder {

    /**
     * Bitmaps are kept in draw order, and only the Rect-based overload records them; other
     * drawBitmap overloads draw onto the backing bitmap as usual and leave no trace here.
     */
    public final List<Bitmap> drawn = new ArrayList<>();
    public int posted;

    /**
     * The backing bitmap is never read; its 64x64 size matches the frame reported by
     * getSurfaceFrame.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(bitmap);
        }
    };

    @Override
    public Canvas lockCanvas() {
        return canvas;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return canvas;
    }

    /**
     * Counts every post, including frames that drew nothing, and ignores which canvas is passed
     * in.
     */
    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        posted++;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, 64, 64);
    }

    @Override
    public Surface getSurface() {
        return null;
    }
}
