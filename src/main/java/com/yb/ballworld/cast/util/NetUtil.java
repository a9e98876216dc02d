/*
 * Asks ConnectivityManager for the active network and reports whether it is connected Wi-Fi.
 */
package com.yb.ballworld.cast.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * Whether the active network is a connected Wi-Fi.
     */
    public static boolean isWIFIAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the result is false, and a connected mobile network also gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
