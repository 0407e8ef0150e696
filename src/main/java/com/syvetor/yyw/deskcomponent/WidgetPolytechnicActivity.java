/*
 * An activity that handles taps from home-screen widgets: onCreate finishes it at once and posts
 * one deferred task that dispatches on the Intent action. The update action posts an EmptyMarker
 * event, refreshes the widgets and sets the refresh flags. Most other actions set the public
 * static flags, decide cold or hot start, call StartupManager.prepare, and in its callback set
 * PermissionFlagManager.currentFlag, let the intercept service consume the action, then log an
 * event and open the ad page. One action opens another app's scan page instead. Whatever the
 * action, a config fetch runs last.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.splash.ISplashService;
import com.syvetor.basis.event.LoggerEvent;
import com.syvetor.basis.utils.ActivitySetup;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.AppLaunchUtils;
import com.syvetor.basis.utils.task.DelayedTaskUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.manager.PermissionFlagManager;
import com.syvetor.yyw.manager.WidgetRefreshFlag;
import com.syvetor.yyw.marker.EmptyMarker;
import com.syvetor.yyw.state.LaunchState;
import com.syvetor.yyw.utils.AdPageLauncher;
import com.syvetor.yyw.utils.StartupManager;
import com.syvetor.yyw.utils.WidgetRefreshUtils;
import com.syvetor.yyw.widget.WidgetRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理桌面小部件的点击事件
 */
public class WidgetPolytechnicActivity extends BaseActivity {

    /**
     * Set to true by every action branch except the update and scan branches, and never reset in
     * this class, so it stays true for the rest of the process.
     */
    public static boolean launchAppByClickWidget = false;

    /**
     * 处理桌面小部件点击时，是否直接进入广告页
     */
    public static boolean needHotStartAdPage = false;



