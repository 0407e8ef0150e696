/*
 * Singleton switch that reads feature_enabled from ConfigManager's config on every call. A missing
 * key or an unreadable config gives false.
 */
package com.syvetor.basis.feature;

import com.syvetor.yyw.config.ConfigManager;

/**
 * 功能开关, 读自配置文件
 */
public final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().getBooleanValue("feature_enabled");
    }
}
