package com.galdavo.utils;

import android.os.Build;

/**
 * The travel keys of Travel_Constants, with the device values sent at travel registration and
 * the keys of the travel user's details (Login_utils).
 */
public class Constants extends Travel_Constants {
    public static final String DeviceModel = Build.MODEL;
    public static final String DeviceOs = "Android";
    public static final String DeviceOsversion = Build.VERSION.RELEASE;

    public static final String USERID = "USERID";
    public static final String USERTYPE = "USERTYPE";

    public static final String AGENT_CURRENCY_SYMBOL = "\u20B9 ";
}
