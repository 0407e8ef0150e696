/*
 * Reads group-experiment settings from the config held by ConfigManager. Each getter reads
 * ConfigManager's current config on every call instead of caching it. The single instance is
 * reached through Companion.getInstance().
 */
package com.syvetor.yyw.config;

import com.alibaba.fastjson.JSONArray;

/**
 * 分组实验配置, 读自 ConfigManager
 */
public final class YYWUserGroupTestManager {

    public static final Companion Companion = new Companion();

    private static final YYWUserGroupTestManager INSTANCE = new YYWUserGroupTestManager();

    private YYWUserGroupTestManager() {
    }

    /**
     * @return {延迟拒绝时间 ms, 是否在主页拉起开屏(1 是)}
     */
    public long[] getDelayRejectConfig() {
        return longPair("delay_reject");
    }

    /**
     * @return {拖回延迟时间 ms, 延迟上报时间 ms}
     */
    public long[] getDragBackShowAdDelayConfig() {
        return longPair("drag_back_show_ad_delay");
    }

    /**
     * fastjson's getBooleanValue yields false when the key is absent, so a missing flag reads as
     * off.
     */
    public boolean isTestGroup() {
        return ConfigManager.getInstance().getConfig().getBooleanValue("test_group");
    }

    public boolean isFeatureOn() {
        return ConfigManager.getInstance().getConfig().getBooleanValue("feature_on");
    }

    /**
     * Returns null unless the key holds a JSON array of exactly two entries, so callers must
     * null-check; e.g. [3000, 1] gives {3000, 1}, while [3000] or a missing key gives null.
     */
    private static long[] longPair(String key) {
        JSONArray array = ConfigManager.getInstance().getConfig().getJSONArray(key);
        if (array == null || array.size() != 2) {
            return null;
        }
        return new long[]{array.getLongValue(0), array.getLongValue(1)};
    }

    public static final class Companion {

        private Companion() {
        }

        public YYWUserGroupTestManager getInstance() {
            return INSTANCE;
        }
    }
}
