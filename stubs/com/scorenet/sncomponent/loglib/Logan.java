package com.scorenet.sncomponent.loglib;

import android.util.Log;

/**
 * Stand-in for the Logan logging library (not served): writes to android.util.Log.
 */
public class Logan {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
