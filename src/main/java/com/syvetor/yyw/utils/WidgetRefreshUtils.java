/*
 * Redraws every placed 4x1 widget using the application context from ContextHolder; nothing
 * happens when none is placed.
 */
package com.syvetor.yyw.utils;

import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;

public final class WidgetRefreshUtils {

    private WidgetRefreshUtils() {
    }

    public static void refresh() {
        RechargeAppWidgetProvider4x1.updateAll(ContextHolder.getContext());
    }
}
