package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.manager.PermissionFlagManager;

public class CanDrawOverlaysPermissionActivity extends BaseActivity {

    private static final int CAN_DRAW_OVERLAYS_REQUEST_CODE = CanDrawOverlaysPermissionActivity.class.hashCode();

    private static PermissionCallback permissionCallback;
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void checkPermission(PermissionCallback callback) {
        permissionCallback = callback;

        Context context = ContextHolder.getContext();
        Intent intent = new Intent(context, CanDrawOverlaysPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAN_DRAW_OVERLAYS_REQUEST_CODE) {
            finish();

            if (permissionCallback != null) {
                if (Settings.canDrawOverlays(ContextHolder.getContext())) {
                    permissionCallback.onGranted();
                } else {
                    permissionCallback.onDenied();
                }
                permissionCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionFlagManager.setFlag(true);
        startActivityForResult(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + ContextHolder.getContext().getPackageName())), CAN_DRAW_OVERLAYS_REQUEST_CODE);
    }
}
