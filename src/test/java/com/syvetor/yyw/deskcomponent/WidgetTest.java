/*
 * Robolectric tests for the recharge desktop widget. A widget placed through the shadow
 * AppWidgetManager has a refresh button whose click starts WidgetPolytechnicActivity with
 * ACTION_UPDATE. That handler redraws bound widgets and sets the refresh flags. For another action
 * it launches MainActivity on a cold start and starts nothing when MainActivity already exists.
 * The open helper builds the handler, requires it to finish and runs the posted work.
 */
package com.syvetor.yyw.deskcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.main.MainActivity;
import com.syvetor.yyw.R;
import com.syvetor.yyw.manager.WidgetRefreshFlag;
import com.syvetor.yyw.state.LaunchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void placedWidgetClickSendsUpdateToItsHandler() {
        // createWidget binds a new id to the provider and inflates the given layout for it; the
        // widget must count as granted before the click path is tested.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RechargeAppWidgetProvider4x1.class, R.layout.hh_yyw_widget_4x1);
        assertTrue(DeskComponentManager.Companion.isGranted(app));

        // updateAll is called before the click because the click intent comes from the provider's
        // update. performClick on the inflated view fires its PendingIntent, which Robolectric
        // records as a started activity.
        RechargeAppWidgetProvider4x1.updateAll(app);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_refresh).performClick();

        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetPolytechnicActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(BaseAppWidgetProvider.ACTION_UPDATE, click.getAction());
    }

    @Test
    public void refreshClickRedrawsThePlacedWidget() {
        // Binding without drawing leaves no view for this id, as the assertNull confirms, so a
        // view after open() must come from the ACTION_UPDATE redraw.
        int id = 7;
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, new ComponentName(app, RechargeAppWidgetProvider4x1.class));
        assertNull(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id));

        open(BaseAppWidgetProvider.ACTION_UPDATE);

        assertNotNull(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_refresh));
        // Both flags are static and not visible from outside, so they are read through reflection.
        assertTrue(ReflectionHelpers.getStaticField(WidgetRefreshFlag.class, "refreshed"));
        assertTrue(ReflectionHelpers.getStaticField(LaunchState.class, "widgetRefreshed"));
    }

    @Test
    public void openAppClickOnColdStartLaunchesTheApp() {
        open("");

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openAppClickOnHotStartLeavesTheAppAsItIs() {
        // MainActivity is created first to make this a hot start, and it is torn down at the end
        // so its state does not reach later tests.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        open("");

        assertTrue(WidgetPolytechnicActivity.launchAppByClickWidget);
        assertNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop().destroy();
    }

    /**
     * The handler must finish during setup; the looper is idled afterwards so that any redraw or
     * start it posted has happened before the assertions.
     */
    private void open(String action) {
        Intent intent = new Intent(app, WidgetPolytechnicActivity.class).setAction(action);
        assertTrue(Robolectric.buildActivity(WidgetPolytechnicActivity.class, intent).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
