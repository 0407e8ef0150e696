// Stand-in for ARouter's ISyringe: arouter-api is an AAR on the old support library and
// finds routes by scanning the APK's dex files or with a Gradle plugin; a JVM host has neither.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
