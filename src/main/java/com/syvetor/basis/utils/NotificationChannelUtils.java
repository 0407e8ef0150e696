/*
 * Checks whether notifications on one channel can appear. The app-wide switch must be on, and the
 * channel must exist with an importance other than none.
 */
package com.syvetor.basis.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationChannelUtils {

    private NotificationChannelUtils() {
    }

    public static boolean isChannelEnabled(Context context, String channelId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // A missing manager, or app-wide notifications turned off, makes every channel count as
        // disabled, so the channel itself is never looked up.
        if (manager == null || !manager.areNotificationsEnabled()) {
            return false;
        }
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
