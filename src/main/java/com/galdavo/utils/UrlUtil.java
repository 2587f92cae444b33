/*
 * Field names and fixed values of the SMS form post; FROM_ID_VALUES is copied from
 * UrlClass.senderid, and later changes to that field do not reach it.
 */
package com.galdavo.utils;

import com.galdavo.UrlClass;

/** The form fields of the SMS gateway (/account/sendsms). */
public class UrlUtil {
    public static final String TO_ID_PARAMS = "mobile";
    public static final String MSG_VALUES_PARAMS = "message";
    public static final String FROM_ID_PARAMS = "senderid";
    public static final String FROM_ID_VALUES = UrlClass.senderid;
    public static final String PASSWORD_PARAMS_OTP = "otp";
    public static final String PASSWORD_VALUES = "1";
}
