package com.yb.ballworld.config.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.yb.ballworld.baselib.utils.AppUtils;

/**
 * One named SharedPreferences file of menu switches, opened by init.
 */
public class ConfigFile {

    private String fileName;
    private SharedPreferences sp;

    public void init(String fileName) {
        this.fileName = fileName;
        sp = AppUtils.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean isInit() {
        return sp != null;
    }

    /**
     * Removes every entry; true once that is stored.
     */
    public boolean clear() {
        return sp != null && sp.edit().clear().commit();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The entry under key, null when there is none or the file is not open.
     */
    public String getString(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    public String getFileName() {
        return fileName;
    }
}
