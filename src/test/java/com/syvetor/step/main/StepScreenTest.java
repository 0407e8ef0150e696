/*
 * Checks the step screen against fake step-counter readings, and checks the review wallpaper
 * preview inside StepMain1Fragment. The first test registers a step-counter sensor on
 * Robolectric's shadow SensorManager, feeds readings, and checks the three text fields across a
 * close and reopen. The second adds the fragment to a bare activity and drives the preview's
 * surface callbacks with a RecordingHolder.
 */
package com.syvetor.step.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.main.MainActivity;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.testing.RecordingHolder;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {

    @Test
    public void stepSensorReadingsFillTheStepScreen() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowManager = shadowOf(sensorManager);
        // Added before setup so the sensor exists when the activity starts.
        shadowManager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        // The registered listener is StepCounterService's, which shows the opened screen started
        // counting.
        assertTrue(shadowManager.hasListener(StepCounterService.INSTANCE.getService()));

        // The first reading only sets the baseline; 1030 − 1000 gives the 30 steps expected today
        // and in total, on day 1.
        shadowManager.sendSensorEventToListeners(reading(1000));
        shadowManager.sendSensorEventToListeners(reading(1030));

        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.total_step)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.total_day)).getText().toString());
        // Kept to show the destroyed screen's view stops changing after reopening.
        TextView closedTotal = activity.findViewById(R.id.total_step);

        controller.pause().stop().destroy();
        // Destroying the screen must unregister its listener, leaving none.
        assertTrue(shadowManager.getListeners().isEmpty());

        // steps walked while closed count on reopening; a lower reading is a reboot
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The expected 100 is 30 from before closing, plus 60 walked while closed (1090 − 1030),
        // plus 10 counted from zero after the drop to 10.
        shadowManager.sendSensorEventToListeners(reading(1090));
        shadowManager.sendSensorEventToListeners(reading(10));
        assertEquals("100", ((TextView) controller.get().findViewById(R.id.tv_step)).getText().toString());
        assertEquals("the closed screen is no longer updated", "30", closedTotal.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void reviewPreviewIsShownAndDrawsItsPicture() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StepMain1Fragment fragment = new StepMain1Fragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        FrameLayout container = fragment.getView().findViewById(R.id.fl_container);
        assertEquals(1, container.getChildCount());
        ReviewSurfaceView preview = (ReviewSurfaceView) container.getChildAt(0);
        // The preview consumes touches, returning true for a down event.
        assertTrue(preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        RecordingHolder holder = new RecordingHolder();
        preview.surfaceCreated(holder);
        preview.setWallpaperVisible(false);
        preview.surfaceChanged(holder, 0, 64, 64);
        // Exactly one post is expected across creation, hiding and the 64x64 resize, and the drawn
        // bitmap's width is not the surface width.
        assertEquals(1, holder.posted);
        assertEquals(108, holder.drawn.get(0).getWidth());
    }

    /**
     * The single value is a cumulative count, as a real step counter reports since boot.
     */
    private static SensorEvent reading(float steps) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        return SensorEventBuilder.newBuilder(sensor, new float[]{steps}).build();
    }
}
