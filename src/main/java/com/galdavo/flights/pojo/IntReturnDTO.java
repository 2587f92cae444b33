/*
 * Wraps one list of ReturnFlightSegmentDTO entries, null until set; the setter keeps the caller's
 * list reference as given, without copying.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class IntReturnDTO implements Serializable {
     private ArrayList <ReturnFlightSegmentDTO> FlightSegments;

    public ArrayList<ReturnFlightSegmentDTO> getFlightSegments() {
        return FlightSegments;
    }

    public void setFlightSegments(ArrayList<ReturnFlightSegmentDTO> flightSegments) {
        FlightSegments = flightSegments;
    }
}
