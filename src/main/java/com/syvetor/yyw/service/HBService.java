/*
 * Runs a started, unbound service that puts itself in the foreground using the notification and id
 * from the NotificationHelper singleton, and records its status through ServiceStatusRecorder on
 * each start command. startKeepAliveService is the static entry point. It starts the service only
 * when NotificationHelper reports that no notification is active for the configured channel, so a
 * notification that is already showing prevents a restart.
 */
package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.notification.NotificationConfig;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.NotificationChannelUtils;
import com.syvetor.yyw.helper.ServiceStatusRecorder;
import com.syvetor.yyw.notification.NotificationHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HBService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);

        Notification notification = NotificationHelper.getInstance().getNotification();
        int id = NotificationHelper.getInstance().getNotificationId();

        // The start is recorded before the channel check, so every start command is counted even
        // when the channel is disabled.
        ServiceStatusRecorder.recordStart(1);

        NotificationConfig config = NotificationHelper.getInstance().getConfig();
        // The channel-enabled and result records are written only when the configured channel is
        // enabled; otherwise only the start record is written.
        if (NotificationChannelUtils.isChannelEnabled(ContextHolder.getContext(), config.channelId)) {
            ServiceStatusRecorder.recordChannelEnabled(1);
            ServiceStatusRecorder.recordResult(1, "");
        }

        // From Android Q the three-argument overload passes the foreground types declared in the
        // manifest, while earlier releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(id, notification);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    public static void startKeepAliveService() {
        boolean notificationActive = NotificationHelper.isNotificationActive(null, -1, NotificationHelper.getInstance().getConfig().channelId);
        if (!notificationActive) {
            // Any exception from startService is swallowed, so callers never see a failed start.
            try {
                Intent intent = new Intent(ContextHolder.getContext(), HBService.class);
                ContextHolder.getContext().startService(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
