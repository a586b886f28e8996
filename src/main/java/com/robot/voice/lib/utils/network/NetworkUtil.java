/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected and
 * which kind of link it uses.
 */
package com.robot.voice.lib.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // With no active network, info is null and the device counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "4G" for LTE, the type's name for other networks, "" when not connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Checked only after wifi, so a wifi link never reaches it. Other mobile subtypes fall
        // through to the type's name, such as "MOBILE".
        if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
            return "4G";
        }
        return info.getTypeName();
    }
}
