/*
 * Looks up a widget's config by its id inside the widget object of ConfigManager's current config,
 * through the single ConfigStore held by INSTANCE.
 */
package com.syvetor.yyw.widget;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.yyw.config.ConfigManager;

/**
 * 小部件配置, 读自 ConfigManager 的 "widget" 项
 */
public final class WidgetRepository {

    public static final WidgetRepository INSTANCE = new WidgetRepository();

    private final ConfigStore configStore = new ConfigStore();

    private WidgetRepository() {
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public static final class ConfigStore {

        private ConfigStore() {
        }

        /**
         * @return 该小部件的配置, 没有时为 null
         */
        public JSONObject getConfig(int widgetId) {
            JSONObject widgets = ConfigManager.getInstance().getConfig().getJSONObject("widget");
            // Ids are looked up as string keys, e.g. id 7 reads widget."7"; the result is null
            // when either level is missing.
            return widgets == null ? null : widgets.getJSONObject(String.valueOf(widgetId));
        }
    }
}
