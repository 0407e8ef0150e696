/*
 * Data-plan usage pair read and written by fastjson: megabytes remaining and megabytes already
 * used, both as int.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PackageUsageData {

    /**
     * 剩余数据，MB为单位
     */
    @JSONField(name = "packageRemainingData")
    public int packageRemainingData;

    /**
     * 已经使用了的数据，MB为单位
     */
    @JSONField(name = "packageUsageData")
    public int packageUsageData;
}
