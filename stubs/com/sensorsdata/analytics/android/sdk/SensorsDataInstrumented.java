// Stand-in for the SensorsData analytics SDK's SensorsDataInstrumented marker: the
// analytics SDK is not needed to run the app on a JVM host, so this stand-in records nothing.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
