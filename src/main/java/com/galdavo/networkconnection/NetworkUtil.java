/*
 * Maps the active network to one of three int constants, and those constants to the matching
 * message strings from Constants.
 */
package com.galdavo.networkconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's connection: wifi, mobile or none. */
public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Both that and a
        // network that is not connected count as offline.
        if (network == null || !network.isConnected()) return TYPE_NOT_CONNECTED;
        // Any connected type other than wifi, ethernet for example, is reported as TYPE_MOBILE.
        return network.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static String getConnectivityStatusString(Context context) {
        int status = getConnectivityStatus(context);
        if (status == TYPE_WIFI) return Constants.CONNECT_TO_WIFI;
        if (status == TYPE_MOBILE) return Constants.CONNECT_TO_MOBILE;
        // Anything other than wifi or mobile, which here means not connected, maps to NOT_CONNECT.
        return Constants.NOT_CONNECT;
    }
}
