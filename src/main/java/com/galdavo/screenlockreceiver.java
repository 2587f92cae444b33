/*
 * Opens the Screenlock activity when the device is unlocked after its screen has turned off. A
 * string flag on the receiver instance links the two broadcasts.
 */
package com.galdavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public class screenlockreceiver extends BroadcastReceiver {
    IntentFilter intentFilter;
    Handler handler;
    Runnable runnable,runnable1;
    OnlineStatusReceiver receiver1;
    boolean flag=false;
    private boolean killMe = false;
    private boolean killMe1 = false;
    private String TAG = "ScreenActionReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        receiver1 = new OnlineStatusReceiver();
        handler = new Handler();
        intentFilter = new IntentFilter();
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenoff="1";

        }
        // show the lock screen only when the device is unlocked after the screen went off
        if(action.equals(Intent.ACTION_USER_PRESENT)){
            if(screenoff.equals("1")) {
                Intent intent1 = new Intent(context, Screenlock.class);
                context.startActivity(intent1);
                screenoff="";
            }
        }
    }
    /**
     * The flag lives on the instance, so the off-then-unlock sequence is caught only when the same
     * registered receiver gets both broadcasts.
     */
    String screenoff="";

    /**
     * Filter used to register this receiver. SCREEN_ON is included, but onReceive takes no action
     * on it.
     */
    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }


}
