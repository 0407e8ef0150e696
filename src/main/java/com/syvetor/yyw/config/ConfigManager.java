/*
 * Singleton config parsed from a bundled raw JSON resource. getConfig reads it on first use and
 * keeps the result, falling back to an empty object when reading or parsing fails. fetch reads it
 * again and replaces the held config only when that read succeeds.
 */
package com.syvetor.yyw.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.yyw.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 应用配置: 读自随应用发布的配置文件 res/raw/yyw_config.json
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Null until the first read; once getConfig has run it is never null.
     */
    private JSONObject config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 重新读取配置, 回调是否读取成功
     */
    public void fetch(Callback<Boolean> callback) {
        JSONObject fetched = read();
        if (fetched != null) {
            config = fetched;
        }
        // Reports whether this read succeeded. On failure the earlier config is kept, even if it
        // is empty.
        callback.onResult(fetched != null);
    }

    /**
     * 回调当前是否已有配置
     */
    public void observe(Callback<Boolean> callback) {
        // Calls getConfig, which may trigger the first read, so an empty file and an unreadable
        // file both report false.
        callback.onResult(!getConfig().isEmpty());
    }

    public JSONObject getConfig() {
        if (config == null) {
            JSONObject read = read();
            config = read == null ? new JSONObject() : read;
        }
        return config;
    }

    private static JSONObject read() {
        try (InputStream in = ContextHolder.getContext().getResources().openRawResource(R.raw.yyw_config)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
