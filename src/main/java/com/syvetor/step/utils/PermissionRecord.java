/*
 * Stores whether the required permissions have been requested, as one boolean in the app's
 * PreferenceStore.
 */
package com.syvetor.step.utils;

import com.syvetor.basis.utils.ContextHolder;
import com.syvetor.basis.utils.PreferenceStore;

/**
 * 记录是否已经向用户请求过必要权限
 */
public final class PermissionRecord {

    public static final Companion Companion = new Companion();

    /**
     * The key under which setPermissionRequested saves the flag in the shared preferences file.
     */
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";

    private PermissionRecord() {
    }

    public static final class Companion {

        private Companion() {
        }

        public void setPermissionRequested(boolean requested) {
            // A new store is built on each call, and commit writes synchronously on the calling
            // thread before the method returns.
            PreferenceStore preferences = PreferenceStore.of(ContextHolder.getContext());
            preferences.putBoolean(KEY_PERMISSION_REQUESTED, requested);
            preferences.commit();
        }
    }
}
