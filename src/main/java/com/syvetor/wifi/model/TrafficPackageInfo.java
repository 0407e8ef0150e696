/*
 * Settings for a mobile data package, mapped to JSON by fastjson. They give the kind of allowance,
 * its size in MB, its start, whether last month's traffic was not cleared, and three night-traffic
 * values.
 */
package com.syvetor.wifi.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TrafficPackageInfo {
    /**
     * 0为未选中；1为套餐流量，单位为MB；2为夜间使用流量，单位为MB
     */
    public static final int TYPE_PACKAGE_FLOW = 1;
    /**
     * Value 0, meaning no type chosen, has no constant. An int field left out of the JSON stays 0,
     * so it reads as unselected.
     */
    public static final int TYPE_TRAFFIC_AT_NIGHT = 2;
    /**
     * 流量包类型，0为未选中；1为套餐流量，单位为MB；2为夜间使用流量，单位为MB
     * @see TrafficPackageInfo#TYPE_PACKAGE_FLOW
     * @see TrafficPackageInfo#TYPE_TRAFFIC_AT_NIGHT
     */
    @JSONField(name = "packageType")
    public int packageType;

    /**
     * 套餐流量，为MB单位，数字的形式
     */
    @JSONField(name = "packageFlow")
    public int packageFlow;

    /**
     * 流量包开始的时间
     */
    @JSONField(name = "packageStartDate")
    public int packageStartDate;

    /**
     * 上个月流量是否没清空
     */
    @JSONField(name = "lastMonthSTrafficWasNotCleared")
    public boolean lastMonthTrafficNotCleared;

    /**
     * 夜间流量使用开始时间
     */
    @JSONField(name = "trafficAtNight")
    public int trafficAtNight;

    /**
     * 夜间流量使用结束时间
     */
    @JSONField(name = "trafficAtNightSecond")
    public int trafficAtNightSecond;

    @JSONField(name = "trafficAtNightThird")
    public int trafficAtNightThird;
}
