/*
 * Answers whether the device is online by asking NetworkUtil for the connection type and checking
 * it against TYPE_NOT_CONNECTED.
 */
package com.galdavo.networkconnection;

import android.content.Context;

/** Whether the device is online now. */
public class AppStatus {
    private final Context context;

    private AppStatus(Context context) {
        // Holds the application context, so an instance does not keep a passed Activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppStatus getInstance(Context context) {
        // A new instance on each call; nothing is cached between calls.
        return new AppStatus(context);
    }

    public boolean isOnline() {
        return NetworkUtil.getConnectivityStatus(context) != NetworkUtil.TYPE_NOT_CONNECTED;
    }
}
