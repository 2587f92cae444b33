/*
 * Holds one booked ticket as read-only values. The per-passenger strings must be split on "~" and
 * then matched by position. ConvenienceFee and PromoCodeAmount are single numbers for the whole
 * ticket, not joined text.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

/**
 * A booked bus ticket as the ticket details call returns it. JourneyDate is "dd-MM-yyyy";
 * Names, SeatNos, Fares, Servicetax and ServiceCharge hold one entry per passenger joined by "~".
 */
public class Bus_Tickets_Pojo implements Serializable {
    /**
     * Entry i of Names, SeatNos, Fares, Servicetax and ServiceCharge is the same passenger: Names
     * "A~B" with SeatNos "4~5" puts A in seat 4 and B in seat 5.
     */
    private String Names;
    private String SeatNos;
    private String APIRefNo;
    private String JourneyDate;
    private String DepartureTime;
    private String SourceName;
    private String DestinationName;
    private String BookingDate;
    private String OperatorName;
    private String BusTypeName;
    private String BookingRefNo;
    private String Fares;
    private String Servicetax;
    private String ServiceCharge;
    /**
     * Already a number, unlike the "~"-joined amounts above, so it needs no parsing or splitting.
     */
    private double ConvenienceFee;
    private double PromoCodeAmount;
    /**
     * An int code whose values are not spelled out here.
     */
    private int UserType;
    /**
     * Typed as one BoardingDetails_Pojo, so it holds a single point with PointId, Location and
     * Time rather than a list.
     */
    private BoardingDetails_Pojo BoardingDroppingDetails;

    public String getNames() {
        return Names;
    }

    public String getSeatNos() {
        return SeatNos;
    }

    public String getAPIRefNo() {
        return APIRefNo;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public String getBusTypeName() {
        return BusTypeName;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getFares() {
        return Fares;
    }

    public String getServicetax() {
        return Servicetax;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public double getConvenienceFee() {
        return ConvenienceFee;
    }

    public double getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public int getUserType() {
        return UserType;
    }

    public BoardingDetails_Pojo getBoardingDroppingDetails() {
        return BoardingDroppingDetails;
    }
}
