/*
 * Process startup in a fixed order. It first stores the application context, then initializes the
 * utility, key-value storage, routing and event bus libraries. It then registers the component
 * services: the splash check is true for a ShowSplashScreenActivity that is not finishing, and the
 * interceptor ignores the action and intercepts whenever that check holds for the top activity.
 * Finally it creates the notification channel and calls HBService.startKeepAliveService.
 */
package com.syvetor.main;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.notification.NotificationConfig;
import com.syvetor.basis.utils.AppLaunchUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.vipgift.eventbus.EventBusIndex;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.notification.NotificationHelper;
import com.syvetor.yyw.service.HBService;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because helpers used later, such as ConfigManager and MmkvUtils callers, read
        // the context from ContextHolder.
        ContextHolder.init(this);
        Utils.init(this);
        MMKV.initialize(this);
        ARouter.init(this);
        try {
            // The generated index is added so EventBus can find subscriber methods from it instead
            // of scanning classes at run time.
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // the default bus lives as long as the process; an earlier start in this process installed it
        }
        // 开屏页在最上面时为正在显示开屏, 此时拦截其他入口的动作
        ComponentManager.Companion.register(new ComponentManager(
                activity -> activity instanceof ShowSplashScreenActivity && !activity.isFinishing(),
                action -> ComponentManager.Companion.getInstance().getSplashService().isSplashShowing(ActivityUtils.getTopActivity()),
                () -> AppLaunchUtils.launch(this, getPackageName())));
        // Creating a channel whose id already exists does not reset settings the user has changed,
        // so this is harmless on every start.
        NotificationConfig config = NotificationHelper.getInstance().getConfig();
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(config.channelId, config.channelName, NotificationManager.IMPORTANCE_LOW));
        HBService.startKeepAliveService();
    }
}
