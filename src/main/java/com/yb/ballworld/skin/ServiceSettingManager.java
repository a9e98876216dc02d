package com.yb.ballworld.skin;

import com.yb.ballworld.common.utils.SpUtil;

/**
 * Server settings that override the environment's: the H5 URL stored under KEY_H5_URL, empty
 * unless one is stored.
 */
public class ServiceSettingManager {

    public static final String KEY_H5_URL = "KEY_SERVICE_SETTING_H5_URL";
    private static final ServiceSettingManager instance = new ServiceSettingManager();

    public static ServiceSettingManager getInstance() {
        return instance;
    }

    public String getH5Url() {
        return SpUtil.getString(KEY_H5_URL, "");
    }
}
