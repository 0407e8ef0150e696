/*
 * Tests the live wallpaper. Live1WallpaperService engines draw a picture chosen by the config
 * group, record scroll offsets in WallpaperStats and report preview visibility to
 * WallPagerCheckPermissionActivity. That activity runs the set-wallpaper flow and answers through
 * a Recorder. The helpers handle the pieces a test needs. drawnBy runs an engine through surface
 * creation. markAsPreview marks an engine as preview or not. idle advances the main looper clock.
 * logged searches the LoggerEvent log tag. Timers in the flow are driven entirely by idle, so the
 * delays the tests wait for are exact.
 */
package com.syvetor.yyw.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.syvetor.main.MainActivity;
import com.syvetor.testing.RecordingHolder;
import com.syvetor.yyw.R;
import com.syvetor.yyw.activity.YYWTransparentActivity;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.wallpaperstate.VisibilityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the flow's callbacks in order. */
    static class Recorder implements WallPagerCheckPermissionActivity.WallPagerPermissionCallback {
        final List<String> events = new ArrayList<>();

        public void onPrepareStartFlow() { events.add("prepare"); }
        public void onCreated() { events.add("created"); }
        public void onResumed() { events.add("resumed"); }
        public void onStartActivityFailed() { events.add("failed"); }
        public void onGranted() { events.add("granted"); }
        public void onDenied() { events.add("denied"); }
    }

    @Test
    public void engineDrawsTheGroupsPictureAndTracksOffsets() {
        Live1WallpaperService service = Robolectric.buildService(Live1WallpaperService.class).create().get();
        WallpaperService.Engine control = service.onCreateEngine();
        // sameAs compares the drawn bitmap with the decoded resource pixel by pixel.
        assertTrue(drawnBy(control).sameAs(picture(R.drawable.hh_yyw_live_wallpaper_1)));

        // With an x step of 0.25, the offsets 0, 0.25, 0.5, 0.75 and 1 mark five pages. An x
        // offset of 0.5 is the third of them, which is the page the stats record.
        control.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(3, (int) ReflectionHelpers.getField(WallpaperStats.Companion.getInstance(), "page"));

        // Forcing test_group makes a new engine draw the second picture; the config is fetched
        // again in finally so the forced flag does not outlive this test.
        ConfigManager.getInstance().getConfig().put("test_group", true);
        try {
            assertTrue(drawnBy(service.onCreateEngine()).sameAs(picture(R.drawable.hh_yyw_live_wallpaper_2)));
        } finally {
            ConfigManager.getInstance().fetch(loaded -> { });
        }
    }

    @Test
    public void homeEngineKeepsRunningThroughUnlockAndAPreviewEngine() throws Exception {
        Live1WallpaperService service = Robolectric.buildService(Live1WallpaperService.class).create().get();
        WallpaperService.Engine home = service.onCreateEngine();
        // The engine is marked as the home engine, not a preview, before onCreate.
        markAsPreview(home, false);
        home.onCreate(new RecordingHolder());
        RecordingHolder holder = new RecordingHolder();
        home.onSurfaceCreated(holder);
        home.onVisibilityChanged(true);

        // ACTION_USER_PRESENT is the unlock broadcast; idle(0) delivers it, and the home engine
        // must still be counted visible afterwards.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);
        assertTrue("still counted visible", (long) ReflectionHelpers.getStaticField(VisibilityTracker.class, "visibleSince") > 0);

        // Creating a second engine replaces the visibility monitor. An unchanged receiver count
        // shows the old monitor's receiver was unregistered as the new one registered.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        service.onCreateEngine();
        assertEquals("the replaced monitor is stopped", receivers, shadowOf(app).getRegisteredReceivers().size());
        home.onVisibilityChanged(true);
        // Three posts in total on the home holder show that the second engine did not stop the
        // home engine from drawing.
        assertEquals("the home engine still draws", 3, holder.posted);
    }

    /**
     * Creates the engine with a throwaway holder, then requires exactly two posts from surface
     * creation and change on a second holder, and returns the first bitmap drawn there.
     */
    private static Bitmap drawnBy(WallpaperService.Engine engine) {
        engine.onCreate(new RecordingHolder());
        RecordingHolder holder = new RecordingHolder();
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 64, 64);
        assertEquals(2, holder.posted);
        return holder.drawn.get(0);
    }

    private Bitmap picture(int id) {
        return BitmapFactory.decodeResource(app.getResources(), id);
    }

    @Test
    public void previewHiddenAfterShownReportsAndEndsTheSetWallpaperFlow() throws Exception {
        Recorder recorder = new Recorder();
        Activity flow = startFlow(false, recorder);
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(RechargeAppWidgetProvider4x1.class, R.layout.hh_yyw_widget_4x1);

        // firstVisibleTime is static and shared by every engine, so it is reset before measuring
        // this preview.
        Live1WallpaperService.firstVisibleTime = 0;
        WallpaperService.Engine engine = Robolectric.buildService(Live1WallpaperService.class).create().get().onCreateEngine();
        markAsPreview(engine, true);
        engine.onCreate(new RecordingHolder());
        engine.onVisibilityChanged(true);
        // The preview stays visible for 1200 ms and is then hidden; the further 500 ms lets the
        // posted report run before the assertions.
        idle(1200);
        engine.onVisibilityChanged(false);
        idle(500);

        // Hiding a preview after it was shown, without the wallpaper being set, ends the flow with
        // denied and finishes the page.
        assertEquals(List.of("created", "resumed", "prepare", "denied"), recorder.events);
        assertTrue(flow.isFinishing());
        assertTrue(logged("wallpaper_launch"));
        // Another ten seconds must bring no further callback and leave isLaunchOwnerPage cleared,
        // so the flow's timers stop once it has answered.
        idle(10000);
        assertEquals(4, recorder.events.size());
        assertFalse(WallPagerCheckPermissionActivity.isLaunchOwnerPage);
    }

    @Test
    public void flowAnswersGrantedWhenOurWallpaperIsSet() {
        Recorder recorder = new Recorder();
        Activity flow = startFlow(false, recorder);
        // The flow opens the live wallpaper chooser for Live1WallpaperService and waits for its
        // result.
        ShadowActivity.IntentForResult chooser = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        ComponentName live1 = new ComponentName(app, Live1WallpaperService.class);
        assertEquals(live1, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));


        // setWallpaperComponent is called by reflection and needs SET_WALLPAPER_COMPONENT, so the
        // permission is granted first. Making this app's wallpaper current is what turns RESULT_OK
        // into granted.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(app), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, live1));
        shadowOf(flow).receiveResult(chooser.intent, Activity.RESULT_OK, null);

        assertEquals(List.of("created", "resumed", "prepare", "granted"), recorder.events);
    }

    @Test
    public void configTimersDragBackThenRejectTheFlow() {
        Recorder recorder = new Recorder();
        startFlow(false, recorder);

        // Timeline from the flow's start: the page marker is logged by 3000 ms. By 5000 ms
        // isLaunchOwnerPage is set and MainActivity has been started. By 8000 ms the flow has
        // answered denied and cleared the flag.
        idle(3000);
        assertTrue(logged("wallpaper_page_marker"));
        idle(2000);
        assertTrue(WallPagerCheckPermissionActivity.isLaunchOwnerPage);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idle(3000);

        assertEquals(List.of("created", "resumed", "prepare", "denied"), recorder.events);
        assertFalse(WallPagerCheckPermissionActivity.isLaunchOwnerPage);
    }

    @Test
    public void transparentPageInjectsItsTypeAndLauncherStartsTheFlow() {
        Intent intent = new Intent(app, YYWTransparentActivity.class).putExtra("", "wallpaper");
        YYWTransparentActivity page = Robolectric.buildActivity(YYWTransparentActivity.class, intent).setup().get();
        // The page takes its launch type from the extra and finishes during setup.
        assertEquals("wallpaper", page.launchType);
        assertTrue(page.isFinishing());
        // the hidden expected type is empty here, so no non-empty type matches it
        assertNull(shadowOf(app).getNextStartedActivity());

        // Calling launch afterwards must start the set-wallpaper flow page.
        WallpaperLauncher.Companion.getInstance().launch();

        assertEquals(WallPagerCheckPermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity startFlow(boolean needStorage, Recorder recorder) {
        WallPagerCheckPermissionActivity.checkPermission(needStorage, recorder);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WallPagerCheckPermissionActivity.class, started).setup().get();
    }

    /**
     * Advances the paused main looper's clock by the given milliseconds and runs every task that
     * falls due, so delayed timers fire at exact points.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Matches a substring of each message logged under the LoggerEvent tag.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("LoggerEvent").stream().anyMatch(log -> log.msg.contains(event));
    }

    /** The system attaches an engine through a wrapper that says whether it is a preview; make one without its system connection. */
    private static void markAsPreview(WallpaperService.Engine engine, boolean preview) throws Exception {
        // allocateInstance creates the wrapper without running its constructor, which would need
        // the system's wallpaper connection. Only mIsPreview is set on it, and it is attached as
        // the engine's mIWallpaperEngine, where the engine's isPreview reads it.
        Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperClass);
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
    }
}
