/*
 * Wraps the app's package-named SharedPreferences file with one lazily created editor. Puts
 * collect in that editor and reach storage only when commit is called; reads do not see
 * uncommitted puts.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences
 */
public final class PreferenceStore {

    private final SharedPreferences preferences;
    /**
     * Created on the first put and kept afterwards, so later puts and commits reuse the same
     * editor.
     */
    private SharedPreferences.Editor editor;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore of(Context context) {
        return new PreferenceStore(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public boolean commit() {
        // With no puts ever made, commit returns true without touching storage. Otherwise it
        // writes synchronously and returns the editor's result.
        return editor == null || edit().commit();
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
