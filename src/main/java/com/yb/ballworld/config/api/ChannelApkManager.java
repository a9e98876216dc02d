package com.yb.ballworld.config.api;

import com.yb.ballworld.common.utils.SpUtil;

/**
 * Which kind of APK this is. A full APK, stored as true under KEY_FULL_APK, shows every menu.
 */
public class ChannelApkManager {

    public static final String KEY_FULL_APK = "KEY_FULL_APK";
    private static final ChannelApkManager instance = new ChannelApkManager();

    public static ChannelApkManager getInstance() {
        return instance;
    }

    public boolean isFullApk() {
        return SpUtil.getBoolean(KEY_FULL_APK, false);
    }
}
