/*
 * Holds one bus of a search result with getters only and no constructor or setters, so its values
 * are written by whatever code fills the fields directly. The field names keep the capitalised
 * keys of the response. Being Serializable, an instance can be written whole along with its two
 * stop lists, since BoardingDetails_Pojo and DropingpointDetails_Pojo are Serializable too.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One bus of a search result ("AvailableTrips"). Values arrive as text: DepartureTime as
 * "hh:mm aa", Fares as one or more amounts joined by "/", CancellationPolicy as "a:b:c;a:b:c",
 * SeatType as a bus type code "1" to "4", ConvenienceFeeType "0" for a percentage.
 */
public class AvailableBusesDTO implements Serializable {
    private String Id;
    private String Travels;
    private String DisplayName;
    private String BusType;
    /**
     * Uses the same codes as Bus_Fliter_Data_DTO's BusType list, so a filter can compare the two
     * strings directly.
     */
    private String SeatType;
    /**
     * "hh:mm aa" is a 12-hour time with an AM/PM marker, so sorting the raw text does not sort by
     * time: "09:00 PM" comes before "10:00 AM".
     */
    private String DepartureTime;
    private String ArrivalTime;
    private String AvailableSeats;
    /**
     * Must be split on "/" before any arithmetic: "500/650" gives the two fares 500 and 650.
     */
    private String Fares;
    private String Mticket;
    private String Duration;
    /**
     * Splits first on ";" into rules, then each rule on ":" into three parts: "a:b:c;d:e:f" gives
     * two rules of three parts each.
     */
    private String CancellationPolicy;
    private String PartialCancellationAllowed;
    private String Provider;
    private String SecondaryProvider;
    private String APIprovider;
    /**
     * Read together with ConvenienceFeeType: with type "0" this is a percentage, so "2" on a fare
     * of 500 adds 10.
     */
    private String ConvenienceFee;
    private String ConvenienceFeeType;
    /**
     * The getter hands out this same list, not a copy, so a caller that edits it edits this bus.
     */
    private ArrayList<BoardingDetails_Pojo> BoardingTimes;
    private ArrayList<DropingpointDetails_Pojo> DroppingTimes;

    public String getId() {
        return Id;
    }

    public String getTravels() {
        return Travels;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getBusType() {
        return BusType;
    }

    public String getSeatType() {
        return SeatType;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public String getAvailableSeats() {
        return AvailableSeats;
    }

    public String getFares() {
        return Fares;
    }

    public String getMticket() {
        return Mticket;
    }

    public String getDuration() {
        return Duration;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public String getPartialCancellationAllowed() {
        return PartialCancellationAllowed;
    }

    public String getProvider() {
        return Provider;
    }

    public String getSecondaryProvider() {
        return SecondaryProvider;
    }

    public String getAPIprovider() {
        return APIprovider;
    }

    public String getConvenienceFee() {
        return ConvenienceFee;
    }

    public String getConvenienceFeeType() {
        return ConvenienceFeeType;
    }

    public ArrayList<BoardingDetails_Pojo> getBoardingTimes() {
        return BoardingTimes;
    }

    public ArrayList<DropingpointDetails_Pojo> getDroppingTimes() {
        return DroppingTimes;
    }
}
