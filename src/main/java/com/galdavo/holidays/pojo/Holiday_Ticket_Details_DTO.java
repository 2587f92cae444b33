/*
 * Holds one booked holiday package as read-only values: package, destination and room details,
 * party counts, the fare parts and the booking reference. Unlike the flight ticket, amounts here
 * are doubles and counts are ints, while CurrencyValue and JourneyDate stay as text.
 */
package com.galdavo.holidays.pojo;

import java.io.Serializable;

/**
 * A booked holiday package. Duration counts nights; Name holds the parts of the lead
 * passenger's name joined by "|".
 */
public class Holiday_Ticket_Details_DTO implements Serializable {
    private String HolidayPackageName;
    private String CurrencyID;
    /**
     * Primitive, so a value absent from the source reads as 0; a zero here, or in Rooms,
     * AdultCount and ChildCount, cannot be told apart from a missing value.
     */
    private int Duration;
    /**
     * TotalFare, ServiceCharge, PromoCodeAmount and Conveniencefee are separate fields, and this
     * class combines none of them.
     */
    private double TotalFare;
    private double ServiceCharge;
    private double PromoCodeAmount;
    private double Conveniencefee;
    private String CurrencyValue;
    private String JourneyDate;
    private String RoomType;
    private String BookingRefNo;
    private String SubCategoryName;
    private int Rooms;
    private int AdultCount;
    private int ChildCount;
    /**
     * Split on "\\|", not "|", because String.split takes a regex and a bare pipe splits on the
     * empty string.
     */
    private String Name;
    private String DestinationName;

    public String getHolidayPackageName() {
        return HolidayPackageName;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public int getDuration() {
        return Duration;
    }

    public double getTotalFare() {
        return TotalFare;
    }

    public double getServiceCharge() {
        return ServiceCharge;
    }

    public double getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public double getConveniencefee() {
        return Conveniencefee;
    }

    public String getCurrencyValue() {
        return CurrencyValue;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public int getRooms() {
        return Rooms;
    }

    public int getAdultCount() {
        return AdultCount;
    }

    public int getChildCount() {
        return ChildCount;
    }

    public String getName() {
        return Name;
    }

    public String getDestinationName() {
        return DestinationName;
    }
}
