/*
 * One entry from a Wi-Fi scan, mapped to JSON by fastjson. It holds the network identity,
 * encryption capabilities and signal level, plus flags for connected, open, saved and whether the
 * scan ran on Android Q or later. toString renders every field as one string.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

/**
 * Public fields with no logic. A field missing from the JSON keeps its Java default, so the flags
 * read false and level reads 0.
 */
public class WifiScanResult {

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
     * WiFi的加密方式
     */
    @JSONField(name = "capabilities")
    public String capabilities;

    /**
     * WiFi的信号强度
     */
    @JSONField(name = "level")
    public int level;

    /**
     * 是否已经连接
     */
    @JSONField(name = "connected")
    public boolean connected;

    /**
     * 是否是开放式无密码
     */
    @JSONField(name = "open")
    public boolean open;

    /**
     * 是否保存过，即是否保存了配置信息
     * 不论该信息是否能够正常连接,只要有保存信息，就等同于保存成功
     */
    @JSONField(name = "saved")
    public boolean saved;

    /**
     * 是否是Android Q版本以上扫描的结果
     */
    @JSONField(name = "androidQ")
    public boolean androidQ;

    @Override
    public String toString() {
        // Builds the text by alternating StringDecoder-decoded labels with the eight fields in
        // declaration order. Only the three string fields get a trailing quote, and a brace closes
        // the text.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + ssid + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + bssid + '\'' +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + capabilities + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + level +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + connected +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + open +
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + saved +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + androidQ +
                '}';
    }
}
