package com.galdavo.flights.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the flight API's date-times ("yyyy-MM-ddTHH:mm:ss", or with a space for the "T") for
 * display. A text that does not parse is shown as it came.
 */
public class Flight_Utils {

    /** "HH:mm", zero-padded so that times sort as text. */
    public static String getTime(String dateTime) {
        return format(dateTime, "HH:mm");
    }

    /** "dd MMM yyyy", e.g. "25 Dec 2024". */
    public static String getDate(String dateTime) {
        return format(dateTime, "dd MMM yyyy");
    }

    /** The time between departure and arrival, e.g. "2h 05m". */
    public static String getDuration(String departure, String arrival) {
        Date from = parse(departure), to = parse(arrival);
        if (from == null || to == null) return "";
        long minutes = (to.getTime() - from.getTime()) / 60000;
        return String.format(Locale.ENGLISH, "%dh %02dm", minutes / 60, minutes % 60);
    }

    /** The number of stops of a flight with the given number of legs. */
    public static String getLength(int segments) {
        return String.valueOf(segments - 1);
    }

    private static String format(String dateTime, String pattern) {
        Date date = parse(dateTime);
        return date == null ? dateTime : new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static Date parse(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime.replace("T", " "));
        } catch (ParseException e) {
            return null;
        }
    }
}
