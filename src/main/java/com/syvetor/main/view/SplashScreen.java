/*
 * Plain FrameLayout subclass that has only a constructor taking a Context.
 */
package com.syvetor.main.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 开屏视图
 */
public class SplashScreen extends FrameLayout {

    public SplashScreen(Context context) {
        super(context);
    }
}
