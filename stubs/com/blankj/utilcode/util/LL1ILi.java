// Stand-in for utilcode's obfuscated RomUtils-like helper: the published utilcode is an
// AAR whose permission screen runs on AppCompat, which a Maven class path cannot hold,
// and these names are in no published package.
package com.blankj.utilcode.util;

import android.os.Build;

import java.util.Locale;

public final class LL1ILi {

    private LL1ILi() {
    }

    public static RomInfo LLiLL() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return new RomInfo(manufacturer.toLowerCase(Locale.ROOT), Build.DISPLAY);
    }

    /** Whether this is a Xiaomi ROM. */
    public static boolean i11iLlLL1l1() {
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
