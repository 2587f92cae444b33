/*
 * Holds the details of one onward bus booking leg as a serializable bean: provider names, journey
 * date, selected seats, fare parts, boarding and dropping points, operator and bus type. Every
 * value is kept as a String. Each getter returns its stored field unchanged and each setter
 * overwrites it, with no parsing, validation or derived values. Fields start as null and stay null
 * until set, so callers must handle null on any read. No accessor touches a second field, so
 * setters can be called in any order.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

public class OnwardJourneyDetail_DTO implements Serializable {

	/**
	 * One of four separate provider strings, along with OnwardProvider, OnwardSecondaryProvider
	 * and OnwardObiboAPIProvider; nothing here links them or checks them against each other.
	 */
	private String OnwardApiProvider;

	/**
	 * Kept apart from OnwardTotalConvienceFee; setting one never changes the other, so a caller
	 * that updates the fee must also set the total itself.
	 */
	private String OnwardConvienceFee;
	public String getOnwardConvienceFee() {
		return OnwardConvienceFee;
	}
	public void setOnwardConvienceFee(String onwardConvienceFee) {
		OnwardConvienceFee = onwardConvienceFee;
	}
	
	private String OnwardCancellationPolicy;

	/**
	 * A yes/no setting stored as text, so callers compare string values rather than test a
	 * boolean; null means it was never set.
	 */
	private String OnwardPartialCancellationAllowed;

	private String OnwardProvider;

	
	private String OnwardSecondaryProvider;

	 
	private String OnwardObiboAPIProvider;

	 
	private String OnwardJourneyDate;

	 

	/**
	 * OnwardSelectedSeats and OnwardNumberOfSeats are set independently, and nothing makes sure
	 * the count matches the seats listed.
	 */
	private String OnwardSelectedSeats;

	 

	private String OnwardNumberOfSeats;

	/**
	 * Amounts are held as text, so any arithmetic on the net fare, taxes, service charge or fares
	 * needs parsing by the caller; OnwardFares is not computed from the other amounts here.
	 */
	private String OnwardNetFare;

	private String OnwardServiceTaxes;

	private String OnwardOperatorserviceCharge;

	private String OnwardFares;

	 

	private String OnwardBoadingId;

	private String OnwardBoadingName;

	/**
	 * Only the id of the dropping point is held, while the boarding point has both an id and a
	 * name.
	 */
	private String OnwardDroppingId;
	public String getOnwardDroppingId() {
		return OnwardDroppingId;
	}
	public void setOnwardDroppingId(String onwardDroppingId) {
		OnwardDroppingId = onwardDroppingId;
	}

	 

	private String OnwardSeatCode;

	 

	private String OnwardOperator;

	private String OnwardBusType;

	private String OnwardBusTypeID;

	private String OnwarddepartureTime;
	
	private String OnwardTotalConvienceFee;
	public String getOnwardTotalConvienceFee() {
		return OnwardTotalConvienceFee;
	}
	public void setOnwardTotalConvienceFee(String onwardTotalConvienceFee) {
		OnwardTotalConvienceFee = onwardTotalConvienceFee;
	}
	 
	public String getOnwardOperator() {
		return OnwardOperator;
	}

	public void setOnwardOperator(String onwardOperator) {
		OnwardOperator = onwardOperator;
	}

	public String getOnwardBusType() {
		return OnwardBusType;
	}

	public void setOnwardBusType(String onwardBusType) {
		OnwardBusType = onwardBusType;
	}

	public String getOnwardBusTypeID() {
		return OnwardBusTypeID;
	}

	public void setOnwardBusTypeID(String onwardBusTypeID) {
		OnwardBusTypeID = onwardBusTypeID;
	}

	/**
	 * The JavaBeans property name that comes from this getter is onwarddepartureTime, with a
	 * lowercase d after Onward, and property-based mappers will bind by that name.
	 */
	public String getOnwarddepartureTime() {
		return OnwarddepartureTime;
	}

	public void setOnwarddepartureTime(String onwarddepartureTime) {
		OnwarddepartureTime = onwarddepartureTime;
	}

	 

	 

	 

	 

	public String getOnwardCancellationPolicy() {
		return OnwardCancellationPolicy;
	}

	public void setOnwardCancellationPolicy(String onwardCancellationPolicy) {
		OnwardCancellationPolicy = onwardCancellationPolicy;
	}

	public String getOnwardPartialCancellationAllowed() {
		return OnwardPartialCancellationAllowed;
	}

	public void setOnwardPartialCancellationAllowed(
			String onwardPartialCancellationAllowed) {
		OnwardPartialCancellationAllowed = onwardPartialCancellationAllowed;
	}

	public String getOnwardProvider() {
		return OnwardProvider;
	}

	public void setOnwardProvider(String onwardProvider) {
		OnwardProvider = onwardProvider;
	}

	public String getOnwardSecondaryProvider() {
		return OnwardSecondaryProvider;
	}

	public void setOnwardSecondaryProvider(String onwardSecondaryProvider) {
		OnwardSecondaryProvider = onwardSecondaryProvider;
	}

	public String getOnwardObiboAPIProvider() {
		return OnwardObiboAPIProvider;
	}

	public void setOnwardObiboAPIProvider(String onwardObiboAPIProvider) {
		OnwardObiboAPIProvider = onwardObiboAPIProvider;
	}

	public String getOnwardJourneyDate() {
		return OnwardJourneyDate;
	}

	public void setOnwardJourneyDate(String onwardJourneyDate) {
		OnwardJourneyDate = onwardJourneyDate;
	}

	public String getOnwardSelectedSeats() {
		return OnwardSelectedSeats;
	}

	public void setOnwardSelectedSeats(String onwardSelectedSeats) {
		OnwardSelectedSeats = onwardSelectedSeats;
	}

	public String getOnwardNumberOfSeats() {
		return OnwardNumberOfSeats;
	}

	public void setOnwardNumberOfSeats(String onwardNumberOfSeats) {
		OnwardNumberOfSeats = onwardNumberOfSeats;
	}

	public String getOnwardNetFare() {
		return OnwardNetFare;
	}

	public void setOnwardNetFare(String onwardNetFare) {
		OnwardNetFare = onwardNetFare;
	}

	public String getOnwardServiceTaxes() {
		return OnwardServiceTaxes;
	}

	public void setOnwardServiceTaxes(String onwardServiceTaxes) {
		OnwardServiceTaxes = onwardServiceTaxes;
	}

	public String getOnwardOperatorserviceCharge() {
		return OnwardOperatorserviceCharge;
	}

	public void setOnwardOperatorserviceCharge(
			String onwardOperatorserviceCharge) {
		OnwardOperatorserviceCharge = onwardOperatorserviceCharge;
	}

	public String getOnwardFares() {
		return OnwardFares;
	}

	public void setOnwardFares(String onwardFares) {
		OnwardFares = onwardFares;
	}

	/**
	 * Boading is the spelling used in both boarding accessors, so their property names are
	 * onwardBoadingId and onwardBoadingName.
	 */
	public String getOnwardBoadingId() {
		return OnwardBoadingId;
	}

	public void setOnwardBoadingId(String onwardBoadingId) {
		OnwardBoadingId = onwardBoadingId;
	}

	public String getOnwardBoadingName() {
		return OnwardBoadingName;
	}

	public void setOnwardBoadingName(String onwardBoadingName) {
		OnwardBoadingName = onwardBoadingName;
	}

	public String getOnwardSeatCode() {
		return OnwardSeatCode;
	}

	public void setOnwardSeatCode(String onwardSeatCode) {
		OnwardSeatCode = onwardSeatCode;
	}

	public String getOnwardApiProvider() {
		return OnwardApiProvider;
	}

	public void setOnwardApiProvider(String onwardApiProvider) {
		OnwardApiProvider = onwardApiProvider;
	}

}
