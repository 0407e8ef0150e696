package com.syvetor.wifi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.syvetor.web.actionbar.ActionBarConfig;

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

        String json = JSON.toJSONString(r);
        assertTrue(json, json.contains("\"connectBean\":{") && json.contains("\"SSID\":\"home\"")
                && json.contains("\"BSSID\":\"aa:bb\"") && json.contains("\"timeOutMillis\":5000"));
    }

    @Test
    public void actionBarConfigParsesItemsAndHideInfo() {
        ActionBarConfig c = JSON.parseObject("{\"normalList\":[{\"name\":\"share\",\"icon\":\"i1\",\"action\":\"a1\"}],"
                + "\"hideInfo\":{\"icon\":\"more\",\"actionBarHideList\":[{\"name\":\"copy\",\"action\":\"a2\"}]}}",
                ActionBarConfig.class);
        assertEquals(1, c.getNormalList().size());
        assertEquals("share", c.getNormalList().get(0).getName());
        assertEquals("i1", c.getNormalList().get(0).getIcon());
        assertEquals("a1", c.getNormalList().get(0).getAction());
        assertEquals("more", c.getHideInfo().getIcon());
        assertEquals("copy", c.getHideInfo().getActionBarHideList().get(0).getName());
        assertEquals("a2", c.getHideInfo().getActionBarHideList().get(0).getAction());
    }

    @Test
    public void toStringsContainValues() {
        WifiScanResult s = new WifiScanResult();
        s.ssid = "net1";
        s.bssid = "11:22";
        s.capabilities = "WPA2";
        s.level = -57;
        s.connected = true;
        String text = s.toString();
        for (String v : new String[]{"net1", "11:22", "WPA2", "-57", "true"}) {
            assertTrue(text, text.contains(v));
        }
        WifiConnectConfig w = new WifiConnectConfig();
        w.ssid = "net2";
        w.bssid = "33:44";
        w.password = "secret";
        text = w.toString();
        for (String v : new String[]{"net2", "33:44", "secret", "30000"}) {
            assertTrue(text, text.contains(v));
        }
    }
}
