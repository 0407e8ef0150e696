package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReviewWallpaperTest {

    /** An activity that answers the wallpaper service under the name WallpaperHelper asks for. */
    public static class WallpaperAwareActivity extends Activity {
        @Override
        public Object getSystemService(String name) {
            return "".equals(name) ? WallpaperManager.getInstance(this) : super.getSystemService(name);
        }
    }

    @Test
    public void engineDrawsThePictureOnItsSurface() {
        WallpaperService service = Robolectric.buildService(ReviewLiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(new RecordingHolder());
        RecordingHolder holder = new RecordingHolder();

        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 64, 64);
        engine.onVisibilityChanged(true);

        assertEquals(3, holder.posted);
        assertEquals(192, holder.drawn.get(0).getHeight());
        assertTrue(WallpaperHelper.getInstance().getThumbnail().getWidth() > 0);
    }

    @Test
    public void openPreviewStartsTheChooserForTheReviewWallpaper() {
        Activity activity = Robolectric.buildActivity(WallpaperAwareActivity.class).setup().get();
        assertFalse(WallpaperHelper.getInstance().isLiveWallpaperSet(activity));

        WallpaperHelper.getInstance().openPreview(activity, 7);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, chooser.requestCode);
        assertEquals(new ComponentName(activity, ReviewLiveWallpaperService.class), chooser.intent.getParcelableExtra(""));
    }

    @Test
    public void openPreviewWhenAlreadySetGoesToTheCancelPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, new ComponentName(RuntimeEnvironment.getApplication(), ReviewLiveWallpaperService.class)));
        Activity activity = Robolectric.buildActivity(WallpaperAwareActivity.class).setup().get();
        assertTrue(WallpaperHelper.getInstance().isLiveWallpaperSet(activity));

        WallpaperHelper.getInstance().openPreview(activity, 7);

        ShadowActivity.IntentForResult cancel = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallPagerCheckPermissionCancelActivity.class.getName(), cancel.intent.getComponent().getClassName());
        Activity cancelPage = Robolectric.buildActivity(WallPagerCheckPermissionCancelActivity.class, cancel.intent).setup().get();
        assertTrue(cancelPage.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelPage).getResultCode());
    }

    @Test
    public void reviewPermissionCheckAnswersFromTheChooserResult() {
        boolean[] answer = new boolean[2];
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
        Activity check = Robolectric.buildActivity(WallPagerReviewCheckPermissionActivity.class, started).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(check).getNextStartedActivityForResult();

        shadowOf(check).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

        assertTrue(check.isFinishing());
        assertFalse(answer[0]);
        assertTrue(answer[1]);
    }
}
