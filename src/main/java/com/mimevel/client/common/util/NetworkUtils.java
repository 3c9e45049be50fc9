/*
 * Answers connection questions through the system ConnectivityManager, which manager fetches
 * afresh from the given Context on every call. isNetworkAvailable and isMobileNetwork look at the
 * active network. isWifiConnected and isMobileConnected each ask about one network type, whichever
 * network is active.
 */
package com.mimevel.client.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state from the ConnectivityManager.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // A null NetworkInfo means there is no such network, so the result is false instead of an
        // exception.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = manager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = manager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is mobile data rather than Wi-Fi.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // Only the type is checked here, not whether the network is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
