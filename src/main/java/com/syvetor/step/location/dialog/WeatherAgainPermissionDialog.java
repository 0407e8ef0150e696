/*
 * Dialog shown after a permission has been refused for good, with an open-settings button and a
 * cancel button. AnimationDialog sets the layout, and init then fills in the icon and texts. Each
 * button calls the optional callback, dismisses the dialog and reports the click to analytics.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 权限被永久拒绝后, 引导用户去设置页打开
 */
public class WeatherAgainPermissionDialog extends AnimationDialog {

    private final OpenSettingCallback openSettingCallback;

    /**
     * The callback may be null; in that case both buttons only dismiss the dialog.
     */
    public WeatherAgainPermissionDialog(@NonNull Context context, boolean cancelable, OpenSettingCallback openSettingCallback) {
        super(context);
        // The one flag controls both back-key and outside-touch dismissal. Neither of those
        // dismissals calls the callback, so callers learn only about button presses.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        this.openSettingCallback = openSettingCallback;
    }

    @Override
    protected void init() {
        ImageView permissionIv = findViewById(R.id.permission_iv);
        permissionIv.setImageResource(R.drawable.weather_locate_icon);
        TextView contentTv = findViewById(R.id.permission_content_tv);
        contentTv.setText(R.string.permission_again_content);
        TextView openTv = findViewById(R.id.open_tv);
        openTv.setText(R.string.open_setting);
        // Dismisses first, so the dialog is already closing when onOpenSetting starts whatever
        // screen it opens.
        openTv.setOnClickListener(v -> {
            dismiss();
            if (openSettingCallback != null) {
                openSettingCallback.onOpenSetting();
            }
            // The analytics helper is given the clicked view after the click has been handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Here the callback runs before dismiss, the reverse of the open button's order, so
        // onCancel still sees the dialog showing.
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            if (openSettingCallback != null) {
                openSettingCallback.onCancel();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.weather_request_permission_dialog;
    }

    public interface OpenSettingCallback {
        void onOpenSetting();

        void onCancel();
    }
}
