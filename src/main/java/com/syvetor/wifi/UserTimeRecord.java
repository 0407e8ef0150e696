package com.syvetor.wifi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 文 件 名: UserTimeRecord
 * 内容摘要: 用户使用wifi记录
 */
public class UserTimeRecord {

    /**
     * 用户全网使用时间
     */
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;

    /**
     * 上次用户全网使用时间
     */
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

    /**
     * 用户wifi使用时间
     */
    @JSONField(name = "wiFiUserTime")
    public long wifiUserTime;

    /**
     * 上次用户wifi使用时间
     */
    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;
}
