package com.yb.ballworld.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yb.ballworld.common.utils.SpUtil;
import com.yb.ballworld.config.SpConstant;

/**
 * The application context that the utilities work in, and what the app knows of its own build.
 */
public class AppUtils {

    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The channel stored under SpConstant.COMMON_CHANNEL_CODE, "" when none is.
     */
    public static String getQtxChannel() {
        return SpUtil.getString(SpConstant.COMMON_CHANNEL_CODE, "");
    }

    public static String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
