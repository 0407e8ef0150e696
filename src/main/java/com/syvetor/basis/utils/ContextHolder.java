/*
 * Static holder of the application context. init must run before getContext is called, because
 * getContext returns null until then.
 */
package com.syvetor.basis.utils;

import android.content.Context;

/**
 * 持有应用的 Context, 由应用启动时设置
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
