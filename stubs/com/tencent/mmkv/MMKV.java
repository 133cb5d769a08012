// Stand-in for Tencent's MMKV key-value store: its native library cannot load on the JVM, so this
// replacement hands the storage on to Android's SharedPreferences under the same API.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Every call goes to one SharedPreferences file named mmkv.default, so values live there rather
 * than in MMKV's own storage.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // Drops the cached default so that the next defaultMMKV call opens the store through the
        // newly given context.
        defaultInstance = null;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    /**
     * getAll and the two listener methods below work by delegation here, whereas MMKV itself
     * throws UnsupportedOperationException for them.
     */
    @Override public Map<String, ?> getAll() { return store.getAll(); }
    @Override public String getString(String key, String defValue) { return store.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return store.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return store.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return store.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return store.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return store.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return store.contains(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { store.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { store.unregisterOnSharedPreferenceChangeListener(l); }

    // Each write is stored at once, as MMKV does; commit and apply have nothing left to do.
    @Override public Editor putString(String key, String value) { store.edit().putString(key, value).commit(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { store.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { store.edit().putInt(key, value).commit(); return this; }
    @Override public Editor putLong(String key, long value) { store.edit().putLong(key, value).commit(); return this; }
    @Override public Editor putFloat(String key, float value) { store.edit().putFloat(key, value).commit(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { store.edit().putBoolean(key, value).commit(); return this; }
    @Override public Editor remove(String key) { store.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { store.edit().clear().commit(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
