/*
 * Singleton that treats the IMEI as unreadable when the device lacks the telephony feature.
 * ContextHolder must be initialized before isImeiRestricted is called.
 */
package com.syvetor.basis.utils;

import android.content.pm.PackageManager;

public final class DeviceIdPolicy {

    private static final DeviceIdPolicy INSTANCE = new DeviceIdPolicy();

    private DeviceIdPolicy() {
    }

    public static DeviceIdPolicy getInstance() {
        return INSTANCE;
    }

    /**
     * 设备没有电话功能时没有 IMEI 可读
     */
    public boolean isImeiRestricted() {
        return !ContextHolder.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
