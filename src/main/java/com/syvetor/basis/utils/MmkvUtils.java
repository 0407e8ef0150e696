/*
 * Singleton that returns the MMKV store for an id. MMKV.initialize must have run first, as
 * MainApplication does at startup.
 */
package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

public final class MmkvUtils {

    private static final MmkvUtils INSTANCE = new MmkvUtils();

    private MmkvUtils() {
    }

    public static MmkvUtils getInstance() {
        return INSTANCE;
    }

    public MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
