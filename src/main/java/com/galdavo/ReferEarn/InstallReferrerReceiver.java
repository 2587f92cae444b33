package com.galdavo.ReferEarn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavo.utils.CustomSharedPreferences;

/** Keeps the install referrer (the link id of whoever shared the app) as the user's "linked by". */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) new CustomSharedPreferences(context).setlinkedby(referrer);
    }
}
