/*
 * A notification-tap trampoline: it reads the tapped intent's action, reports a splash event, asks
 * SplashManager to show a splash and, in the splash callback, sets
 * PermissionFlagManager.currentFlag before launching the app, refreshing the notification or
 * dismissing an overlay. Whether this is a cold start, read once from StartupManager, decides how
 * the app is brought up: a cold start relaunches the package, while a warm start routes through
 * ARouter unless a splash is already on top. The whole dispatch runs as one UI-thread task, and
 * finish() is called as soon as a branch has asked for its splash, without waiting for the
 * callback.
 */
package com.syvetor.yyw.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppLaunchUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.PositionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.manger.SplashManager;
import com.syvetor.yyw.report.EventReporter;
import com.syvetor.yyw.manager.PermissionFlagManager;
import com.syvetor.yyw.report.SplashReporter;
import com.syvetor.yyw.utils.NotificationController;
import com.syvetor.yyw.utils.StartupManager;

public class YYWNotificationPolytechnicActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadUtils.runOnUiThread(() -> {
            String action = getIntent().getAction();
            // Captured once and handed to every callback, so the launch decision reflects the
            // state at tap time rather than after the splash.
            boolean coldStartUp = StartupManager.INSTANCE.isColdStart(YYWNotificationPolytechnicActivity.this);

            // Each notification button sends its own intent action
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // Report code 1 is shared with the final else branch; the other branches send 2 or
                // 3.
                SplashReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // The flag is assigned before launchApp so anything reading
                        // PermissionFlagManager.currentFlag during the launch sees this branch's
                        // value.
                        PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)
                    && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    SplashReporter.report(1, "");
                    setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            ComponentManager componentManager = ComponentManager.Companion.getInstance();
                            // The intercept service gets the first chance; when it returns true,
                            // neither the flag nor the notification is touched.
                            if (!componentManager.getInterceptService().intercept(action)) {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // On a warm start with no splash on the top activity, true is
                                // passed as the first argument; a cold start or a showing splash
                                // passes false.
                                if (!coldStartUp) {
                                    if (componentManager.getSplashService().isSplashShowing(ActivityUtils.getTopActivity())) {
                                        NotificationController.INSTANCE.showNotification(false, false);
                                    } else {
                                        NotificationController.INSTANCE.showNotification(true, false);
                                    }
                                } else {
                                    NotificationController.INSTANCE.showNotification(false, false);
                                }
                            }
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    SplashReporter.report(2, "");
                    setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                            launchApp(coldStartUp, action);
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    SplashReporter.report(2, "");
                    setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                            NotificationController.INSTANCE.updateNotification(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The overlay path reports code 3 with the overlay's tag and uses the overlay
                    // splash variant instead of the custom one.
                    SplashReporter.report(3, OverlayHelper.getInstance().getOverlayTag());
                    setOverlayNotificationSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            // The overlay is dismissed before the flag is set and the app
                            // launched.
                            OverlayHelper.getInstance().dismiss();
                            PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                            launchApp(coldStartUp, action);
                        }
                    });
                }
            } else {
                SplashReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            }
            finish();
        });
    }

    /**
     * Launches only when the intercept service declines the action, so an interceptor can fully
     * replace the launch.
     */
    private void launchApp(boolean coldStartUp, String action) {
        ComponentManager componentManager = ComponentManager.Companion.getInstance();
        if (!componentManager.getInterceptService().intercept(action)) {
            launchAppInternal(coldStartUp);
        }
    }

    /**
     * On a warm start the route is opened only if no splash is showing on the top activity, so a
     * splash in progress is left alone. A cold start instead launches the app's own package
     * through the application context.
     */
    private static void launchAppInternal(boolean coldStartUp) {
        if (!coldStartUp) {
            if (!ComponentManager.Companion.getInstance().getSplashService().isSplashShowing(ActivityUtils.getTopActivity())) {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        } else {
            AppLaunchUtils.launch(ContextHolder.getContext(), AppUtils.getAppPackageName());
        }
    }

    /**
     * A cold start records a cold-start event before the splash is requested. The splash position
     * comes from PositionUtils, and the callback is forwarded unchanged to SplashManager.
     */
    private void setCustomSplashPosition(boolean coldStartUp, Callback<Boolean> callback) {
        if (coldStartUp) {
            EventReporter.onColdStart();
        }
        SplashManager.getInstance().showSplash(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PositionUtils.getInstance().getSplashPosition(), callback);
    }

    /**
     * Same flow as setCustomSplashPosition, but a cold start records the overlay-start event
     * instead.
     */
    private void setOverlayNotificationSplashPosition(boolean coldStartUp, Callback<Boolean> callback) {
        if (coldStartUp) {
            EventReporter.onOverlayStart();
        }
        SplashManager.getInstance().showSplash(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PositionUtils.getInstance().getSplashPosition(), callback);
    }
}
