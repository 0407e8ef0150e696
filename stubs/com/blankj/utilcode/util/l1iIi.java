// Stand-in for utilcode's obfuscated ToastUtils-like helper: the published utilcode is an
// AAR whose permission screen runs on AppCompat, which a Maven class path cannot hold,
// and these names are in no published package.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class l1iIi {

    private l1iIi() {
    }

    /** Shows a short toast on the main thread. */
    public static void LIl1IiL(CharSequence text) {
        ThreadUtils.IlIiliL1LI(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
