/*
 * Fills the 4x1 widget with a layout whose refresh button opens WidgetPolytechnicActivity with
 * ACTION_UPDATE. The system's onUpdate and the app-side updateAll both push the same views from
 * buildViews.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;

/**
 * 4x1 桌面小部件: 点击刷新
 */
public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    /**
     * 更新所有已放置的小部件
     */
    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
        // Skips the update when no widget is placed, since there is nothing to redraw.
        if (ids.length > 0) {
            manager.updateAppWidget(ids, buildViews(context));
        }
    }

    private static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.hh_yyw_widget_4x1);
        Intent intent = new Intent(context, WidgetPolytechnicActivity.class).setAction(ACTION_UPDATE);
        // Android 12 and later require a PendingIntent to state its mutability, hence
        // FLAG_IMMUTABLE; request code 0 with FLAG_UPDATE_CURRENT makes each rebuild reuse one
        // PendingIntent and replace its extras.
        views.setOnClickPendingIntent(R.id.widget_refresh,
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
