/*
 * A booked hotel stay as read from the ticket details call. The getters only hand back fields that
 * the class itself never assigns, so each one returns null, 0 or 0.0 until something outside fills
 * the object. The two nested types carry the hotel's name, address and convenience fee, and one
 * room type per booked room. Because every type here implements Serializable, the whole booking
 * can travel as one object under Java serialization, as long as the list in RoomDetails is
 * serializable too.
 */
package com.galdavo.hotels.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A booked hotel stay as the ticket details call returns it. Adults and Children hold one count
 * per room joined by "~"; CurrencyValue is the rate the fares are multiplied by for display.
 */
public class Hotel_Tickets_DTO implements Serializable {
    /**
     * The fare is a String while PromoCodeAmount and ConvenienceFee are doubles. Fare "1000" with
     * CurrencyValue "0.5" must both be parsed before multiplying, which gives 500 for display.
     */
    private String Fare;
    private HotelDetail HotelDetail;
    private double PromoCodeAmount;
    private String CurrencyValue;
    private String CurrencyID;
    private String Adults;
    private String Children;
    private String ArrivalDate;
    private String DepartureDate;
    /**
     * Number of nights, kept apart from the two date strings; nothing here checks that it matches
     * them.
     */
    private int NoOfdays;
    /**
     * With Rooms = 2, Adults would read like "2~1", one count per room.
     */
    private int Rooms;
    private String BookingRefNo;
    private String Allocid;
    private List<RoomDetail> RoomDetails;

    public String getFare() {
        return Fare;
    }

    public HotelDetail getHotelDetail() {
        return HotelDetail;
    }

    public double getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public String getCurrencyValue() {
        return CurrencyValue;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getAdults() {
        return Adults;
    }

    public String getChildren() {
        return Children;
    }

    public String getArrivalDate() {
        return ArrivalDate;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public int getNoOfdays() {
        return NoOfdays;
    }

    public int getRooms() {
        return Rooms;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getAllocid() {
        return Allocid;
    }

    public List<RoomDetail> getRoomDetails() {
        return RoomDetails;
    }

    /**
     * Static nested class, so it can be serialized without an outer Hotel_Tickets_DTO instance.
     */
    public static class HotelDetail implements Serializable {
        private double ConvenienceFee;
        private String HotelName;
        private String HotelAddress;

        public double getConvenienceFee() {
            return ConvenienceFee;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getHotelAddress() {
            return HotelAddress;
        }
    }

    /**
     * One entry per room. It has only a type and no fare of its own.
     */
    public static class RoomDetail implements Serializable {
        private String RoomType;

        public String getRoomType() {
            return RoomType;
        }
    }
}
