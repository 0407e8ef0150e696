/*
 * Eager singleton that writes each event string it is sent to the Android log at info level, under
 * the tag LoggerEvent.
 */
package com.syvetor.basis.event;

import android.util.Log;

/**
 * 事件上报: 写入日志
 */
public final class LoggerEvent {

    private static final String TAG = "LoggerEvent";
    private static final LoggerEvent INSTANCE = new LoggerEvent();

    private LoggerEvent() {
    }

    public static LoggerEvent getInstance() {
        return INSTANCE;
    }

    public void send(String event) {
        Log.i(TAG, event);
    }
}
