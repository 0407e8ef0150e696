/*
 * Builds the ongoing resident notification from one shared NotificationConfig and checks whether
 * notifications of a channel are showing. getNotification creates fresh custom RemoteViews on each
 * call and posts nothing itself. Callers such as NotificationController post the result under
 * getNotificationId.
 */
package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.syvetor.basis.notification.NotificationConfig;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.yyw.R;

/**
 * 常驻通知
 */
public final class NotificationHelper {

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * Single source of the channel id used by getNotification and of the id returned by
     * getNotificationId, so the built notification and its id stay in step.
     */
    private final NotificationConfig config = new NotificationConfig("yyw_resident", "Resident", 1001);

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public NotificationConfig getConfig() {
        return config;
    }

    public int getNotificationId() {
        return config.notificationId;
    }

    public Notification getNotification() {
        Context context = ContextHolder.getContext();
        IYYWNotificationRemoteViews remoteViews = new YYWNotificationRemoteViews1(context);
        return new Notification.Builder(context, config.channelId)
                .setSmallIcon(R.drawable.hh_yyw_notification_icon)
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .build();
    }

    /**
     * @param context   为 null 时用应用 Context
     * @param id        通知 id, -1 为任意
     * @param channelId 通知渠道
     * @return 该渠道中是否有此应用的通知正在显示
     */
    public static boolean isNotificationActive(Context context, int id, String channelId) {
        Context ctx = context == null ? ContextHolder.getContext() : context;
        NotificationManager manager = ctx.getSystemService(NotificationManager.class);
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            // An id of -1 matches any id, so (null, -1, channel) asks whether anything in that
            // channel is showing. getActiveNotifications lists only this app's own notifications.
            // channelId must be non-null because equals is called on it.
            if ((id == -1 || active.getId() == id) && channelId.equals(active.getNotification().getChannelId())) {
                return true;
            }
        }
        return false;
    }
}
