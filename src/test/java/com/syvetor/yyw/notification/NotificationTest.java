/*
 * Tests the keep-alive notification and its click path. startKeepAliveService starts HBService,
 * which goes foreground with a notification on the configured channel that uses
 * YYWNotificationRemoteViews1. It also registers a PendingIntent to
 * YYWNotificationPolytechnicActivity and records its start in SharedPreferences. A button click on
 * a cold start goes through ShowSplashScreenActivity to MainActivity. The splash page runs each
 * queued callback once.
 */
package com.syvetor.yyw.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syvetor.main.MainActivity;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.service.HBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepAliveServiceGoesForegroundWithTheButtonsNotification() {
        // Started services are cleared first, so the next lookup sees only the start requested
        // here.
        shadowOf(app).clearStartedServices();
        HBService.startKeepAliveService();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(HBService.class.getName(), start.getComponent().getClassName());

        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1.
        HBService service = Robolectric.buildService(HBService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(NotificationHelper.getInstance().getConfig().channelId, notification.getChannelId());
        assertTrue(notification.contentView instanceof YYWNotificationRemoteViews1);
        // FLAG_NO_CREATE returns an existing PendingIntent or null. A non-null result therefore
        // proves the service already created one with the same request code, action and target
        // class.
        PendingIntent click = PendingIntent.getActivity(app, "".hashCode(),
                new Intent("").setClass(app, YYWNotificationPolytechnicActivity.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(click);
        // The status prefs must hold a positive start time and an enabled-channel flag for the
        // service.
        SharedPreferences status = app.getSharedPreferences("mmkv_service_status", 0);
        assertTrue(status.getLong("start_1", 0) > 0);
        assertTrue(status.getBoolean("channel_enabled_1", false));

        List<String> padding = new ArrayList<>();
        ((IYYWNotificationRemoteViews) notification.contentView).updatePadding(padding::add);
        assertEquals(List.of(""), padding);

        // A second start request while the service runs must not start the service again.
        HBService.startKeepAliveService();
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void buttonClickOnColdStartShowsSplashThenOpensTheApp() {
        Intent click = new Intent("").setClass(app, YYWNotificationPolytechnicActivity.class);
        Activity handler = Robolectric.buildActivity(YYWNotificationPolytechnicActivity.class, click).setup().get();
        // The click handler finishes during setup and forwards to the splash page instead of
        // opening MainActivity itself.
        assertTrue(handler.isFinishing());

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowSplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(ShowSplashScreenActivity.class, splash).setup();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRunsEachCallbackOnce() {
        List<String> ran = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first callback runs while start is called, but the second is held until a splash
        // page resumes.
        ShowSplashScreenActivity.start(host, () -> ran.add("first"));
        ShowSplashScreenActivity.start(host, () -> ran.add("second"));
        assertEquals(List.of("first"), ran);

        ActivityController<ShowSplashScreenActivity> splash = Robolectric.buildActivity(ShowSplashScreenActivity.class).setup();
        // Pausing and resuming the splash page runs the held callback once without repeating the
        // first, and the page then finishes.
        splash.pause().resume();
        assertEquals(List.of("first", "second"), ran);
        assertTrue(splash.get().isFinishing());
    }
}
