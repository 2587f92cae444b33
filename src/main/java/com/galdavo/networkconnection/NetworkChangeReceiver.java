/*
 * On every broadcast it reads the connectivity string from NetworkUtil. When the trimmed value
 * equals Constants.NOT_CONNECT, it shows the shared CustomAlertDialogNetwork labelled "Retry" with
 * identifier 1. The received context then serves as the callback.
 */
package com.galdavo.networkconnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * BroadcastReceiver use for checking network connectivity
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    Context mContext;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        mContext = context;
        String status = NetworkUtil.getConnectivityStatusString(context);
        Log.e("Receiver ", "" + status);
        if (status.trim().equals(Constants.NOT_CONNECT)) {
            CustomAlertDialogNetwork.getInstance().showConfirmDialog("Retry", mContext, 1);
        }
    }
}
