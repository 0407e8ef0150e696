/*
 * Result of a Wi-Fi connect attempt, mapped by fastjson: an error code string plus the connection
 * settings used.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectResult {

    /**
     * wifi连接错误码
     */
    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;

    /**
     * wifi连接信息
     */
    @JSONField(name = "connectBean")
    public WifiConnectConfig connectBean;

}
