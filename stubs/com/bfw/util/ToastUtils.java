package com.bfw.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toast helper (not served): a short Toast on the context given to init.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
