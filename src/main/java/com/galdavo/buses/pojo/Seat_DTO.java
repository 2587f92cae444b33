package com.galdavo.buses.pojo;

import java.io.Serializable;

/**
 * One seat of the seat map. Every value arrives as text: Row, Column, Length and Width are whole
 * numbers, Zindex is "0" (lower deck) or "1" (upper deck), Fare, Servicetax and
 * OperatorServiceCharge are amounts, IsAvailableSeat and IsLadiesSeat are "true" or "false".
 */
public class Seat_DTO implements Serializable {
    private String Row;
    private String Column;
    private String Zindex;
    private String Number;
    private String Fare;
    private String IsAvailableSeat;
    private String IsLadiesSeat;
    private String Length;
    private String Width;
    private String Servicetax;
    private String OperatorServiceCharge;
    private String SeatCode;

    public String getRow() {
        return Row;
    }

    public String getColumn() {
        return Column;
    }

    public String getZindex() {
        return Zindex;
    }

    public String getNumber() {
        return Number;
    }

    public String getFare() {
        return Fare;
    }

    public String getIsAvailableSeat() {
        return IsAvailableSeat;
    }

    public String getIsLadiesSeat() {
        return IsLadiesSeat;
    }

    public String getLength() {
        return Length;
    }

    public String getWidth() {
        return Width;
    }

    public String getServicetax() {
        return Servicetax;
    }

    public String getOperatorServiceCharge() {
        return OperatorServiceCharge;
    }

    public String getSeatCode() {
        return SeatCode;
    }
}
