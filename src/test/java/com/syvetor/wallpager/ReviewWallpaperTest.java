/*
 * Tests the review live wallpaper. Its engine draws onto a RecordingHolder, and the review
 * permission page opens the live wallpaper chooser for ReviewLiveWallpaperService and reports the
 * chooser's outcome. answer holds two flags: index 0 is set by onGranted and index 1 by onDenied.
 * Both start false in each test, so a test can tell which callback ran, or whether both did.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.syvetor.step.permission.WallPagerCheckPermissionCancelActivity;
import com.syvetor.step.permission.WallPagerReviewCheckPermissionActivity;
import com.syvetor.testing.RecordingHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ReviewWallpaperTest {

    private final boolean[] answer = new boolean[2];

    @Test
    public void engineDrawsThePictureOnItsSurface() {
        WallpaperService service = Robolectric.buildService(ReviewLiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine is created with a separate holder, so frames posted during creation are not
        // counted on the holder under test.
        engine.onCreate(new RecordingHolder());
        RecordingHolder holder = new RecordingHolder();

        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 64, 64);
        engine.onVisibilityChanged(true);

        // Surface created, surface changed and becoming visible together must post exactly three
        // frames.
        assertEquals(3, holder.posted);
        // The first bitmap drawn is 192 pixels high, not the 64-pixel height of the surface, so
        // the picture's own size is what gets checked.
        assertEquals(192, holder.drawn.get(0).getHeight());
        // Drawing also leaves a thumbnail with a width in the WallpaperHelper singleton.
        assertTrue(WallpaperHelper.getInstance().getThumbnail().getWidth() > 0);
    }

    @Test
    public void reviewPermissionCheckAnswersFromTheChooserResult() {
        Activity check = startCheck();
        ShadowActivity.IntentForResult chooser = shadowOf(check).getNextStartedActivityForResult();
        // The chooser intent must name this app's ReviewLiveWallpaperService as the wallpaper to
        // preview.
        assertEquals(new ComponentName(check, ReviewLiveWallpaperService.class), chooser.intent.getParcelableExtra(""));

        // A cancelled chooser has to finish the page and set only the denied flag.
        shadowOf(check).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

        assertTrue(check.isFinishing());
        assertFalse(answer[0]);
        assertTrue(answer[1]);
    }

    @Test
    public void noChooserOnTheDeviceGoesToTheCancelPageAndAnswersDenied() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves. The chooser has none, so the page falls back to starting the
        // cancel page for a result.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity check = startCheck();
        ShadowActivity.IntentForResult cancel = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(WallPagerCheckPermissionCancelActivity.class.getName(), cancel.intent.getComponent().getClassName());
        // The cancel page finishes during setup; its result code is then passed back to the check
        // page the way the system would deliver it.
        Activity cancelPage = Robolectric.buildActivity(WallPagerCheckPermissionCancelActivity.class, cancel.intent).setup().get();
        assertTrue(cancelPage.isFinishing());

        shadowOf(check).receiveResult(cancel.intent, shadowOf(cancelPage).getResultCode(), null);

        assertFalse(answer[0]);
        assertTrue(answer[1]);
    }

    /**
     * Registers the callback that fills answer, takes the intent the entry point started, and
     * builds the permission page from it.
     */
    private Activity startCheck() {
        WallPagerReviewCheckPermissionActivity.checkPermission(new WallPagerReviewCheckPermissionActivity.WallPagerReviewPermissionCallback() {
            @Override
            public void onGranted() {
                answer[0] = true;
            }

            @Override
            public void onDenied() {
                answer[1] = true;
            }
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WallPagerReviewCheckPermissionActivity.class, started).setup().get();
    }
}
