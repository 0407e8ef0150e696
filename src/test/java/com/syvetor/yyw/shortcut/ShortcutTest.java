/*
 * Robolectric tests for the shortcut click handler. The uninstall action finishes any open
 * UninstallActivity and the handler itself, then starts a fresh UninstallActivity with an
 * entry-type extra. That page's content view starts the system uninstall request for this package.
 * With no intent or any other action, the handler only finishes and starts nothing.
 */
package com.syvetor.yyw.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uninstallShortcutReopensTheUninstallPage() {
        // The page opened before the click must be finished by the handler, not reused.
        Activity oldPage = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        Intent click = new Intent(ShortcutPolytechnicActivity.ACTION_CLICK_SHORTCUT_UNINSTALL).setClass(app, ShortcutPolytechnicActivity.class);
        Activity handler = Robolectric.buildActivity(ShortcutPolytechnicActivity.class, click).setup().get();
        // The handler posts part of its work, so the looper runs before the pages are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(oldPage.isFinishing());
        assertTrue(handler.isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.hasExtra(UninstallActivity.UNINSTALL_ENTER_TYPE));

        Activity newPage = Robolectric.buildActivity(UninstallActivity.class, page).setup().get();
        ((ViewGroup) newPage.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + app.getPackageName(), delete.getDataString());
    }

    @Test
    public void noIntentOrAnotherActionOnlyFinishes() {
        ActivityController<ShortcutPolytechnicActivity> none = Robolectric.buildActivity(ShortcutPolytechnicActivity.class);
        // The intent is nulled before create to cover a handler started without any intent; create
        // alone must already finish it.
        none.get().setIntent(null);
        assertTrue(none.create().get().isFinishing());

        Intent other = new Intent("other").setClass(app, ShortcutPolytechnicActivity.class);
        Activity handler = Robolectric.buildActivity(ShortcutPolytechnicActivity.class, other).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.isFinishing());
        // An unknown action starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
