package com.galdavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on a form and sees of it: typing, the latest alert, a dialog, the OTP an SMS carried. */
public final class Forms {
    private Forms() {}

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The message of the latest alert (android.app.AlertDialog), null when none was shown. */
    public static String alert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** Waits for the latest dialog to be one that shows the view with that id. */
    public static Dialog dialogWith(int id) {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The digits of the last SMS the stand-in relayed. */
    public static String lastSmsDigits() {
        try {
            JSONArray sms = StandIn.received("sms");
            return sms.getJSONObject(sms.length() - 1).getString("message").replaceAll("\\D", "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
