/*
 * Opens an invisible activity with no open or close animation, then runs a stored callback once
 * that activity resumes, so the caller's work runs after the screen reaches the foreground. start
 * keeps the callback in a static field and launches from the given activity, the top activity, or
 * the application context; onResume finishes at once and hands the callback off.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.vipgift.StringDecoder;

@Route(path = "/gz_yyw/main/ShowSplashScreenActivity")
public class ShowSplashScreenActivity extends BaseTransparentActivity {


    @Override
    protected int layoutResID() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations suppresses the exit transition so the close is not
        // visible.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();

        if (mCallback != null) {
            mCallback.run();
            // Clearing after the run keeps a later resume from firing the same callback a second
            // time.
            mCallback = null;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    private static Runnable mCallback; //防止重复回调

    public static void start(Activity activity, Runnable callback) {
        if (activity == null) {
            // fall back to the current top activity
            activity = ActivityUtils.getTopActivity();
        }
        // A callback still pending from an earlier start is run now rather than dropped before it
        // is replaced.
        if (mCallback != null) {
            mCallback.run();
        }
        mCallback = callback;
        if (activity == null) {
            Context context = ContextHolder.getContext();
            Intent intent = new Intent(context, ShowSplashScreenActivity.class);
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ShowSplashScreenActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }
}
