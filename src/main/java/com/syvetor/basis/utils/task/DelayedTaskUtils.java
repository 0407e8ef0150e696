/*
 * Static helpers that run tasks on the main thread through one shared Handler, or on a new
 * background thread.
 */
package com.syvetor.basis.utils.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程与延迟任务
 */
public final class DelayedTaskUtils {

    /**
     * Bound to the main looper when the class loads, so it can post from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DelayedTaskUtils() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runOnMain(Runnable task) {
        // On the main thread the task runs at once, before the call returns. On other threads it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * @param onMain true 在主线程执行, false 在后台线程执行
     */
    public static void runTask(Runnable task, boolean onMain) {
        if (onMain) {
            runOnMain(task);
        } else {
            // Each off-main call starts its own new thread, with no pooling.
            new Thread(task).start();
        }
    }
}
