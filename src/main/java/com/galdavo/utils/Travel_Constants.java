/*
 * Holds app-wide static key strings, service and menu codes, and one mutable amount. None of the
 * fields is final, so any class can reassign them.
 */
package com.galdavo.utils;

public class Travel_Constants {

    /**
     * B2C and B2B Booking types
     **/

    public static String USER_TYPE = "USER_TYPE";
    /**
     * USER "6" has the same value as HOLIDAY below, so comparing values alone cannot tell the two
     * apart.
     */
    public static String USER = "6";
    public static String AGENT = "4";

    public static String BOOKING_TYPE = "BOOKING_TYPE";
    public static String B2C = "B2C";
    public static String B2B = "B2B";
    public static String B2B_B2C = "B2B_B2C";

    public static String BOOKING_PARAMS = "BOOKING_PARAMS";

    public static String USER_PARAM = "USER_PARAMS";

    public static String RESPONSE = "RESPONSE";

    public static String BUSINESS_LOGIC = "BUSINESS_LOGIC";

    public static String REFERENCE_NUMBER = "REFERENCE_NUMBER";
    public static String PAYMENT_ID = "PAYMENT_ID";
    public static String PAYMENT_GATEWAY_ID = "PAYMENT_GATEWAY_ID";

    public static String SUCCESS = "SUCCESS";
    public static String FAILED = "FAILED";

    public static String TOTAL_AMOUNT = "TOTAL_AMOUNT";
    /**
     * Shared mutable amount that starts at 0 and keeps whatever value was last written by any
     * class.
     */
    public static double  ticket_amount=0;

    public static String NAME = "NAME";
    public static String EMAIL = "EMAIL";
    public static String MOBILE = "MOBILE";

    public static String BLOCK_REQUEST_PARAMS = "BLOCK_REQUEST_PARAMS";
    public static String BLOCK_RESPONSE_PARAMS = "BLOCK_RESPONSE_PARAMS";

    public static String BOOKING_REQUEST = "BOOKING_REQUEST";

    public static String STATUS = "STATUS";

    public static String RETURN_TICKET_REFERNCE_NUMBER = "RETURN_TICKET_REFERNCE_NUMBER";
    public static String RETURN_BOOKING_PARAMS = "RETURN_BOOKING_PARAMS";

    /**
     * The string and Integer codes for the same service differ: FLIGHT "100" against FLIGHTS 3,
     * and HOTEL "101" against HOTELS 5. Code must use the form its comparison expects.
     */
    public static String BUS = "1";
    public static String DOM_CAB = "2";
    public static String FLIGHT = "100";
    public static Integer FLIGHTS = 3;
    public static String HOLIDAY = "6";
    public static String HOTEL = "101";
    public static String RECHARGE = "7";
    public static String GUEST = "5";
    public static String INT_CAB = "19";
    /**
     * These are boxed Integers, so compare them with equals, because == on values above 127 such
     * as 1001 may compare different objects.
     */
    public static Integer BUSES = 1;
    public static Integer HOLIDAYS = 6;
    public static Integer CABS = 19;
    public static Integer HOTELS = 5;

    /**
     * Menu codes run 1001 to 1006, clear of every service code above.
     */
    public static Integer PROFILE=1001;
    public static Integer TRIPS=1002;
    public static Integer OFFERS=1003;

    public static Integer CANCEL=1004;
    public static Integer ABOUTUS=1005;
    public static Integer FEEDBACK=1006;


}
