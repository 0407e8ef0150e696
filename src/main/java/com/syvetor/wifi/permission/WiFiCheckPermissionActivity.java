/*
 * Asks for location permission for Wi-Fi features. requestLocationPermission answers at once if
 * the permission is granted or was denied within the last day; otherwise it stores the callback
 * and starts this activity. onCreate rechecks both cases, then shows a statement page and requests
 * the permission. Each outcome calls the stored callback, clears it and closes the page.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.task.DelayedTaskUtils;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * 文 件 名: WiFiCheckPermissionActivity
 * 内容摘要: 检测 Wi-Fi 权限界面
 */
public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {

    private void handleLocation() {
        setContentView(R.layout.hh_step_wifi_location_permission_statement);
//        设置文本，使其部分样式不同
        TextView contentView = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Bolds the first five characters. The inclusive flags extend the bold to text later
        // inserted at either edge of that range.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setText(spannableString);

        // The system request runs in a task queued through DelayedTaskUtils rather than directly
        // inside onCreate.
        DelayedTaskUtils.post(() -> {
            PermissionUtils.permission(LOCATION_PERMISSION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> deniedForever,
                                             @NonNull List<String> denied) {
                            // An empty deniedForever list means an ordinary denial. Both branches
                            // record the denial time, which blocks new requests for 24 hours, and
                            // differ only in the permanent flag.
                            if (deniedForever.isEmpty()) {
                                // 被拒绝了
                                saveLocationDenied(false);
                                if (sPermissionCallback != null) {
                                    sPermissionCallback.onReject();
                                }
                                // Cleared right after use so that a later request is not treated
                                // as a duplicate.
                                sPermissionCallback = null;
                                finish();
                            } else {
                                // 永远拒绝了
                                saveLocationDenied(true);
                                if (sPermissionCallback != null) {
                                    sPermissionCallback.onReject();
                                }
                                sPermissionCallback = null;
                                finish();
                            }
                        }

                        // 被授权了
                        @Override
                        public void onGranted(@NonNull List<String> granted) {
                            if (sPermissionCallback != null) {
                                sPermissionCallback.onAllow();
                            }
                            sPermissionCallback = null;
                            finish();
                        }
                    }).request();
        });
    }

    public static void requestLocationPermission(PermissionCallback permissionCallback) {
        // A pending callback means a request is already in flight. The newer callback replaces the
        // old one, so only the latest caller hears the result.
        if (sPermissionCallback != null) {
            // 说明重复提交
            sPermissionCallback = permissionCallback;
            return;
        }
        if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            permissionCallback.onAllow();
            return;
        }
        // Within a day of a saved denial, the caller is rejected without the page being shown.
        if (locationHasDenied()) {
            permissionCallback.onReject();
            return;
        }
        sPermissionCallback = permissionCallback;
        Intent intent = new Intent(ContextHolder.getContext(),
                WiFiCheckPermissionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), PermissionRequestType.LOCATION);
        // The context comes from ContextHolder rather than an activity, and Android needs the
        // new-task flag to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing here means any close through finish also drops the static callback.
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeats the launcher's checks because the state can change between the launch and the
        // page's creation.
        if (mRequestPermissionType == PermissionRequestType.LOCATION) {
            if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
                if (sPermissionCallback != null) {
                    sPermissionCallback.onAllow();
                }
                sPermissionCallback = null;
                finish();
                return;
            }
            if (locationHasDenied()) {
                if (sPermissionCallback != null) {
                    sPermissionCallback.onReject();
                }
                sPermissionCallback = null;
                finish();
                return;
            }
            handleLocation();
        } else {
            // Any other request type reports a rejection and clears the callback.
            if (sPermissionCallback != null) {
                sPermissionCallback.onReject();
            }
            sPermissionCallback = null;
        }
    }
}
