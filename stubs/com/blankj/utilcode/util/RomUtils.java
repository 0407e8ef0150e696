// Stand-in for utilcode's RomUtils: the published utilcode is an AAR whose permission screen
// runs on AppCompat, which a Maven class path cannot hold with its resources.
package com.blankj.utilcode.util;

import android.os.Build;

import java.util.Locale;

public final class RomUtils {

    private RomUtils() {
    }

    public static RomInfo getRomInfo() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return new RomInfo(manufacturer.toLowerCase(Locale.ROOT), Build.DISPLAY);
    }

    /** Whether this is a Xiaomi ROM. */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    public static class RomInfo {
        private final String name;
        private final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return "RomInfo{name=" + name + ", version=" + version + "}";
        }
    }
}
