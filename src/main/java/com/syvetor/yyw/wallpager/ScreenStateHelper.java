/*
 * Reports whether the keyguard is showing, asking KeyguardManager through the application context
 * on each call.
 */
package com.syvetor.yyw.wallpager;

import android.app.KeyguardManager;

import com.syvetor.basis.utils.ContextHolder;

public final class ScreenStateHelper {

    private static final ScreenStateHelper INSTANCE = new ScreenStateHelper();

    private ScreenStateHelper() {
    }

    public static ScreenStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isScreenLocked() {
        // isKeyguardLocked is true while the lock screen shows, even without a secure lock.
        return ContextHolder.getContext().getSystemService(KeyguardManager.class).isKeyguardLocked();
    }
}
