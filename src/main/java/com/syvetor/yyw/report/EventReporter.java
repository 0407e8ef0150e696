/*
 * Funnels every event through trackEventWithState, which wraps the name and an optional state in a
 * JSON object and sends its string form via LoggerEvent.
 */
package com.syvetor.yyw.report;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.basis.event.LoggerEvent;

/**
 * 打点上报, 经 LoggerEvent 写出
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void onColdStart() {
        trackEvent("cold_start");
    }

    public static void onOverlayStart() {
        trackEvent("overlay_start");
    }

    public static void trackEvent(String event) {
        trackEventWithState(event, null);
    }

    public static void trackEventWithState(String event, String state) {
        JSONObject json = new JSONObject();
        json.put("event", event);
        // fastjson omits null values by default, so an event without state carries no state field.
        json.put("state", state);
        LoggerEvent.getInstance().send(json.toJSONString());
    }
}
