/*
 * For each PDU in an incoming SMS broadcast, it decodes the message and strips every non-digit
 * from the body. The digits go to the bound listener if there is one, and are then shown in a
 * toast. The listener is static and shared by every receiver instance; bindListener replaces it,
 * and null stops forwarding.
 */
package com.galdavo.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

/**
 * A custom {@link BroadcastReceiver} that passes the digits of each received SMS to the bound listener.
 */
public class MySMSBroadCastReceiver extends BroadcastReceiver {


    String digits;
    Boolean b;


    private static SmsListener mListener;
    String xyz;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");

        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            smsMessage.getDisplayOriginatingAddress();

            String messageBody = smsMessage.getMessageBody();
            // For example, a body "Code 12-34" yields "1234"; a body with no digits yields an
            // empty string that is still forwarded and shown.
            digits = messageBody.replaceAll("[^0-9]", "");
            //Pass on the text to our listener.
            if (mListener != null) mListener.messageReceived(digits);
            Toast.makeText(context, "" + digits, Toast.LENGTH_SHORT).show();

        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
