package com.galdavo.networkconnection;

/**
 * Constants class use for storing network connectivity values
 */

public class Constants {
    public static final String CONNECT_TO_MOBILE = "MOBILE";
    public static final String CONNECT_TO_WIFI = "WIFI";
    /**
     * The receivers trim the status and compare it to this value before showing the retry dialog.
     */
    public static final String NOT_CONNECT = "NOT_CONNECT";
    /**
     * Same string as the platform's connectivity change broadcast action.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
}
