/*
 * Reads and writes string and boolean settings in one private SharedPreferences file. The file is
 * fetched through AppUtils' context on every call, so AppUtils.init must have run first.
 */
package com.yb.ballworld.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yb.ballworld.baselib.utils.AppUtils;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SpUtil {

    /**
     * CastStart writes ballworld_settings.xml by hand, so this name must match that file.
     */
    private static final String FILE_NAME = "ballworld_settings";

    public static String getString(String key) {
        // A missing key gives null here, not an empty string.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    /**
     * apply updates the in-memory value at once and writes it to disk in the background.
     */
    public static void put(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getSp() {
        return AppUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
