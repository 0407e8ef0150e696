/*
 * Tells whether the 4x1 recharge widget is placed, by asking AppWidgetManager for the ids bound to
 * that provider.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

public final class DeskComponentManager {

    public static final Companion Companion = new Companion();

    private DeskComponentManager() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * @return 桌面上是否已放置本应用的小部件
         */
        public boolean isGranted(Context context) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Only RechargeAppWidgetProvider4x1 is checked; an empty id array means none is
            // placed.
            return manager.getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class)).length > 0;
        }
    }
}
