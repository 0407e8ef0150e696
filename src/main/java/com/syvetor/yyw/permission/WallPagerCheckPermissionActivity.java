package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.task.DelayedTaskUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.report.WallpaperLaunchReporter;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.report.EventReporter;
import com.syvetor.yyw.marker.nested.NestedEmptyMarker;
import com.syvetor.yyw.manger.YYWStartFlowManager;
import com.syvetor.yyw.wallpager.WallpaperPermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPagerCheckPermissionActivity extends BaseActivity {
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerCheckPermissionActivity.class.hashCode();
    private static final int STORAGE_REQUEST_CODE_PERMISSION = 2;

    private static WallPagerPermissionCallback permissionCallback;
    private static boolean needStoragePermission;
    private static final long START_ACTIVITY_MAX_TIME = 5000;
    private static Handler mainHandle = new Handler(Looper.getMainLooper());
    private static Runnable startActivityFailRunnable = null;

    /**
     * 延迟拉起页面时置为 true，继续启动流程后复位为 false
     */
    public static boolean isLaunchOwnerPage = false;
    private boolean callGoOnAppStartFlow;//回调过后进行标记，防止多次跳转
    /**
     * 是否需要在主页单独拉起开屏广告，由分组配置决定
     */
    private boolean showKpOnMainWhenStartDragBackShowADelay = false;

    /**
     * 对外提供的检查壁纸权限方法
     *
     * @param needStoragePermission 是否需要存储权限
     * @param callback              回调接口
     */
    public static void checkPermission(boolean needStoragePermission, WallPagerPermissionCallback callback) {
        WallPagerCheckPermissionActivity.needStoragePermission = needStoragePermission;
        WallPagerCheckPermissionActivity.permissionCallback = callback;

        Context context = ContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 继续启动流程：finish 当前Activity，
     * 并根据壁纸是否设置成功回调结果
     */
    private void goOnAppStartFlow() {
        if (callGoOnAppStartFlow) {
            //避免多处回调导致调用多次
            return;
        }
        if (permissionCallback != null) {
            permissionCallback.onPrepareStartFlow();
        }
        finish();

        if (permissionCallback != null) {
            if (WallpaperPermissionHelper.PermissionChecks.isWallpaperSet(ContextHolder.getContext())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            permissionCallback = null;
        }
        callGoOnAppStartFlow = true;
    }

    private void startDelayReject() {
        long[] delayReject = YYWUserGroupTestManager.Companion.getInstance().getDelayRejectConfig();
        if (delayReject != null && delayReject.length == 2) {
            long delayRejectTime = delayReject[0];
            long populatedAdDelay = delayReject[1];
            showKpOnMainWhenStartDragBackShowADelay = populatedAdDelay == 1;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String delayRejectMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayRejectTime / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});
            mainHandle.postDelayed(() -> {//延迟拉起页面后继续启动流程
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                isLaunchOwnerPage = true;
                DelayedTaskUtils.runOnMain(() -> {
                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
                    DelayedTaskUtils.runTask(() -> {
                        goOnAppStartFlow();
                        isLaunchOwnerPage = false;
                    }, true);
                });
            }, delayRejectTime);
        }
    }

    private void startDragBackShowADelay() {
        long[] dragBackShowAdDelay = YYWUserGroupTestManager.Companion.getInstance().getDragBackShowAdDelayConfig();
        if (dragBackShowAdDelay != null && dragBackShowAdDelay.length == 2) {
            long delayRejectTime = dragBackShowAdDelay[0];
            long delayReportMarkerTime = dragBackShowAdDelay[1];
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String reportMarkerMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayReportMarkerTime / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String delayRejectMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayRejectTime / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});
            if (delayReportMarkerTime >= 0) {
                mainHandle.postDelayed(() -> {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WallpaperLaunchReporter.report();
                }, delayReportMarkerTime);
            }

            mainHandle.postDelayed(() -> {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                isLaunchOwnerPage = true;
                YYWStartFlowManager.Companion.getInstance().onDragBackShowAdDelay(showKpOnMainWhenStartDragBackShowADelay);
            }, delayRejectTime);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        mainHandle.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRejectWallpaperEvent(NestedEmptyMarker event) {
        mainHandle.removeCallbacksAndMessages(null);
        DelayedTaskUtils.runOnMainDelayed(() -> {
            if (!callGoOnAppStartFlow) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                DelayedTaskUtils.runOnMain(() -> {
                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
                    DelayedTaskUtils.runOnMain(this::goOnAppStartFlow);
                });
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            goOnAppStartFlow();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        isLaunchOwnerPage = false;

        if (startActivityFailRunnable != null) {
            //取消启动失败的超时回调
            mainHandle.removeCallbacksAndMessages(startActivityFailRunnable);
            startActivityFailRunnable = null;
        }
        // 拉起动态壁纸设置页
        WallpaperPermissionHelper.PermissionChecks.requestSetWallpaper(this, SET_LIVE_WALLPAPER_REQUEST_CODE, () -> {
            if (permissionCallback != null) {
                permissionCallback.onStartActivityFailed();
            }
        }, () -> {
            if (permissionCallback != null) {
                permissionCallback.onCreated();
            }
            if (needStoragePermission) {//需要获取存储权限
                DelayedTaskUtils.runOnMainDelayed(() -> {//延迟200再请求存储权限
                    EventReporter.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ActivityCompat.requestPermissions(WallPagerCheckPermissionActivity.this,
                            new String[]{}, STORAGE_REQUEST_CODE_PERMISSION);
                }, 200);
            }

            startDragBackShowADelay();
            startDelayReject();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventReporter.trackEventWithState(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                EventReporter.trackEventWithState(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionCallback != null) {
            permissionCallback.onResumed();
        }
    }

    public interface WallPagerPermissionCallback {
        void onPrepareStartFlow();

        /**
         * 拉起壁纸设置页后的回调方法
         */
        void onCreated();

        void onResumed();

        /**
         * 拉起壁纸设置页失败回调
         */
        void onStartActivityFailed();

        /**
         * 壁纸设置成功回调
         */
        void onGranted();

        /**
         * 壁纸设置失败回调
         */
        void onDenied();
    }


}
