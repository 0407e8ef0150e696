/*
 * Posts or re-posts the resident notification built by NotificationHelper under its fixed id, so a
 * later call replaces the earlier one. It can also bring the app forward through AdPageLauncher,
 * with the splash page shown first.
 */
package com.syvetor.yyw.utils;

import android.app.Notification;
import android.app.NotificationManager;

import com.syvetor.basis.event.LoggerEvent;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.yyw.notification.NotificationHelper;

/**
 * 常驻通知的显示与更新
 */
public final class NotificationController {

    public static final NotificationController INSTANCE = new NotificationController();

    private NotificationController() {
    }

    /**
     * @param openApp 同时经开屏打开应用
     * @param silent  只更新, 不再提醒
     */
    public void showNotification(boolean openApp, boolean silent) {
        NotificationHelper helper = NotificationHelper.getInstance();
        Notification notification = helper.getNotification();
        if (silent) {
            // FLAG_ONLY_ALERT_ONCE keeps a re-post from sounding or vibrating again.
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }
        ContextHolder.getContext().getSystemService(NotificationManager.class).notify(helper.getNotificationId(), notification);
        if (openApp) {
            AdPageLauncher.INSTANCE.open(true, false);
        }
    }

    public void updateNotification(String reason, boolean openApp) {
        // The reason is logged as is, then the notification is re-posted silently.
        LoggerEvent.getInstance().send(reason);
        showNotification(openApp, true);
    }
}
