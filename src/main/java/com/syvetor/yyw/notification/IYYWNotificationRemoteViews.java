/*
 * Base RemoteViews for the resident notification's custom layout; subclasses implement
 * updatePadding and report back through its callback.
 */
package com.syvetor.yyw.notification;

import android.widget.RemoteViews;

import com.syvetor.basis.callback.Callback;

public abstract class IYYWNotificationRemoteViews extends RemoteViews {

    public IYYWNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /**
     * 按显示模式调整底部留白, 完成后回调
     */
    public abstract void updatePadding(Callback<String> callback);
}
