/*
 * Holds process-wide static flags set before leaving for another page; currentFlag is public and
 * written directly, flag only through setFlag.
 */
package com.syvetor.yyw.manager;

/**
 * 跳转到其他页面前设置的标记
 */
public final class PermissionFlagManager {

    /**
     * 本次跳转的来源标记
     */
    public static String currentFlag;

    /**
     * 是否离开应用去了权限设置页
     */
    private static boolean flag;

    private PermissionFlagManager() {
    }

    public static void setFlag(boolean flag) {
        PermissionFlagManager.flag = flag;
    }
}
