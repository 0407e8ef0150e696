/*
 * Holds two charging timestamps and persists them as a JSON string in MMKV, using the same value
 * as both the storage id and the key. saveStatus serializes the object with fastjson and returns
 * the encode result, and load parses the stored string back.
 */
package com.syvetor.yyw.recharge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvUtils;
import com.syvetor.vipgift.StringDecoder;

public class RechargeStatusCache {

    public static final String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    @JSONField(name = "lastChargingTime")
    public long lastChargingTime;

    @JSONField(name = "chargingTime")
    public long chargingTime;

    static boolean saveStatus(Context context, RechargeStatusCache cache) {
        // With a null context nothing is written and the result is false.
        if (context == null) {
            return false;
        }
        return MmkvUtils.getInstance().getMmkv(storageKey).encode(storageKey, JSON.toJSONString(cache));
    }

    public static RechargeStatusCache load(Context context) {
        if (context == null) {
            return null;
        }

        String cacheJson = MmkvUtils.getInstance().getMmkv(storageKey).getString(storageKey, null);
        RechargeStatusCache config = JSON.parseObject(cacheJson, RechargeStatusCache.class);
        // If nothing is stored yet, load returns a fresh instance with both times at zero. As a
        // result, only a null context yields null.
        return config == null ? new RechargeStatusCache() : config;
    }

}
