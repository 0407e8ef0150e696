// Stand-in for utilcode's ActivityUtils: the published utilcode is an AAR whose permission screen
// runs on AppCompat, which a Maven class path cannot hold with its resources.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The top live activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        List<Activity> live = getActivityList();
        return live.isEmpty() ? null : live.get(live.size() - 1);
    }

    /** The live activities that are not finishing, bottom first. */
    public static List<Activity> getActivityList() {
        List<Activity> result = new ArrayList<>();
        for (Activity activity : Utils.activities()) {
            if (!activity.isFinishing()) {
                result.add(activity);
            }
        }
        return result;
    }

    /** Finishes every live activity of exactly the given class. */
    public static void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : Utils.activities()) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }
}
