// Stand-in for utilcode's AppUtils: the published utilcode is an AAR whose permission screen
// runs on AppCompat, which a Maven class path cannot hold with its resources.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the named package is installed. */
    public static boolean isAppInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's own package name. */
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }
}
