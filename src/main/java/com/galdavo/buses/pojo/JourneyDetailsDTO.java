/*
 * Holds the details of one bus booking as plain strings: route endpoints and their ids, journey
 * and return dates, return-trip flags, the selected seats with their codes and fare amounts, and
 * the boarding point. Each field has a getter and a setter that read or replace it directly, with
 * no parsing, checks or derived values. Every field therefore stays null until its setter is
 * called. Instances are Serializable, so every field must remain a serializable type.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

public class JourneyDetailsDTO implements Serializable {

    /**
     * Dates are kept as text in whatever format the caller supplies; nothing here parses or
     * compares them.
     */
    private String JourneyDate;
    private String SOURCE_ID;
    private String FROMNAME;
    private String TONAME;

    /**
     * This flag and IsReturnYes are stored independently and no code here keeps them in step, so a
     * caller that changes one must update the other itself.
     */
    private String PassengerIsReturnselected;
    private String IsReturnYes;
    private String ReturnTripTITLE_BAR;
    private String PassengerRETURN_DATE;
    /**
     * The seat count is held as a string, so callers must parse it before doing any arithmetic
     * with it.
     */
    private String ReturnNumberOfSeats;
    private String TITLE_BAR;
    private String DESTINATION_ID;

    /**
     * Seat and fare values are strings too, and NetFare and TotalConvienceFee are not computed
     * from the other amounts here. Each holds whatever the caller passes, so any agreement among
     * these fields is up to the caller.
     */
    private String SelectedSeats;
    private String SeatCodes;
    private String Fares;
    private String NetFare;
    private String ServiceTaxes;
    private String OperatorserviceCharge;
    private String ConvienceFee;
    private String TotalConvienceFee;

    /**
     * The boarding id and name are set separately, so nothing here guarantees they describe the
     * same boarding point.
     */
    private String BoardingId;
    private String BoardingName;

    public String getJourneyDate() {
        return JourneyDate;
    }

    /**
     * Replaces the value outright; null and empty strings are accepted unchanged.
     */
    public void setJourneyDate(String JourneyDate) {
        this.JourneyDate = JourneyDate;
    }

    public String getSOURCE_ID() {
        return SOURCE_ID;
    }


    public void setSOURCE_ID(String SOURCE_ID) {
        this.SOURCE_ID = SOURCE_ID;
    }

    public String getDESTINATION_ID() {
        return DESTINATION_ID;
    }


    public void setDESTINATION_ID(String DESTINATION_ID) {
        this.DESTINATION_ID = DESTINATION_ID;
    }

    public String getTITLE_BAR() {
        return TITLE_BAR;
    }

    public void setTITLE_BAR(String TITLE_BAR) {
        this.TITLE_BAR = TITLE_BAR;
    }

    public String getReturnTripTITLE_BAR() {
        return ReturnTripTITLE_BAR;
    }

    public void setReturnTripTITLE_BAR(String ReturnTripTITLE_BAR) {
        this.ReturnTripTITLE_BAR = ReturnTripTITLE_BAR;
    }


    public String getPassengerRETURN_DATE() {
        return PassengerRETURN_DATE;
    }

    public void setPassengerRETURN_DATE(String PassengerRETURN_DATE) {
        this.PassengerRETURN_DATE = PassengerRETURN_DATE;
    }

    public String getFROMNAME() {
        return FROMNAME;
    }

    public void setFROMNAME(String FROMNAME) {
        this.FROMNAME = FROMNAME;
    }

    public String getTONAME() {
        return TONAME;
    }

    public void setTONAME(String TONAME) {
        this.TONAME = TONAME;
    }


    public String getPassengerIsReturnselected() {
        return PassengerIsReturnselected;
    }

    public void setPassengerIsReturnselected(String PassengerIsReturnselected) {
        this.PassengerIsReturnselected = PassengerIsReturnselected;
    }

    public String getIsReturnYes() {
        return IsReturnYes;
    }

    public void setIsReturnYes(String IsReturnYes) {
        this.IsReturnYes = IsReturnYes;
    }

    public String getReturnNumberOfSeats() {
        return ReturnNumberOfSeats;
    }

    public void setReturnNumberOfSeats(String ReturnNumberOfSeats) {
        this.ReturnNumberOfSeats = ReturnNumberOfSeats;
    }

    // Payment Details:

    public String getSelectedSeats() {
        return SelectedSeats;
    }

    public void setSelectedSeats(String SelectedSeats) {
        this.SelectedSeats = SelectedSeats;
    }

    public String getNetFare() {
        return NetFare;
    }

    /**
     * Overwrites only NetFare; the other fare fields keep their previous values.
     */
    public void setNetFare(String NetFare) {
        this.NetFare = NetFare;
    }

    public String getServiceTaxes() {
        return ServiceTaxes;
    }

    public void setServiceTaxes(String ServiceTaxes) {
        this.ServiceTaxes = ServiceTaxes;
    }

    public String getOperatorserviceCharge() {
        return OperatorserviceCharge;
    }

    public void setOperatorserviceCharge(String OperatorserviceCharge) {
        this.OperatorserviceCharge = OperatorserviceCharge;
    }

    public String getFares() {
        return Fares;
    }

    public void setFares(String Fares) {
        this.Fares = Fares;
    }

    public String getSeatCodes() {
        return SeatCodes;
    }

    public void setSeatCodes(String SeatCodes) {
        this.SeatCodes = SeatCodes;
    }

    public String getConvienceFee() {
        return ConvienceFee;
    }

    public void setConvienceFee(String ConvienceFee) {
        this.ConvienceFee = ConvienceFee;
    }

    public String getTotalConvienceFee() {
        return TotalConvienceFee;
    }

    public void setTotalConvienceFee(String TotalConvienceFee) {
        this.TotalConvienceFee = TotalConvienceFee;
    }

    public String getBoardingId() {
        return BoardingId;
    }

    public void setBoardingId(String BoardingId) {
        this.BoardingId = BoardingId;
    }

    public String getBoardingName() {
        return BoardingName;
    }

    public void setBoardingName(String BoardingName) {
        this.BoardingName = BoardingName;
    }
}
