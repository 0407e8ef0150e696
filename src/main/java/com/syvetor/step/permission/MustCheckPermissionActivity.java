/*
 * Checks a set of permissions behind a full-screen statement page and reports through a static
 * callback. checkPermission stores the callback and starts the activity in a new task. onCreate
 * calls onPrepare, then reports a denial saved within the last day, reports a grant already held,
 * or shows the statement and posts the system request. Grants and denials are also sent to
 * PermissionStatistics, and each denial time is saved so that prompting is skipped for a day.
 * finish clears the static callback, which is why every call on it is null-checked.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.DeviceIdPolicy;
import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.step.R;
import com.syvetor.step.utils.PermissionRecord;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {

    /**
     * Set in onCreate according to isNotNeedImeiPermission; the same array serves both the
     * isGranted check and the request.
     */
    private String[] permission;
    /**
     * Shared between checkPermission and the activity, and cleared in finish, so a later library
     * callback or a second finish finds it null.
     */
    public static MustCheckPermissionCallback permissionCallback;

    /**
     * The Handler post defers storing the callback and starting the activity;
     * FLAG_ACTIVITY_NEW_TASK is required because the start uses a non-activity context.
     */
    public static void checkPermission(MustCheckPermissionCallback callback) {
        new Handler().post(() -> {
            permissionCallback = callback;
            Context context = ContextHolder.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    // True if the permissions were denied within the last 24 hours
    private static boolean hasDenied() {
        long now = System.currentTimeMillis();
        long deniedTime = PreferenceStore.of(ContextHolder.getContext()).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // A stored time of 0 (never denied) gives false; a denial 12 hours ago gives 43,200,000 <
        // 86,400,000 and true, so onCreate reports a denial without prompting.
        return now - deniedTime < DateUtils.DAY_IN_MILLIS;
    }

    /**
     * True on Android 10 (Q) and later, or when DeviceIdPolicy reports IMEI access as restricted;
     * in that case the phone-state line is hidden and its statistic is not tracked.
     */
    private static boolean isNotNeedImeiPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || DeviceIdPolicy.getInstance().isImeiRestricted();
    }

    /**
     * Only a time is stored, with no forever flag, so any denial blocks prompting for the next 24
     * hours.
     */
    private static void saveDenied() {
        PreferenceStore preferences = PreferenceStore.of(ContextHolder.getContext());
        preferences.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        preferences.commit();
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, null);
        // Cleared before the activity ends so that this launch's callback cannot be called again
        // after the outcome.
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPrepare runs first on every launch, before any outcome is decided.
        if (permissionCallback != null) {
            permissionCallback.onPrepare();
        }
        // A denial in the last day ends the launch even if the permissions were granted since
        // then, because the grant check comes after this one.
        if (hasDenied()) {
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
            finish();
        } else {
            if (isNotNeedImeiPermission()) {
                permission = new String[]{};
            } else {
                permission = new String[]{};
            }

            if (PermissionUtils.isGranted(permission)) {
                // Phone-state is tracked only when it is part of the request; storage is tracked
                // on every grant and denial.
                if (!isNotNeedImeiPermission()) {
                    PermissionStatistics.trackPhoneStatePermission(true);
                }
                PermissionStatistics.trackStoragePermission(true);
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
                finish();
            } else {
                setContentView(R.layout.step_permission_statement);

                TextView tipsStorage = findViewById(R.id.permission_storage);
                SpannableString permissionStorageSpannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                permissionStorageSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tipsStorage.setText(permissionStorageSpannableString);

                TextView tipsPhoneState = findViewById(R.id.permission_phonestate);
                SpannableString permissionPhoneStateSpannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Bolds eight characters here and five for the storage line; each text must be at
                // least that long, or setSpan throws IndexOutOfBoundsException.
                permissionPhoneStateSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tipsPhoneState.setText(permissionPhoneStateSpannableString);
                if (isNotNeedImeiPermission()) {
                    tipsPhoneState.setVisibility(View.GONE);
                }
                // Posted so that the request starts after the statement layout is shown;
                // PermissionRecord is marked right after request returns, before the user answers.
                new Handler().post(() -> {
                    PermissionUtils
                            .permission(permission)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissionsGranted) {
                                    if (!isNotNeedImeiPermission()) {
                                        PermissionStatistics.trackPhoneStatePermission(true);
                                    }
                                    PermissionStatistics.trackStoragePermission(true);
                                    if (permissionCallback != null) {
                                        permissionCallback.onGranted();
                                    }
                                    finish();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                    // Saved for any denial, permanent or not, before statistics
                                    // and the callback.
                                    saveDenied();
                                    if (!isNotNeedImeiPermission()) {
                                        PermissionStatistics.trackPhoneStatePermission(false);
                                    }
                                    PermissionStatistics.trackStoragePermission(false);
                                    if (permissionCallback != null) {
                                        permissionCallback.onDenied();
                                    }
                                    finish();
                                }
                            }).request();
                    PermissionRecord.Companion.setPermissionRequested(true);
                });
            }
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public interface MustCheckPermissionCallback {
        void onPrepare();

        void onGranted();

        void onDenied();
    }

}
