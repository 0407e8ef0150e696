/*
 * Starts the app as its manifest declares, under Robolectric. The test checks the Application
 * class and that the launch intent targets MainActivity, then drives that activity through setup.
 * It prints the step, total and day fields and expects today's steps to start at zero.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvetor.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app through its manifest: the Application, then the launcher activity. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsStepScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start, postCreate, resume and visible, so the views exist and are
        // filled before they are read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Activity activity = controller.get();
        TextView step = activity.findViewById(R.id.tv_step);
        TextView total = activity.findViewById(R.id.total_step);
        TextView days = activity.findViewById(R.id.total_day);
        System.out.println("Screen of " + activity.getClass().getSimpleName()
                + ": steps today " + step.getText() + ", total steps " + total.getText() + ", days " + days.getText());
        assertEquals("0", step.getText().toString());
        // Ends the activity's lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
