/*
 * Shows a dialog, which back presses and outside taps cannot cancel, asking the user to allow
 * location for weather. It has an icon, a partly recolored title, body text and two buttons that
 * close it and report to an OpenPermissionCallback. The base dialog inflates getLayoutResource and
 * calls init, which finds the views, fills them and wires the buttons, in that order. The callback
 * sits in a replaceable field, so whichever one is set when a button is clicked is the one told.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class WeatherRequestPermissionDialog extends AnimationDialog {


    private OpenPermissionCallback openPermissionCallback;

    private TextView openTv;
    private TextView cancelTv;

    private TextView titleTv;
    private TextView contentTv;

    private ImageView permissionIv;
    private SpannableString titleSpannableStr;

    public WeatherRequestPermissionDialog(@NonNull Context context, OpenPermissionCallback openPermissionCallback) {
        super(context);
        // With both flags off, the user closes the dialog through the open or cancel button rather
        // than with back or an outside tap.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.openPermissionCallback = openPermissionCallback;
    }

    @Override
    protected void init() {
        // initView must run first, because the styling and listener steps read the view fields it
        // assigns.
        initView();
        initTypeStyle();
        initListener();
    }

    private void initListener() {
        if (openTv != null) {
            // Open dismisses before calling onOpen, while cancel calls onCancel before dismissing;
            // each then passes the clicked view to the analytics click tracker.
            openTv.setOnClickListener(v -> {
                dismiss();
                if (openPermissionCallback != null) {
                    openPermissionCallback.onOpen();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (cancelTv != null) {
            cancelTv.setOnClickListener(v -> {
                if (openPermissionCallback != null) {
                    openPermissionCallback.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void initTypeStyle() {
        permissionIv.setImageResource(R.drawable.weather_locate_icon);
        titleSpannableStr = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (titleTv != null) {
            int color = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // The color covers title characters 3 to 6 (end index 7 is exclusive), so the title
            // text must be at least 7 characters long or setSpan throws.
            titleSpannableStr.setSpan(foregroundColorSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleTv.setText(titleSpannableStr);
        }
    }

    private void initView() {
        openTv = findViewById(R.id.open_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        titleTv = findViewById(R.id.permission_title_tv);
        contentTv = findViewById(R.id.permission_content_tv);
        permissionIv = findViewById(R.id.permission_iv);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.weather_request_permission_dialog;
    }

    public OpenPermissionCallback getOpenPermissionCallback() {
        return openPermissionCallback;
    }

    public void setOpenPermissionCallback(OpenPermissionCallback openPermissionCallback) {
        this.openPermissionCallback = openPermissionCallback;
    }

    public interface OpenPermissionCallback {
        void onOpen();

        void onCancel();
    }
}
