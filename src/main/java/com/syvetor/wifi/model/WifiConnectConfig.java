/*
 * Settings for joining one Wi-Fi network, carried as JSON through fastjson: SSID, BSSID, an
 * optional password and a wait timeout. The timeout is 30000 ms (30 seconds) unless the JSON gives
 * another value.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

/**
 * 文 件 名: WifiConnectConfig
 * 内容摘要: wifi连接信息bean
 */
public class WifiConnectConfig {

    /**
     * Wi-Fi的名字
     */
    @JSONField(name = "SSID")
    public String ssid;

    /**
     * Wi-Fi的BSSID
     */
    @JSONField(name = "BSSID")
    public String bssid;

    /**
     * WiFi密码，如果需要
     */
    @JSONField(name = "password")
    public String password;

    /**
     * 连接等待超时
     */
    @JSONField(name = "timeOutMillis")
    public long timeOutMillis = 30000;

    @Override
    public String toString() {
        // Joins StringDecoder-decoded labels with each field, puts a quote after SSID, BSSID and
        // password, and closes with a brace; the password is part of the output.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + ssid + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + bssid + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + password + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + timeOutMillis +
                '}';
    }
}
