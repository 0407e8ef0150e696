// Stand-in for utilcode's obfuscated ActivityUtils-like helper: the published utilcode
// is an AAR whose permission screen runs on AppCompat, which a Maven class path cannot
// hold, and these names are in no published package.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class liIiiliLLiL {

    private liIiiliLLiL() {
    }

    /** The top live activity that is not finishing, or null. */
    public static Activity iIi1L11ILLi() {
        List<Activity> live = lLIi1LL();
        return live.isEmpty() ? null : live.get(live.size() - 1);
    }

    /** The live activities that are not finishing, bottom first. */
    public static List<Activity> lLIi1LL() {
        List<Activity> result = new ArrayList<>();
        for (Activity activity : Utils.activities()) {
            if (!activity.isFinishing()) {
                result.add(activity);
            }
        }
        return result;
    }

    /** Finishes every live activity of exactly the given class. */
    public static void Ll1il1Il(Class<? extends Activity> clazz) {
        for (Activity activity : Utils.activities()) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }
}
