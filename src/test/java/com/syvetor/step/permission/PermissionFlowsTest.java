/*
 * Robolectric tests that drive the permission pages from their static entry points. Each test
 * passes an anonymous callback that appends a word to the shared calls list. It then uses
 * startNext to idle the main looper and build the activity that the entry point launched. Finally
 * it compares the recorded words in order and checks that the page is finishing. JUnit builds a
 * new test instance per test method, so calls starts empty in each test, and tests that run a flow
 * twice clear it in between. Static callback fields of the pages are nulled through reflection
 * wherever a test needs a page with no leftover callback.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.wifi.permission.CheckPermissionBaseActivity;
import com.syvetor.wifi.permission.WiFiCheckPermissionActivity;
import com.syvetor.yyw.permission.CanDrawOverlaysPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The permission flows answer their callbacks (no permission is asked for, so they are granted). */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowsTest {

    /**
     * Entries appear in the order the callbacks fired, and the assertions compare whole lists, so
     * a missing, extra or repeated callback fails the test.
     */
    private final List<String> calls = new ArrayList<>();

    /** Idles the main looper, then creates the activity the flow started. */
    private <T extends Activity> T startNext(Class<T> type) {
        // The location entry point posts its start instead of running it at once, so the looper
        // must run before the started-intent queue holds anything; without this the assertNotNull
        // below fails.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // consumes one start and a second call sees the next one or null.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The started intent is handed to buildActivity so the page gets the same extras, and
        // setup runs create, start and resume; the callbacks asserted after startNext have already
        // fired when it returns.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void locationCheckStartsActivityThatGrantsAndFinishes() {
        LocationPermissionActivity.checkPermission(false, new LocationPermissionActivity.LocationPermissionCallback() {
            public void onGranted() { calls.add("granted"); }
            public void onDenied() { calls.add("denied"); }
        });
        assertTrue("posted, not run at once", calls.isEmpty());
        Activity activity = startNext(LocationPermissionActivity.class);
        assertEquals(Arrays.asList("granted"), calls);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks the view with the given id inside the dialog and requires that click to have
     * dismissed the dialog, which is why a new dialog is built for every click.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weatherDialogsButtonsCallBackAndDismiss() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherRequestPermissionDialog.OpenPermissionCallback request = new WeatherRequestPermissionDialog.OpenPermissionCallback() {
            public void onOpen() { calls.add("open"); }
            public void onCancel() { calls.add("cancel"); }
        };
        WeatherAgainPermissionDialog.OpenSettingCallback again = new WeatherAgainPermissionDialog.OpenSettingCallback() {
            public void onOpenSetting() { calls.add("setting"); }
            public void onCancel() { calls.add("againCancel"); }
        };
        // Both dialog layouts must define the same two ids. The loop clicks open in both dialogs,
        // then cancel in both, with the request dialog before the again dialog in each pass, which
        // gives the order open, setting, cancel, againCancel asserted below.
        int[] buttons = {R.id.open_tv, R.id.cancel_tv};
        for (int id : buttons) {
            Dialog dialog = new WeatherRequestPermissionDialog(host, request);
            dialog.show();
            click(dialog, id);
            dialog = new WeatherAgainPermissionDialog(host, false, again);
            dialog.show();
            click(dialog, id);
        }
        assertEquals(Arrays.asList("open", "setting", "cancel", "againCancel"), calls);
    }

    /**
     * Registers a three-step callback and returns the page it started; onPrepare is expected to
     * come first, then exactly one of onGranted or onDenied.
     */
    private Activity runMustCheck() {
        MustCheckPermissionActivity.checkPermission(new MustCheckPermissionActivity.MustCheckPermissionCallback() {
            public void onPrepare() { calls.add("prepare"); }
            public void onGranted() { calls.add("granted"); }
            public void onDenied() { calls.add("denied"); }
        });
        return startNext(MustCheckPermissionActivity.class);
    }

    /**
     * Writes a denial timestamp that lies `ago` milliseconds before now and commits it
     * synchronously, so the page created next already reads it; a later call overwrites the
     * earlier value.
     */
    private void recordDenial(long ago) {
        PreferenceStore store = PreferenceStore.of(RuntimeEnvironment.getApplication());
        store.putLong("", System.currentTimeMillis() - ago);
        assertTrue(store.commit());
    }

    @Test
    public void mustCheckPreparesThenGrantsAndFinishes() {
        Activity activity = runMustCheck();
        assertEquals(Arrays.asList("prepare", "granted"), calls);
        assertTrue(activity.isFinishing());
        // The page drops its static callback once it has answered, so a later flow can never reach
        // this test's callback.
        assertTrue(MustCheckPermissionActivity.permissionCallback == null);
    }

    @Test
    public void mustCheckDeniesWithin24HoursOfDenialOnly() {
        // One hour is 60 * 60 * 1000 = 3,600,000 ms, and the long literal keeps the products below
        // in long arithmetic.
        long hour = 60 * 60 * 1000L;
        // A denial one hour ago lies inside the 24-hour window, so the page answers denied without
        // granting.
        recordDenial(hour);
        Activity activity = runMustCheck();
        assertEquals(Arrays.asList("prepare", "denied"), calls);
        assertTrue(activity.isFinishing());

        calls.clear();
        // 25 hours is 90,000,000 ms, past the 24-hour window, so the same flow now answers
        // granted.
        recordDenial(25 * hour);
        runMustCheck();
        assertEquals(Arrays.asList("prepare", "granted"), calls);
    }

    @Test
    public void wifiLocationRequestAnswersAllow() {
        // Nulls the base class's static callback so this request starts with only the callback
        // registered below.
        ReflectionHelpers.setStaticField(CheckPermissionBaseActivity.class, "sPermissionCallback", null);
        WiFiCheckPermissionActivity.requestLocationPermission(new CheckPermissionBaseActivity.PermissionCallback() {
            public void onAllow() { calls.add("allow"); }
            public void onReject() { calls.add("reject"); }
        });
        // The answer is checked right after the call, with no activity built, so the request must
        // reach onAllow synchronously.
        assertEquals(Arrays.asList("allow"), calls);
    }

    /**
     * The page must open the overlay settings screen for a result and must not answer before that
     * result arrives. The answer then comes from whether overlays may be drawn, not from the
     * result code: the same RESULT_OK yields denied first and granted after
     * setCanDrawOverlays(true).
     */
    private void runOverlayCheck() {
        CanDrawOverlaysPermissionActivity.checkPermission(new CanDrawOverlaysPermissionActivity.PermissionCallback() {
            public void onGranted() { calls.add("granted"); }
            public void onDenied() { calls.add("denied"); }
        });
        Activity activity = startNext(CanDrawOverlaysPermissionActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertNotNull("overlay settings not opened", settings);
        assertTrue("answered before the settings result", calls.isEmpty());
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlayCheckAnswersFromSettingsAfterResult() {
        runOverlayCheck();
        assertEquals(Arrays.asList("denied"), calls);

        calls.clear();
        // The first run relies on overlays being disallowed by default; switching the shadow
        // setting is what turns the second answer into granted.
        ShadowSettings.setCanDrawOverlays(true);
        runOverlayCheck();
        assertEquals(Arrays.asList("granted"), calls);
    }

    /** After the process is recreated a page's static callback is gone: the result still closes the page. */
    @Test
    public void pagesRecreatedWithoutTheirCallbackFinish() {
        // Simulates a recreated process by building each page directly, with its static callback
        // nulled. The WiFi page is given the LOCATION request type and must finish during setup.
        ReflectionHelpers.setStaticField(CheckPermissionBaseActivity.class, "sPermissionCallback", null);
        Intent location = new Intent().putExtra("", CheckPermissionBaseActivity.PermissionRequestType.LOCATION);
        assertTrue(Robolectric.buildActivity(WiFiCheckPermissionActivity.class, location).setup().get().isFinishing());

        ReflectionHelpers.setStaticField(CanDrawOverlaysPermissionActivity.class, "permissionCallback", null);
        ReflectionHelpers.setStaticField(WallPagerReviewCheckPermissionActivity.class, "permissionCallback", null);
        // Both of these pages open a screen for a result on creation; feeding RESULT_OK back must
        // still finish the page even though it has no callback to call.
        for (Class<? extends Activity> type : Arrays.asList(CanDrawOverlaysPermissionActivity.class, WallPagerReviewCheckPermissionActivity.class)) {
            Activity page = Robolectric.buildActivity(type).setup().get();
            ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
            shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, null);
            assertTrue(page.isFinishing());
        }
    }
}
