// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * SharedPreferences wrapper (one preferences file). Objects are stored as Gson JSON strings;
 * putObj(key, null) removes the entry and getObj of a missing, empty or unreadable entry is null.
 */
public class SPUtils {
    /** Name of the preferences file; chosen by this stand-in. */
    private static final String PREFS_NAME = "hzlh_sdk_prefs";

    private final SharedPreferences sp;
    private static final Gson gson = new Gson();

    private SPUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A wrapper over the preferences file of context's application (Android caches the file itself). */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public <T> T getObj(String key, Class<T> cls) {
        String json = sp.getString(key, null);
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void putObj(String key, Object obj) {
        if (obj == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, gson.toJson(obj)).apply();
        }
    }

    /** Stored string, or "" when there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Stored flag (callers cast the result to boolean). */
    public Object getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Stored int, or 0 when there is none. */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
