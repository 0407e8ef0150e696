/*
 * Writes each service's start time, channel-enabled flag and latest result into a dedicated MMKV
 * store, with keys suffixed by the service number. For example, service 2 writes start_2,
 * channel_enabled_2 and result_2, and each write overwrites the previous value.
 */
package com.syvetor.yyw.helper;

import com.syvetor.basis.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

/**
 * 记录常驻服务的启动状态
 */
public final class ServiceStatusRecorder {

    private static final String MMKV_ID = "service_status";

    private ServiceStatusRecorder() {
    }

    public static void recordStart(int service) {
        mmkv().encode("start_" + service, System.currentTimeMillis());
    }

    public static void recordChannelEnabled(int service) {
        mmkv().encode("channel_enabled_" + service, true);
    }

    public static void recordResult(int service, String result) {
        mmkv().encode("result_" + service, result);
    }

    private static MMKV mmkv() {
        return MmkvUtils.getInstance().getMmkv(MMKV_ID);
    }
}
