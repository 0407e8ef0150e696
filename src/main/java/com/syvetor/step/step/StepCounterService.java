/*
 * Counts steps from the device's step counter sensor and keeps the totals in one MMKV store. A
 * lazily created Service registers with the sensor after a step listener is added and the body
 * sensors request reports granted. It unregisters when the last step listener is removed. Each
 * reading becomes a step delta since the previous reading, which is added to today's count and to
 * the lifetime total, and both are stored. Step listeners then receive today's count, and data
 * listeners receive the total plus the day number since counting began.
 */
package com.syvetor.step.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.MmkvUtils;
import com.syvetor.step.permission.BodySensorsCheckPermissionActivity;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 计步: 读设备的计步传感器, 记下今日步数、累计步数与开始计步的日子
 */
public final class StepCounterService {

    public static final StepCounterService INSTANCE = new StepCounterService();

    private static final String MMKV_ID = "step_counter";
    private static final String KEY_DAY = "day";
    private static final String KEY_TODAY_STEP = "today_step";
    private static final String KEY_TOTAL_STEP = "total_step";
    private static final String KEY_FIRST_DAY = "first_day";
    private static final String KEY_LAST_READING = "last_reading";

    /**
     * Created on the first getService call and kept for the life of the process. getService is
     * synchronized so that concurrent first calls still share one instance.
     */
    private Service service;

    private StepCounterService() {
    }

    public synchronized Service getService() {
        if (service == null) {
            service = new Service();
        }
        return service;
    }

    public interface OnStepListener {
        void onStep(long step);
    }

    public interface OnDataListener {
        void onData(ServiceData data);
    }

    /**
     * Immutable snapshot, built anew on each sensor reading.
     */
    public static final class ServiceData {
        private final long totalStep;
        private final long userIntervalDay;

        ServiceData(long totalStep, long userIntervalDay) {
            this.totalStep = totalStep;
            this.userIntervalDay = userIntervalDay;
        }

        public long getTotalStep() {
            return totalStep;
        }

        /**
         * @return 从开始计步那天起的第几天
         */
        public long getUserIntervalDay() {
            return userIntervalDay;
        }
    }

    public static final class Service implements SensorEventListener {

        /**
         * Copy-on-write lists let listeners be added or removed while a reading is being
         * delivered, and the delivery loop is not affected.
         */
        private final List<OnStepListener> stepListeners = new CopyOnWriteArrayList<>();
        private final List<OnDataListener> dataListeners = new CopyOnWriteArrayList<>();
        /**
         * Non-null only while the sensor listener is registered, so it doubles as the registered
         * flag.
         */
        private SensorManager sensorManager;

        private Service() {
        }

        public void addOnStepListener(OnStepListener listener) {
            stepListeners.add(listener);
            // Requests permission only while not yet registered, so each add in that state makes
            // another request. A grant that arrives after every step listener has left does
            // nothing, because startCounting checks again.
            if (sensorManager == null) {
                BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startCounting();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        }

        public void removeOnStepListener(OnStepListener listener) {
            stepListeners.remove(listener);
            // Unregisters only when the last step listener goes. Data listeners alone never keep
            // the sensor on.
            if (stepListeners.isEmpty() && sensorManager != null) {
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
        }

        public void addOnDataListener(OnDataListener listener) {
            dataListeners.add(listener);
        }

        public void removeOnDataListener(OnDataListener listener) {
            dataListeners.remove(listener);
        }

        private void startCounting() {
            // Prevents a second registration, and prevents starting when every step listener was
            // removed while the permission request was pending.
            if (sensorManager != null || stepListeners.isEmpty()) {
                return;
            }
            SensorManager manager = (SensorManager) ContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // With no step counter on the device, or a failed registration, sensorManager stays
            // null and no readings arrive. A later addOnStepListener tries again.
            if (sensor != null && manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                sensorManager = manager;
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The sensor reports steps since boot as a float, and the cast drops any fraction.
            long reading = (long) event.values[0];
            MMKV mmkv = MmkvUtils.getInstance().getMmkv(MMKV_ID);
            // 传感器上一次的读数(开机以来的步数), -1 为还没有读数; 开机后计步传感器从 0 重新计数
            long lastReading = mmkv.decodeLong(KEY_LAST_READING, -1);
            // Example: last reading 1200 and new reading 1250 give 50. After a reboot, a reading
            // of 30 is below 1200, so all 30 count. The very first reading gives 0.
            long delta = lastReading < 0 ? 0 : (reading >= lastReading ? reading - lastReading : reading);
            mmkv.encode(KEY_LAST_READING, reading);

            long now = System.currentTimeMillis();
            // Adding the zone offset before dividing gives a local day number, so the day changes
            // at local midnight. Example: 23:30 at UTC+8 is 15:30 UTC, and adding 8 hours keeps it
            // on the local date.
            long today = TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
            long firstDay = mmkv.decodeLong(KEY_FIRST_DAY, -1);
            // The first reading ever stores today as the day counting began, and later readings
            // keep that day.
            if (firstDay < 0) {
                firstDay = today;
                mmkv.encode(KEY_FIRST_DAY, firstDay);
            }
            // Today's stored count carries over only when the stored day equals today. On a new
            // day the count restarts at 0, so only this reading's delta is added to it.
            long todayStep = mmkv.decodeLong(KEY_DAY, -1) == today ? mmkv.decodeLong(KEY_TODAY_STEP, 0) : 0;
            todayStep += delta;
            long totalStep = mmkv.decodeLong(KEY_TOTAL_STEP, 0) + delta;
            mmkv.encode(KEY_DAY, today);
            mmkv.encode(KEY_TODAY_STEP, todayStep);
            mmkv.encode(KEY_TOTAL_STEP, totalStep);

            for (OnStepListener listener : stepListeners) {
                listener.onStep(todayStep);
            }
            // The first day counts as day 1: first day 19000 and today 19002 give 3.
            ServiceData data = new ServiceData(totalStep, today - firstDay + 1);
            for (OnDataListener listener : dataListeners) {
                listener.onData(data);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
