/*
 * Launch activity that keeps the normal status bar and hosts StepMainFragment in a container built
 * in code.
 */
package com.syvetor.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.step.R;
import com.syvetor.step.main.StepMainFragment;

/**
 * 启动页: 显示计步页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find the container again when the activity is
        // recreated.
        container.setId(R.id.main_container);
        setContentView(container);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_container, StepMainFragment.newInstance()).commit();
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
