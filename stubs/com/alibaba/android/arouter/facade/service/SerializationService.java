// Stand-in for ARouter's SerializationService: arouter-api is an AAR on the old support
// library and finds routes by scanning the APK's dex files or with a Gradle plugin; a JVM
// host has neither. Nothing calls its members, so this is an empty marker.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
