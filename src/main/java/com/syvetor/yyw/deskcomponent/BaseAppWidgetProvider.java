/*
 * Shared base for the app's widget providers, holding the action that a widget tap carries.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetProvider;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {

    /**
     * 点击小部件刷新
     */
    public static final String ACTION_UPDATE = "com.syvetor.yyw.deskcomponent.ACTION_UPDATE";
}
