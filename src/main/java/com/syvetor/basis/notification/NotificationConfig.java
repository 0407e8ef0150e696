/*
 * Immutable holder for a notification channel's id and display name, plus a notification id, all
 * fixed at construction.
 */
package com.syvetor.basis.notification;

public class NotificationConfig {

    public final String channelId;
    public final String channelName;
    public final int notificationId;

    public NotificationConfig(String channelId, String channelName, int notificationId) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.notificationId = notificationId;
    }
}
