// Stand-in for the SensorsData analytics SDK's SensorsDataAutoTrackHelper: the analytics
// SDK is not needed to run the app on a JVM host, so this plain stand-in records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public final class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }
}
