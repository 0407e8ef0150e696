/*
 * Static helpers that record whether a permission was granted by building a small JSON object and
 * sending its text to LoggerEvent.
 */
package com.syvetor.basis.statistics;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.basis.event.LoggerEvent;

/**
 * 权限授予结果统计
 */
public final class PermissionStatistics {

    private PermissionStatistics() {
    }

    public static void trackPhoneStatePermission(boolean granted) {
        track("phone_state", granted);
    }

    public static void trackStoragePermission(boolean granted) {
        track("storage", granted);
    }

    private static void track(String permission, boolean granted) {
        JSONObject event = new JSONObject();
        event.put("permission", permission);
        event.put("granted", granted);
        // Example: trackStoragePermission(true) logs one JSON object whose permission field is
        // storage and whose granted field is true.
        LoggerEvent.getInstance().send(event.toJSONString());
    }
}
