/*
 * Converts dp to pixels by delegating to SmartRefresh's DensityUtil.
 */
package com.yb.ballworld.common.utils;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DisplayUtil {

    public static int dip2px(float dpValue) {
        return DensityUtil.dp2px(dpValue);
    }
}
