package com.galdavo.flights.pojo;

/**
 * A leg of the return journey of an international flight; it has the shape of an onward leg.
 */
public class ReturnFlightSegmentDTO extends FlightSegmentDTO {
}
