/*
 * Receives shortcut intents, picks a branch by the intent action, and then finishes itself. The
 * dispatch is deferred through DelayedTaskUtils.post. Each launching branch sets public static
 * flags and then calls LaunchManager.handleLaunch against the current top activity. Its callback
 * opens the target: the uninstall page for three of the actions, the red-pocket page, or the
 * withdraw page. The static flags are the only state this class keeps, and they outlive the
 * activity because finish() runs right after dispatch.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.task.DelayedTaskUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.helper.TrackHelper;
import com.syvetor.yyw.manager.PermissionFlagManager;
import com.syvetor.yyw.manger.LaunchManager;
import com.syvetor.yyw.utils.PageNavigator;

public class ShortcutPolytechnicActivity extends BaseActivity {

    /**
     * Each action constant selects one branch in onCreate, and branches are tested in order, so if
     * two constants were equal the later branch would never run.
     */
    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REMOVE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REDPACK = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SHORTCUT_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SHORTCUT_EXTRA_FIRST_IN = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Branches set these flags and nothing here resets them, so values carry across launches in
     * the same process. For example, after a withdraw click isNoNeedSplashScreenA2 stays true
     * through a later uninstall click, because only the withdraw branch writes it.
     */
    public static boolean isNeedLaunchAdPage = false;
    public static boolean isNoNeedSplashScreenA2 = false;

    public static boolean launchAppByShortcut = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // With no intent there is nothing to dispatch on, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }

        // The lambda captures the intent read above and compares its action against each constant
        // in turn.
        DelayedTaskUtils.post(() -> {
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                // Existing UninstallActivity instances are closed first, so a second copy does not
                // stack on top when the callback opens a new one.
                checkFinishUninstallActivity();

                // The callback ignores its Boolean, so once invoked it opens the uninstall page
                // whatever result LaunchManager reports.
                LaunchManager.getInstance().handleLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean o) {
                        Intent uninstallIntent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        uninstallIntent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Going through startActivityInternal sets
                        // PermissionFlagManager.currentFlag before UninstallActivity starts.
                        startActivityInternal(uninstallIntent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The DELETE and REMOVE branches repeat the UNINSTALL flow and differ only in the
                // decoded strings they pass to handleLaunch and to the enter-type extra.
                checkFinishUninstallActivity();

                LaunchManager.getInstance().handleLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean o) {
                        Intent uninstallIntent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        uninstallIntent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(uninstallIntent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();

                LaunchManager.getInstance().handleLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean o) {
                        Intent uninstallIntent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        uninstallIntent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(uninstallIntent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                // Unlike the uninstall branches, this branch does not close UninstallActivity and
                // leaves isNoNeedSplashScreenA2 untouched.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{});

                LaunchManager.getInstance().handleLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean o) {
                        // The page source, activity entrance and permission flag are all set
                        // before openPage, so they are in place when the red-pocket page opens.
                        TrackHelper.setPageSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        TrackHelper.setActivityEntrance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});

                        PageNavigator.INSTANCE.openPage(RedPocketReceivedActivity.Companion.getPagePath());
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                // This is the only branch that sets isNeedLaunchAdPage to true, and the only one
                // that writes isNoNeedSplashScreenA2.
                isNeedLaunchAdPage = true;
                isNoNeedSplashScreenA2 = true;
                launchAppByShortcut = true;
                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{});

                LaunchManager.getInstance().handleLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean o) {
                        PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // The withdraw page opens with both boolean arguments false.
                        PageNavigator.INSTANCE.openWithdrawPage(false, false);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {

                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{});

                // The test branch skips LaunchManager and leaves the static flags alone, opening
                // the test page directly through the component provider.
                ComponentManager.Companion.getInstance().getTestProvider().openTestPage();
            } else {
                // Unmatched actions end up here, including a null action, because equals(null)
                // returns false. This branch only builds local strings before finishing.
                final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + getIntent();
            }

            // finish() runs for every branch right after dispatch and does not wait for the
            // LaunchManager callback.
            finish();
        });
    }

    /**
     * Every start of the uninstall page goes through this method, so currentFlag is set before
     * startActivity on each of those paths.
     */
    private void startActivityInternal(Intent intent) {
        PermissionFlagManager.currentFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
        startActivity(intent);
    }

    private void checkFinishUninstallActivity() {
        // ActivityUtils closes any UninstallActivity instances in its activity stack and does
        // nothing when there are none.
        ActivityUtils.finishActivity(UninstallActivity.class);
    }
}
