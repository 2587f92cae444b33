/*
 * Describes one flight leg as text values read through getters, with a nested BookingClassFare for
 * the fare rule and a baggage object. ReturnFlightSegmentDTO extends this class without adding
 * members, so any field added or changed here also shapes return legs. The departure and arrival
 * texts are in the form that Flight_Utils parses for its time, date and duration helpers.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

/**
 * One leg of a flight, in a search result or on a booked ticket. DepartureDateTime and
 * ArrivalDateTime are "yyyy-MM-ddTHH:mm:ss".
 */
public class FlightSegmentDTO implements Serializable {
    private String AirLineName;
    private String OperatingAirlineCode;
    private String OperatingAirlineFlightNumber;
    private String DepartureAirportCode;
    private String ArrivalAirportCode;
    private String IntDepartureAirportName;
    private String IntArrivalAirportName;
    /**
     * Kept as text; Flight_Utils.getDuration parses both ends, e.g. a departure at 10:00:00 and an
     * arrival at 12:05:00 on the same day give 125 minutes, shown as "2h 05m".
     */
    private String DepartureDateTime;
    private String ArrivalDateTime;
    private String Duration;
    private String AccumulatedDuration;
    private String ImageFileName;
    /**
     * BookingClassFare is nested and Serializable, so a serialized leg carries its fare rule with
     * it.
     */
    private BookingClassFare BookingClassFare;
    private InternationalReturnBaggageAllowed_DTO BaggageAllowed;

    public String getAirLineName() {
        return AirLineName;
    }

    public String getOperatingAirlineCode() {
        return OperatingAirlineCode;
    }

    public String getOperatingAirlineFlightNumber() {
        return OperatingAirlineFlightNumber;
    }

    public String getDepartureAirportCode() {
        return DepartureAirportCode;
    }

    public String getArrivalAirportCode() {
        return ArrivalAirportCode;
    }

    public String getIntDepartureAirportName() {
        return IntDepartureAirportName;
    }

    public String getIntArrivalAirportName() {
        return IntArrivalAirportName;
    }

    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public String getArrivalDateTime() {
        return ArrivalDateTime;
    }

    public String getDuration() {
        return Duration;
    }

    public String getAccumulatedDuration() {
        return AccumulatedDuration;
    }

    public String getImageFileName() {
        return ImageFileName;
    }

    public BookingClassFare getBookingClassFare() {
        return BookingClassFare;
    }

    public InternationalReturnBaggageAllowed_DTO getBaggageAllowed() {
        return BaggageAllowed;
    }

    /** The fare class of a leg; Rule is e.g. "Refundable". */
    public static class BookingClassFare implements Serializable {
        private String Rule;

        public String getRule() {
            return Rule;
        }
    }
}
