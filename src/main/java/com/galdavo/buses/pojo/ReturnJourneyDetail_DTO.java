/*
 * Mirrors the onward-leg bean for the return leg, holding provider names, journey date, seats,
 * fare parts, boarding point, operator and bus type as Strings. Each getter hands back its field
 * unchanged and each setter overwrites it, with no checks or derived values, so any field that is
 * not set stays null. No accessor touches a second field, so the order of setter calls does not
 * matter.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

public class ReturnJourneyDetail_DTO implements Serializable {
 
	/**
	 * One of four independent provider strings, along with ReturnProvider, ReturnSecondaryProvider
	 * and ReturnObiboAPIProvider; none is filled from another.
	 */
	private String ReturnApiProvider;

	/**
	 * A flag kept as text, so callers must compare strings; null means the value was never
	 * supplied.
	 */
	private String ReturnPartialCancellationAllowed;

	 

	private String ReturnSecondaryProvider;

	private String ReturnObiboAPIProvider;

	/**
	 * Independent of ReturnTotalConvienceFee; updating this value does not update the total, so
	 * the caller must set both.
	 */
	private String ReturnConvienceFee;
	public String getReturnConvienceFee() {
		return ReturnConvienceFee;
	}

	public void setReturnConvienceFee(String returnConvienceFee) {
		ReturnConvienceFee = returnConvienceFee;
	}

	private String ReturnJourneyDate;

	 

	private String ReturnSelectedSeats;

	 

	/**
	 * The seat count is stored separately from ReturnSelectedSeats and is not checked against it.
	 */
	private String ReturnNumberOfSeats;

	/**
	 * All fare parts are text, so the caller parses them before any arithmetic; ReturnFares is not
	 * derived here from the net fare, taxes or service charge.
	 */
	private String ReturnNetFare;

	private String ReturnServiceTaxes;

	private String ReturnOperatorserviceCharge;

	private String ReturnFares;

	 

	private String ReturnBoadingId;

	private String ReturnBoadingName;

	 

	/**
	 * The seat code is a separate field from ReturnSelectedSeats, and neither is filled from the
	 * other.
	 */
	private String ReturnSeatCode;
	
	private String ReturnTotalConvienceFee;
	 
	public String getReturnTotalConvienceFee() {
		return ReturnTotalConvienceFee;
	}

	public void setReturnTotalConvienceFee(String returnTotalConvienceFee) {
		ReturnTotalConvienceFee = returnTotalConvienceFee;
	}

	private String ReturnProvider;

	 

	private String ReturnCancellationPolicy;

	private String ReturnOperator;

	private String ReturnBusType;

	private String ReturnBusTypeID;

	private String ReturndepartureTime;

	public String getReturnOperator() {
		return ReturnOperator;
	}

	public void setReturnOperator(String returnOperator) {
		ReturnOperator = returnOperator;
	}

	public String getReturnBusType() {
		return ReturnBusType;
	}

	public void setReturnBusType(String returnBusType) {
		ReturnBusType = returnBusType;
	}

	public String getReturnBusTypeID() {
		return ReturnBusTypeID;
	}

	public void setReturnBusTypeID(String returnBusTypeID) {
		ReturnBusTypeID = returnBusTypeID;
	}

	/**
	 * Under JavaBeans naming this getter yields the property returndepartureTime, not
	 * returnDepartureTime, which matters for mappers that bind by property name.
	 */
	public String getReturndepartureTime() {
		return ReturndepartureTime;
	}

	public void setReturndepartureTime(String returndepartureTime) {
		ReturndepartureTime = returndepartureTime;
	}

	 

	 

	 

	public String getReturnCancellationPolicy() {
		return ReturnCancellationPolicy;
	}

	public void setReturnCancellationPolicy(String returnCancellationPolicy) {
		ReturnCancellationPolicy = returnCancellationPolicy;
	}

	public String getReturnPartialCancellationAllowed() {
		return ReturnPartialCancellationAllowed;
	}

	public void setReturnPartialCancellationAllowed(
			String returnPartialCancellationAllowed) {
		ReturnPartialCancellationAllowed = returnPartialCancellationAllowed;
	}

	public String getReturnProvider() {
		return ReturnProvider;
	}

	public void setReturnProvider(String returnProvider) {
		ReturnProvider = returnProvider;
	}

	public String getReturnSecondaryProvider() {
		return ReturnSecondaryProvider;
	}

	public void setReturnSecondaryProvider(String returnSecondaryProvider) {
		ReturnSecondaryProvider = returnSecondaryProvider;
	}

	public String getReturnObiboAPIProvider() {
		return ReturnObiboAPIProvider;
	}

	public void setReturnObiboAPIProvider(String returnObiboAPIProvider) {
		ReturnObiboAPIProvider = returnObiboAPIProvider;
	}

	public String getReturnJourneyDate() {
		return ReturnJourneyDate;
	}

	public void setReturnJourneyDate(String returnJourneyDate) {
		ReturnJourneyDate = returnJourneyDate;
	}

	public String getReturnSelectedSeats() {
		return ReturnSelectedSeats;
	}

	public void setReturnSelectedSeats(String returnSelectedSeats) {
		ReturnSelectedSeats = returnSelectedSeats;
	}

	public String getReturnNumberOfSeats() {
		return ReturnNumberOfSeats;
	}

	public void setReturnNumberOfSeats(String returnNumberOfSeats) {
		ReturnNumberOfSeats = returnNumberOfSeats;
	}

	public String getReturnNetFare() {
		return ReturnNetFare;
	}

	public void setReturnNetFare(String returnNetFare) {
		ReturnNetFare = returnNetFare;
	}

	public String getReturnServiceTaxes() {
		return ReturnServiceTaxes;
	}

	public void setReturnServiceTaxes(String returnServiceTaxes) {
		ReturnServiceTaxes = returnServiceTaxes;
	}

	public String getReturnOperatorserviceCharge() {
		return ReturnOperatorserviceCharge;
	}

	public void setReturnOperatorserviceCharge(
			String returnOperatorserviceCharge) {
		ReturnOperatorserviceCharge = returnOperatorserviceCharge;
	}

	public String getReturnFares() {
		return ReturnFares;
	}

	public void setReturnFares(String returnFares) {
		ReturnFares = returnFares;
	}

	/**
	 * Boading is the spelling used in both boarding accessors, so their property names are
	 * returnBoadingId and returnBoadingName.
	 */
	public String getReturnBoadingId() {
		return ReturnBoadingId;
	}

	public void setReturnBoadingId(String returnBoadingId) {
		ReturnBoadingId = returnBoadingId;
	}

	public String getReturnBoadingName() {
		return ReturnBoadingName;
	}

	public void setReturnBoadingName(String returnBoadingName) {
		ReturnBoadingName = returnBoadingName;
	}

	public String getReturnSeatCode() {
		return ReturnSeatCode;
	}

	public void setReturnSeatCode(String returnSeatCode) {
		ReturnSeatCode = returnSeatCode;
	}

	public String getReturnApiProvider() {
		return ReturnApiProvider;
	}

	public void setReturnApiProvider(String returnApiProvider) {
		ReturnApiProvider = returnApiProvider;
	}

}
