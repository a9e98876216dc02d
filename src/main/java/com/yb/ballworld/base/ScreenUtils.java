package com.yb.ballworld.base;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
