/*
 * Plain JUnit checks of how fastjson maps the WiFi model beans. ConnectResult reads and writes its
 * nested connection bean under the JSON names SSID, BSSID and timeOutMillis, while the Java fields
 * are ssid and bssid. TrafficPackageInfo's three night fields survive a round trip, each under its
 * own key.
 */
package com.syvetor.wifi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class DataBeansTest {

    @Test
    public void connectResultRoundTripUsesJsonFieldNames() {
        ConnectResult r = JSON.parseObject("{\"connectionErrorCode\":\"E7\",\"connectBean\":"
                + "{\"SSID\":\"home\",\"BSSID\":\"aa:bb\",\"password\":\"pw\",\"timeOutMillis\":5000}}", ConnectResult.class);
        assertEquals("E7", r.connectionErrorCode);
        assertEquals("home", r.connectBean.ssid);
        assertEquals("aa:bb", r.connectBean.bssid);
        assertEquals("pw", r.connectBean.password);
        assertEquals(5000, r.connectBean.timeOutMillis);

        // The output is checked with contains rather than full equality, so neither key order nor
        // the presence of other fields matters.
        String json = JSON.toJSONString(r);
        assertTrue(json, json.contains("\"connectBean\":{") && json.contains("\"SSID\":\"home\"")
                && json.contains("\"BSSID\":\"aa:bb\"") && json.contains("\"timeOutMillis\":5000"));
    }

    @Test
    public void trafficPackageNightTimesKeepTheirOwnKeys() {
        TrafficPackageInfo info = new TrafficPackageInfo();
        // The three values are distinct (23, 7, 1), so a field written under a sibling's key would
        // come back in the wrong field and fail.
        info.trafficAtNight = 23;
        info.trafficAtNightSecond = 7;
        info.trafficAtNightThird = 1;
        TrafficPackageInfo read = JSON.parseObject(JSON.toJSONString(info), TrafficPackageInfo.class);
        assertEquals(23, read.trafficAtNight);
        assertEquals(7, read.trafficAtNightSecond);
        assertEquals(1, read.trafficAtNightThird);
    }
}
