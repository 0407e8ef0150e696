/*
 * Single-method service that reports whether a given activity is showing a splash.
 */
package com.syvetor.basis.componentprovider.splash;

import android.app.Activity;

public interface ISplashService {

    /**
     * @return 该页面是否正在显示开屏
     */
    boolean isSplashShowing(Activity activity);
}
