/*
 * Wraps one list of FlightSegmentDTO entries; the getter returns the stored list itself, so
 * changes made through it alter this object.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class IntOnwardDTO implements Serializable {
    private ArrayList<FlightSegmentDTO> FlightSegments;

    public ArrayList<FlightSegmentDTO> getFlightSegments() {
        return FlightSegments;
    }

    public void setFlightSegments(ArrayList<FlightSegmentDTO> flightSegments) {
        FlightSegments = flightSegments;
    }
}