    /**
     * 去大转盘
     */
    public static void goToBigWheel() {
        // Builds a one-entry JSON object and sends its text through LoggerEvent; if put throws,
        // the stack trace is printed and the empty object "{}" is still sent.
        JSONObject eventJo = new JSONObject();
        try {
            eventJo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerEvent.getInstance().send(eventJo.toString());
    }

    /**
     * 去砍红包
     */
    public static void goToGetRedPocket() {
        // Built and sent the same way as goToBigWheel, so a failed put still sends "{}".
        JSONObject eventJo = new JSONObject();
        try {
            eventJo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerEvent.getInstance().send(eventJo.toString());
    }

    /**
     * 去扫码界面
     */
    public static void goToScanPage(Context context) {
        // When the target package is missing the user only sees a short toast and nothing is
        // launched.
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // getLaunchIntentForPackage may return null; the extra is added only when it is not,
            // and any exception from the lookup or from startActivity is swallowed, so the tap
            // then does nothing.
            Intent loginIntent = pm.getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (loginIntent != null) {
                loginIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
            context.startActivity(loginIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 去支付宝app的扫码页
     */
    private final void gotoZfbScanPage() {
        // Uses this activity's own startActivity and has no catch, so a failed launch propagates
        // to the caller.
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // An implicit intent built only from an action and a data URI, so the system picks which
        // app handles it.
        Intent scanIntent = new Intent();
        scanIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
        startActivity(scanIntent);
    }

    /**
     * Everything except setup and finish runs later inside the posted task, so this method returns
     * quickly and the activity never stays on screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetup.apply(this);
        // The posted lambda runs after finish() below has been requested, yet it still uses this
        // activity for getIntent, as a launch context and for the identity check in isColdStartUp.
        DelayedTaskUtils.post(() -> {
            final Intent intent = getIntent();
            // A null intent skips the dispatch but still reaches the config fetch at the end.
            if (intent != null) {
               final String action = intent.getAction();
                // Each comparison is written as constant.equals(action), so a null action matches
                // no branch instead of throwing.
                if (BaseAppWidgetProvider.ACTION_UPDATE.equals(action)) {
                    // The decode results are discarded; these calls do not affect the branch.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The event is posted before the widgets are refreshed and both flags are set.
                    EventBus.getDefault().post(new EmptyMarker());
                    WidgetRefreshUtils.refresh();
                    WidgetRefreshFlag.set(true);
                    LaunchState.setWidgetRefreshed(true);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Every launching branch clears this flag before deciding how to open the app.
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // Computed before prepare and captured as final, so the callback uses the
                    // state from the moment of the tap, not from when prepare finishes.
                    final boolean is_cold_start_up = isColdStartUp();
                    StartupManager.INSTANCE.prepare(is_cold_start_up, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            // Only this branch marks the widget as opened and redraws the 4x1
                            // widgets, and it does so before the intercept check, so both happen
                            // even when the action is intercepted.
                            LaunchState.markWidgetOpened();
                            RechargeAppWidgetProvider4x1.updateAll(ContextHolder.getContext());
                            runIfNotNull(() -> {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // When the intercept service returns true, it has taken the action
                                // and the ad page is not opened.
                                if (ComponentManager.Companion.getInstance().getInterceptService().intercept(action)) {
                                    return;
                                }
                                openAdPageInternal(is_cold_start_up);
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    // Opens the scan page directly without StartupManager.prepare and without
                    // setting launchAppByClickWidget.
                    goToScanPage(WidgetPolytechnicActivity.this);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean is_cold_start_up = isColdStartUp();
                    StartupManager.INSTANCE.prepare(is_cold_start_up, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (ComponentManager.Companion.getInstance().getInterceptService().intercept(action)) {
                                    return;
                                }
                                // The log event is sent before the ad page is opened, and neither
                                // happens when the action is intercepted.
                                goToBigWheel();
                                openAdPageInternal(is_cold_start_up);
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean is_cold_start_up = isColdStartUp();
                    StartupManager.INSTANCE.prepare(is_cold_start_up, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (ComponentManager.Companion.getInstance().getInterceptService().intercept(action)) {
                                    return;
                                }
                                goToGetRedPocket();
                                openAdPageInternal(is_cold_start_up);
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    StartupManager startupManager = StartupManager.INSTANCE;
                    // This branch asks StartupManager for the cold-start decision instead of using
                    // isColdStartUp.
                    final boolean is_cold_start_up = startupManager.isColdStart(WidgetPolytechnicActivity.this);
                    startupManager.prepare(is_cold_start_up, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (ComponentManager.Companion.getInstance().getInterceptService().intercept(action)) {
                                    return;
                                }
                                // The first argument is true only on a hot start with no splash on
                                // the top activity; a cold start or a visible splash both give
                                // open(false, false). Unlike openAdPageInternal, something is
                                // still opened while the splash shows.
                                if (!is_cold_start_up) {
                                    if (ComponentManager.Companion.getInstance().getSplashService().isSplashShowing(ActivityUtils.getTopActivity())) {
                                        AdPageLauncher.INSTANCE.open(false, false);
                                    } else {
                                        AdPageLauncher.INSTANCE.open(true, false);
                                    }
                                } else {
                                    AdPageLauncher.INSTANCE.open(false, false);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean is_cold_start_up = isColdStartUp();
                    StartupManager.INSTANCE.prepare(is_cold_start_up, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (ComponentManager.Companion.getInstance().getInterceptService().intercept(action)) {
                                    return;
                                }
                                // Same sequence as the earlier branch that also calls
                                // goToGetRedPocket.
                                goToGetRedPocket();
                                openAdPageInternal(is_cold_start_up);
                            });
                        }
                    });

                } else if (StringDecoder.decode(new byte[]{}, new byte[]{})
                        .equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean is_cold_start_up = isColdStartUp();
                    StartupManager.INSTANCE.prepare(is_cold_start_up, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            runIfNotNull(() -> {
                                PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (ComponentManager.Companion.getInstance().getInterceptService().intercept(action)) {
                                    return;
                                }
                                // Same sequence again: log through goToGetRedPocket, then open the
                                // ad page with the captured cold-start value.
                                goToGetRedPocket();
                                openAdPageInternal(is_cold_start_up);
                            });
                        }
                    });

                }
            }
            // Runs for every intent, including a null intent or an unmatched action, after the
            // dispatch has been started.
            ConfigManager.getInstance().fetch(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        // Only a true fetch result requests config 1; the returned value is not
                        // used here.
                        WidgetRepository.INSTANCE.getConfigStore().getConfig(1);
                    }
                }
            });
        });
        // Called right after posting the task, so the activity finishes before the widget action
        // is handled.
        finish();
    }

    /**
     * 判断app否进入冷启动
     */
    private boolean isColdStartUp() {
        // Result from the activity stack: null or empty gives true; [this] gives true;
        // [MainActivity] gives false because the one activity is not this one; any list of two or
        // more gives false.
        final List<Activity> activityList = ActivityUtils.getActivityList();
        // These decode calls and the size call below have no effect on the returned value.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (StringDecoder.decode(new byte[]{}, new byte[]{}) + activityList == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            activityList.size();
        }
        // a single remaining activity counts as a cold start only when it is this one
        return (activityList == null || activityList.size() < 2)
                && (activityList == null || activityList.size() != 1 || activityList.get(0) == this);
    }

    /**
     * 真正打开广告页面
     *
     * @param isColdStartUp 是否冷启动
     */
    public static void openAdPageInternal(boolean isColdStartUp) {
        //冷启动
        if (isColdStartUp) {
            // A cold start launches the app's own package from the application context, not from
            // this finishing activity.
            AppLaunchUtils.launch(ContextHolder.getContext(), AppUtils.getAppPackageName());
        } else {
            //热启动
            ISplashService splashService = ComponentManager.Companion.getInstance().getSplashService();
            // On a hot start the route opens only when no splash shows on the top activity;
            // otherwise nothing happens and the splash flow is left alone.
            if (!splashService.isSplashShowing(ActivityUtils.getTopActivity())) {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }

        }

    }

    /**
     * Runs the task at once on the calling thread; every caller in this class passes a lambda, so
     * the null check never stops one here.
     */
    private static void runIfNotNull(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        runnable.run();
    }
}
