/*
 * Runs a permission prompt as a full-screen activity that is launched from a non-activity context
 * and reports the outcome through a static callback. checkPermission stores the callback and
 * starts the activity in a new task. onCreate then does one of five things: reports a grant
 * already held, asks the system directly, shows an explanation dialog first, shows a dialog
 * leading to the app settings page, or reports a denial without any UI. saveDenied records each
 * denial as a timestamp plus a forever flag, and hasDenied and isDeniedForever read them back so
 * that prompting is limited to once a day unless forced. After a trip to the settings page,
 * onResume re-checks the permission and reports the result.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class LocationPermissionActivity extends BaseFullScreenActivity {

    /**
     * Preference key for the time of the last denial, in milliseconds since the epoch; saveDenied
     * writes it and hasDenied reads it.
     */
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Preference key for whether the last denial came back in PermissionUtils'
     * permissionsDeniedForever list; saveDenied writes it and isDeniedForever reads it.
     */
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The same array is passed to every isGranted check and to the request, so grant and denial
     * always refer to this set.
     */
    private static final String[] permission = {};
    /**
     * Static so that checkPermission and the activity instance can share it; it is called with no
     * null check, so checkPermission must set it before the activity is created.
     */
    public static LocationPermissionCallback permissionCallback;
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;
    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    /**
     * Stays false until the settings page is opened, so the onResume that follows the first
     * onCreate reports nothing.
     */
    private boolean isLaunchSettingPage;


    /**
     * The Handler post defers storing the callback and starting the activity to a later pass of
     * the calling thread's looper, which must exist for new Handler() to work.
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context. The
     * extra lets onCreate prompt again even within a day of a denial.
     */
    public static void checkPermission(boolean  forceRequestPermission, LocationPermissionCallback callback) {
        new Handler().post(() -> {
            permissionCallback = callback;
            Context context = ContextHolder.getContext();
            Intent intent = new Intent(context, LocationPermissionActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), forceRequestPermission);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    // True if the permission was denied within the last 24 hours
    private static boolean hasDenied() {
        long now = System.currentTimeMillis();
        long deniedTime = PreferenceStore.of(ContextHolder.getContext()).getLong(PERMISSION_DENIED_TIME, 0L);
        // With no stored time the default 0 makes the difference huge, so the result is false; a
        // denial 23 hours ago gives 82,800,000 < 86,400,000 and true, while 25 hours ago gives
        // false.
        return now - deniedTime < DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Returns false if nothing was saved; onCreate only consults it when hasDenied is true, so a
     * permanent denial older than a day no longer counts.
     */
    private static boolean isDeniedForever() {
        return PreferenceStore.of(ContextHolder.getContext()).getBoolean(PERMISSION_DENIED_FOREVER, false);
    }

    /**
     * Sets the statement layout first, then posts the system request so that it starts after the
     * layout is in place. A grant is reported at once. A plain denial is saved and reported. A
     * permanent denial is saved with the forever flag and a settings dialog is shown, which leaves
     * the result to the dialog's cancel or to onResume.
     */
    private void requestPermission() {
        setContentView(R.layout.step_permission_statement_location);

        TextView permissionLocation = findViewById(R.id.permission_location);
        SpannableString permissionLocationSpannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds characters 0 to 5; the text must be at least five characters long, or setSpan
        // throws IndexOutOfBoundsException.
        permissionLocationSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionLocation.setText(permissionLocationSpannableString);
        new Handler().post(() -> PermissionUtils
                .permission(permission)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        permissionCallback.onGranted();
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        // An empty forever list means the system prompt can still appear on a
                        // later request, so the denial is reported directly rather than sending
                        // the user to settings.
                        if (permissionsDeniedForever.isEmpty()) {
                            saveDenied(false);
                            permissionCallback.onDenied();
                            finish();
                        } else {
                            saveDenied(true);
                            weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false,
                                    new WeatherAgainPermissionDialog.OpenSettingCallback() {
                                        @Override
                                        public void onOpenSetting() {
                                            // Must be set before leaving so that onResume
                                            // re-checks and reports when the user comes back.
                                            isLaunchSettingPage = true;
                                            PermissionUtils.launchAppDetailsSettings();
                                        }

                                        @Override
                                        public void onCancel() {
                                            permissionCallback.onDenied();
                                            finish();
                                        }
                                    });
                            weatherAgainPermissionDialog.show();
                        }
                    }
                }).request());

    }

    /**
     * The new time restarts the one-day window in hasDenied, and the flag picks which dialog
     * onCreate shows on a forced retry within that day.
     */
    private static void saveDenied(boolean isDeniedForever) {
        PreferenceStore preferences = PreferenceStore.of(ContextHolder.getContext());
        preferences.putLong(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        preferences.putBoolean(PERMISSION_DENIED_FOREVER, isDeniedForever);
        preferences.commit();
    }

    /**
     * Every outcome path calls this. The result is always RESULT_OK with no data, so callers learn
     * the outcome only through permissionCallback, and the zero transitions suppress the exit
     * animation.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decision order: a grant already held is reported at once. Otherwise, a forced request or
        // no denial in the last day goes on to prompt, and a recent denial without force is
        // reported as denied.
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            finish();
        } else {
            if (getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false) || !hasDenied()) {
                // Reached here only with force set, or with no recent denial. After a recent
                // permanent denial the system prompt would not appear, so the user goes straight
                // to the settings dialog; after an ordinary one an explanation dialog comes before
                // the new request.
                if (hasDenied()) {
                    if (isDeniedForever()) {
                        weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(this, false,
                                new WeatherAgainPermissionDialog.OpenSettingCallback() {
                                    @Override
                                    public void onOpenSetting() {
                                        isLaunchSettingPage = true;
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void onCancel() {
                                        permissionCallback.onDenied();
                                        finish();
                                    }
                                });
                        weatherAgainPermissionDialog.show();
                    } else {
                        weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(this,
                                new WeatherRequestPermissionDialog.OpenPermissionCallback() {
                                    @Override
                                    public void onOpen() {
                                        requestPermission();
                                    }

                                    @Override
                                    public void onCancel() {
                                        permissionCallback.onDenied();
                                        finish();
                                    }
                                });
                        weatherRequestPermissionDialog.show();
                    }
                } else {
                    // No denial in the last day, so the system is asked directly without an extra
                    // dialog.
                    requestPermission();
                }
            } else {
                permissionCallback.onDenied();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the app settings page: report whether the permission is granted now
        if (isLaunchSettingPage) {
            // Both branches finish, so the check on return from settings reports at most once.
            if (PermissionUtils.isGranted(permission)) {
                permissionCallback.onGranted();
                finish();
            } else {
                permissionCallback.onDenied();
                finish();
            }
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * Each decision path in the activity calls one of these and then finish.
     */
    public interface LocationPermissionCallback {

        void onGranted();

        void onDenied();
    }

}
