/*
 * Builds the custom notification layout hh_yyw_notification_view_1 as RemoteViews. Its buttons get
 * PendingIntents that open YYWNotificationPolytechnicActivity, each carrying its own action, and
 * that activity dispatches on that action. The b_padding view is shown or hidden according to
 * DisplayUtils compact mode, both at construction and again whenever updatePadding is called.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.DisplayUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {
    public YYWNotificationRemoteViews1(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_notification_view_1);
        // The explicit class makes the intent reach the trampoline activity, while the action
        // tells it which button was tapped.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setClass(ContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        // The request code is the hash of a string, so PendingIntents built with different codes
        // stay distinct; FLAG_UPDATE_CURRENT reuses an existing matching one and replaces its
        // extras.
        int requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        // The analytics hooks bracket PendingIntent.getActivity with identical arguments, one
        // before creation and one with the created PendingIntent, so the click can be tracked.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_l_btn, pendingIntent);

        Intent intent1 = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent1.setClass(ContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int requestCode1 = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, requestCode1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent1, context, requestCode1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_l_btn, pendingIntent1);

        Intent intent2 = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent2.setClass(ContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int requestCode2 = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, requestCode2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent2, context, requestCode2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_r_btn, pendingIntent2);

        // In compact mode b_padding is set to GONE, which takes no layout space; otherwise it is
        // VISIBLE. setInt calls the named setter on the view when the notification is rendered.
        boolean compactMode = DisplayUtils.isCompactMode();
        if (compactMode) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
    }

    static final String FIRST_STRING = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String SECOND_STRING = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String THIRD_STRING = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Repeats the constructor's padding logic so a later change of compact mode can be applied;
     * like any RemoteViews change, it reaches the shown notification only once these views are
     * posted again.
     */
    @Override
    public void updatePadding(Callback<String> callback) {
        boolean compactMode = DisplayUtils.isCompactMode();
        if (compactMode) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
        // Runs synchronously after the padding change and always passes an empty string, so
        // callback must not be null.
        callback.onResult("");
    }
}
