package com.galdavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavo.networkconnection.AppStatus;

/** Keeps UrlClass.isonline up to date as the connection comes and goes. */
public class OnlineStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UrlClass.isonline = AppStatus.getInstance(context).isOnline() ? 1 : 0;
    }
}
