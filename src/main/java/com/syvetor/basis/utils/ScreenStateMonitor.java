/*
 * Listens for screen-off and user-present broadcasts and forwards them to one listener as locked
 * and unlocked. start registers the receiver and stop unregisters it, and the started flag makes
 * repeated calls to either do nothing. The listener can be set or replaced at any time, including
 * while started.
 */
package com.syvetor.basis.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听解锁与锁屏
 */
public class ScreenStateMonitor {

    public interface Listener {
        void onScreenUnlocked();

        void onScreenLocked();
    }

    private final Context context;
    private Listener listener;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, broadcasts still arrive while the monitor is started but are
            // dropped.
            if (listener == null) {
                return;
            }
            // USER_PRESENT is sent once the keyguard is gone, so it stands for unlocked rather
            // than just screen on.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.onScreenUnlocked();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenLocked();
            }
        }
    };

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Both actions are system broadcasts, so the receiver is registered as exported in order
        // to receive them.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        started = true;
    }

    public void stop() {
        if (started) {
            context.unregisterReceiver(receiver);
            started = false;
        }
    }
}
