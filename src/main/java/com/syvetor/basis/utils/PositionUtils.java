/*
 * Singleton that returns the splash ad position, a fixed constant that is the same on every call.
 */
package com.syvetor.basis.utils;

public final class PositionUtils {

    /**
     * 开屏广告位
     */
    private static final int SPLASH_POSITION = 1;

    private static final PositionUtils INSTANCE = new PositionUtils();

    private PositionUtils() {
    }

    public static PositionUtils getInstance() {
        return INSTANCE;
    }

    public int getSplashPosition() {
        return SPLASH_POSITION;
    }
}
