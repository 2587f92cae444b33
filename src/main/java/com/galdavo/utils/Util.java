package com.galdavo.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galdavo.home.activity.HomeActivity;
import com.galdavo.networkconnection.AppStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the travel screens. The travel API answers in an envelope:
 * {"ResponseStatus": 200 on success, "Message": text, "BookingStatus": code, ...}.
 */
public class Util {

    public static boolean isNetworkAvailable(Context context) {
        return AppStatus.getInstance(context).isOnline();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void startHomeActivity(Context context) {
        Intent home = new Intent(context, HomeActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(home);
    }

    /** The envelope's ResponseStatus; 0 when there is none. */
    public static int getResponseCode(String response) {
        JSONObject envelope = envelope(response);
        return envelope == null ? 0 : envelope.optInt("ResponseStatus");
    }

    /** The ResponseStatus of a seat block or booking answer; 0 when there is none. */
    public static int getBlockResponseCode(String response) {
        return getResponseCode(response);
    }

    /** The envelope's Message; a plain text is its own message. */
    public static String getResponseMessage(String response) {
        JSONObject envelope = envelope(response);
        return envelope == null ? response : envelope.optString("Message", null);
    }

    /** The booking's status code, "" when the answer gives none. */
    public static String getBookingStatus(String response) {
        JSONObject envelope = envelope(response);
        return envelope == null ? "" : envelope.optString("BookingStatus");
    }

    /** A price rounded to paise. */
    public static double getprice(double price) {
        return Math.round(price * 100) / 100.0;
    }

    private static JSONObject envelope(String response) {
        if (response == null) return null;
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }
}
