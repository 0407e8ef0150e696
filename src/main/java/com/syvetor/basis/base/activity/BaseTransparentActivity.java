/*
 * Abstract base activity that sets the subclass's layout in onCreate, skipping it when layoutResID
 * returns 0, and then always calls initView.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutResID is called twice here, so it must return the same value on each call.
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }

    /**
     * @return 页面布局, 0 表示没有布局
     */
    protected abstract int layoutResID();

    protected abstract void initView();
}
