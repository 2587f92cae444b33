/*
 * Carries the chosen filter as three string lists, each created empty so a caller can add to it
 * without a null check. A setter replaces a whole list with the caller's own list instead of
 * copying it.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filter chosen on FilterActivity: operator names, boarding points (lower case) and bus type
 * codes ("1" AC seater, "2" AC sleeper, "3" non-AC seater, "4" non-AC sleeper).
 */
public class Bus_Fliter_Data_DTO implements Serializable {
    private ArrayList<String> Operators = new ArrayList<>();
    private ArrayList<String> BoardingPoints = new ArrayList<>();
    private ArrayList<String> BusType = new ArrayList<>();
    private ArrayList<HashMap<String, String>> Filter_Array = new ArrayList<>();

    public ArrayList<String> getOperators() {
        return Operators;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here, and passing null
     * replaces the empty default with null.
     */
    public void setOperators(ArrayList<String> operators) {
        Operators = operators;
    }

    public ArrayList<String> getBoardingPoints() {
        return BoardingPoints;
    }

    public void setBoardingPoints(ArrayList<String> boardingPoints) {
        BoardingPoints = boardingPoints;
    }

    /**
     * Holds codes "1" to "4", the same values as AvailableBusesDTO's SeatType.
     */
    public ArrayList<String> getBusType() {
        return BusType;
    }

    public void setBusType(ArrayList<String> busType) {
        BusType = busType;
    }

    public void setFilter_Array(ArrayList<HashMap<String, String>> filter_Array) {
        Filter_Array = filter_Array;
    }
}
