/*
 * Thin wrapper over one private SharedPreferences file that wipes the file whenever its stored
 * version is lower than the version the caller expects. The constructor reads the version key and
 * calls resetToVersion if the file is older, so callers see either data written at the current
 * version or an empty store. Each put method writes one value through its own editor with apply.
 * Each get method reads with a default supplied by the caller.
 */
package com.dortatec.iop.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigStore {
    private final SharedPreferences preferences;
    private final int targetVersion;
    public static final Companion Companion = new Companion(null);

    public ConfigStore(Context context, String name, int targetVersion) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.targetVersion = targetVersion;
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        // Example: a file with no version key reads 0, so any target above 0 clears it on first
        // open. A file already at version 3 with target 3 is kept as it is.
        if (this.preferences.getInt("version", 0) < this.targetVersion) {
            resetToVersion();
        }
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.preferences.edit().putInt(key, value).apply();
    }

    public final void putString(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.preferences.edit().putString(key, value).apply();
    }

    public final int getInt(String key, int defValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return this.preferences.getInt(key, defValue);
    }

    public final String getString(String key, String defValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(defValue, "defValue");
        return this.preferences.getString(key, defValue);
    }

    /** Clears all values and stores the current version number. */
    public final void resetToVersion() {
        // clear takes effect before the puts of the same editor, so the version key survives the
        // wipe.
        this.preferences.edit().clear().putInt("version", this.targetVersion).apply();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return this.preferences.getBoolean(key, defValue);
    }

    /**
     * Returns a fresh editor for batched writes; nothing is saved until the caller applies or
     * commits it.
     */
    public final SharedPreferences.Editor edit() {
        SharedPreferences.Editor edit = this.preferences.edit();
        Intrinsics.checkExpressionValueIsNotNull(edit, "preferences.edit()");
        return edit;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
