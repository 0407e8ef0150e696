/*
 * Asks for a body sensors permission through a static entry point. requestBodySensorsPermission
 * answers at once if the permission is granted or was denied within the last day; otherwise it
 * stores the callback in a static field and starts this activity from the top activity. The
 * activity shows a statement, requests the permission, records any denial time in MMKV, reports to
 * the callback, clears it and finishes. A non-null callback marks a flow in progress.
 */
package com.syvetor.step.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.MmkvUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.utils.task.DelayedTaskUtils;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {
    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Chosen once from the SDK level on the first request and reused; onCreate reads it, so the
     * activity relies on being started through requestBodySensorsPermission.
     */
    private static String[] permission;
    private static final String[] BODY_SENSORS_PERMISSION = {};
    private static final String[] BODY_SENSORS_PERMISSION_29 = {};


    protected static PermissionCallback sPermissionCallback;


    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    // A denial is remembered for one day
    protected static boolean bodySensorsHasDenied() {
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        long deniedTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        // With no stored time the default 0 makes the difference far larger than a day, so the
        // result is false; a denial at 10:00 checked at 15:00 the same day gives true.
        return (System.currentTimeMillis() - deniedTime) < DateUtils.DAY_IN_MILLIS;
    }

    protected static void saveBodySensorsDenied(boolean deniedForever) {
        MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, deniedForever);
    }


    public static void requestBodySensorsPermission(PermissionCallback permissionCallback) {
        // While a flow is running, the new callback replaces the pending one and no second
        // activity starts, so only the latest caller hears the result.
        if (sPermissionCallback != null) {
            sPermissionCallback = permissionCallback;
            return;
        }
        if (permission == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permission = BODY_SENSORS_PERMISSION_29;
            } else {
                permission = BODY_SENSORS_PERMISSION;
            }
        }
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            return;
        }
        if (bodySensorsHasDenied()) {
            permissionCallback.onDenied();
            return;
        }

        sPermissionCallback = permissionCallback;
        Intent starter = new Intent(ActivityUtils.getTopActivity(), BodySensorsCheckPermissionActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.getTopActivity().startActivity(starter);
    }

    @Override
    public void finish() {
        super.finish();
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks are repeated because the permission or denial record may have changed before
        // the activity started; each early exit notifies, clears the callback and finishes without
        // showing a layout.
        if (PermissionUtils.isGranted(permission)) {
            sPermissionCallback.onGranted();
            sPermissionCallback = null;
            finish();
            return;
        }
        if (bodySensorsHasDenied()) {
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
            finish();
            return;
        }
        handleBodySensors();
    }
    private void handleBodySensors() {
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView tvPermission = findViewById(R.id.permission_location);
        SpannableString content = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds statement characters 0 to 4, so the text must hold at least five characters.
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermission.setText(content);
        DelayedTaskUtils.post(() -> {
            PermissionUtils.permission(permission)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                            // Both branches save the denial time and report onDenied; they differ
                            // only in the permanent flag, which is true when any permission is in
                            // deniedForever.
                            if (deniedForever.isEmpty()) {
                                saveBodySensorsDenied(false);
                                sPermissionCallback.onDenied();
                                sPermissionCallback = null;
                                finish();
                            } else {
                                saveBodySensorsDenied(true);
                                sPermissionCallback.onDenied();
                                sPermissionCallback = null;
                                finish();
                            }

                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions) {
                            sPermissionCallback.onGranted();
                            sPermissionCallback = null;
                            finish();
                        }
                    }).request();
        });
    }
}
