/*
 * Carries one domestic flight result as plain serializable data: a list of FlightSegmentDTO legs
 * and a FareDetails that holds chargeable and non-chargeable fares. The fields have getters only
 * and no setters.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One flight of a domestic search result: its legs and its fares.
 */
public class DomesticReturnFlightDTO implements Serializable {
    private ArrayList<FlightSegmentDTO> FlightSegments;
    private FareDetails FareDetails;

    public ArrayList<FlightSegmentDTO> getFlightSegments() {
        return FlightSegments;
    }

    public FareDetails getFareDetails() {
        return FareDetails;
    }

    /**
     * Both nested fare classes implement Serializable too, because serializing the flight walks
     * every non-transient field and throws NotSerializableException at any field whose type is not
     * serializable.
     */
    public static class FareDetails implements Serializable {
        private ChargeableFares ChargeableFares;
        private NonchargeableFaresDTO NonchargeableFares;

        public ChargeableFares getChargeableFares() {
            return ChargeableFares;
        }

        public NonchargeableFaresDTO getNonchargeableFares() {
            return NonchargeableFares;
        }
    }

    public static class ChargeableFares implements Serializable {
        /**
         * A primitive double, so a fare absent from the source reads as 0.0 rather than null.
         */
        private double ActualBaseFare;
        private double Tax;

        public double getActualBaseFare() {
            return ActualBaseFare;
        }

        public double getTax() {
            return Tax;
        }
    }
}
