/*
 * Holds the current overlay notification's tag; after dismiss clears it, getOverlayTag returns an
 * empty string rather than null.
 */
package com.syvetor.yyw.notification;

/**
 * 悬浮通知
 */
public final class OverlayHelper {

    private static final OverlayHelper INSTANCE = new OverlayHelper();

    private String overlayTag;

    private OverlayHelper() {
    }

    public static OverlayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return 当前悬浮通知的标记, 没有时为空串
     */
    public String getOverlayTag() {
        return overlayTag == null ? "" : overlayTag;
    }

    public void dismiss() {
        overlayTag = null;
    }
}
