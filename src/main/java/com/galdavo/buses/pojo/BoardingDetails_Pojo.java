package com.galdavo.buses.pojo;

import java.io.Serializable;

/**
 * One boarding point of a bus trip, as the travel API sends it in "BoardingTimes" (and, for a
 * booked ticket, in "BoardingDroppingDetails").
 */
public class BoardingDetails_Pojo implements Serializable {
    private String PointId;
    private String Location;
    private String Time;

    public String getPointId() {
        return PointId;
    }

    public String getLocation() {
        return Location;
    }

    public String getTime() {
        return Time;
    }
}
