package com.galdavo.hotels.pojo;

import java.io.Serializable;

/**
 * One hotel of a search result, as ResultIPC hands it between screens: its room type and the fare
 * of the rooms for the whole stay.
 */
public class AvailableHotelsDTO implements Serializable {
    private String Id;
    private String HotelName;
    private String HotelAddress;
    private String RoomType;
    private double Fare;

    public String getId() {
        return Id;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public String getRoomType() {
        return RoomType;
    }

    public double getFare() {
        return Fare;
    }
}
