/*
 * Shows a single button that asks the system to uninstall this app, using ACTION_DELETE on a
 * package: URI built from its own package name.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.yyw.R;

/**
 * 卸载页: 请系统卸载本应用
 */
public class UninstallActivity extends BaseActivity {

    public static final String UNINSTALL_ENTER_TYPE = "uninstall_enter_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button uninstall = new Button(this);
        uninstall.setText(R.string.uninstall);
        // The system uninstall screen asks the user to confirm; this activity removes nothing
        // itself.
        uninstall.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName()))));
        setContentView(uninstall);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
