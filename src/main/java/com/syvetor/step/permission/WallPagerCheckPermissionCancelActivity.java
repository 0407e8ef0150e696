/*
 * Trampoline activity that ends at once with RESULT_CANCELED. This hands a cancel result straight
 * back to the caller's onActivityResult under the requestCode passed to start.
 */
package com.syvetor.step.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 无需或无法拉起壁纸设置页时打开: 立即以取消结束, 让调用方的 onActivityResult 继续
 */
public class WallPagerCheckPermissionCancelActivity extends Activity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WallPagerCheckPermissionCancelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
        // Called after finish, so the activity closes with no transition animation.
        overridePendingTransition(0, 0);
    }
}
