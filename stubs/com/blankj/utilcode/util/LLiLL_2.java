// Stand-in for utilcode's obfuscated AppUtils-like helper: the published utilcode is an
// AAR whose permission screen runs on AppCompat, which a Maven class path cannot hold,
// and these names are in no published package.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class LLiLL_2 {

    private LLiLL_2() {
    }

    /** Whether the named package is installed. */
    public static boolean Ii1ILLI(String packageName) {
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
    public static String lIIlIlI() {
        return Utils.getApp().getPackageName();
    }
}
