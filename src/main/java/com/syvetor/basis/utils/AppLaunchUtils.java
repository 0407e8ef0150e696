/*
 * Opens an app's launcher activity by package name. It does nothing when the package has no launch
 * intent, for example when it is not installed.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

public final class AppLaunchUtils {

    private AppLaunchUtils() {
    }

    /**
     * 按包名打开应用的启动页
     */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-activity Context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
