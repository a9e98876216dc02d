package com.yb.ballworld.baselib.utils;

import android.text.TextUtils;

import com.yb.ballworld.common.utils.SpUtil;
import com.yb.ballworld.config.SpConstant;

/**
 * The environment mode stored under SpConstant.COMMON_ENV_MODEL: "release", "beta", "test" or
 * "dev". Nothing stored means release; any other value is none of the four.
 */
public class DebugUtils {

    public static boolean isReleaseModel() {
        String model = getModel();
        return TextUtils.isEmpty(model) || "release".equals(model);
    }

    public static boolean isBetaModel() {
        return "beta".equals(getModel());
    }

    public static boolean isTestModel() {
        return "test".equals(getModel());
    }

    public static boolean isDevModel() {
        return "dev".equals(getModel());
    }

    private static String getModel() {
        return SpUtil.getString(SpConstant.COMMON_ENV_MODEL);
    }
}
