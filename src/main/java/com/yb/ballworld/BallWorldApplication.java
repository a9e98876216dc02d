package com.yb.ballworld;

import android.app.Application;

import com.bfw.util.ToastUtils;
import com.yb.ballworld.baselib.utils.AppUtils;
import com.yb.ballworld.config.api.MenuConfigHelper;

/**
 * Gives the utilities the application context, then loads the menu config.
 */
public class BallWorldApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        ToastUtils.init(this);
        MenuConfigHelper.getInstance().init();
    }
}
