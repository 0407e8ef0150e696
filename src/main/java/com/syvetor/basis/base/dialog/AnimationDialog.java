/*
 * Abstract dialog that, when created, sets the subclass layout, applies the platform dialog window
 * animation and then calls init.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class AnimationDialog extends Dialog {

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        // init runs last, so subclasses can find views from the layout set above.
        init();
    }

    protected abstract void init();

    protected abstract int getLayoutResource();
}
