/*
 * Carries the seat-layout response for one trip: the seat list, a seats script, layout type,
 * boarding and dropping point lists, provider, and a response status with a message. Accessors
 * store and return values directly, and every field is null until set.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Trip_Details_DTO implements Serializable {
	private String TripId;

	public String getTripId() {
		return TripId;
	}

	public void setTripId(String tripId) {
		TripId = tripId;
	}

	private ArrayList<Seat_DTO> Seats;

	/**
	 * Returns the same list the setter stored, not a copy, so changes a caller makes to it show up
	 * in this object; the boarding and dropping lists are handed out the same way.
	 */
	public ArrayList<Seat_DTO> getSeats() {
		return Seats;
	}

	public void setSeats(ArrayList<Seat_DTO> seats) {
		Seats = seats;
	}

	public String getSeatsScript() {
		return SeatsScript;
	}

	public void setSeatsScript(String seatsScript) {
		SeatsScript = seatsScript;
	}

	public String getLayoutType() {
		return LayoutType;
	}

	public void setLayoutType(String layoutType) {
		LayoutType = layoutType;
	}

	public ArrayList<BoardingDetails_Pojo> getBoardingTimes() {
		return BoardingTimes;
	}

	public void setBoardingTimes(ArrayList<BoardingDetails_Pojo> boardingTimes) {
		BoardingTimes = boardingTimes;
	}

	public ArrayList<DropingpointDetails_Pojo> getDroppingTimes() {
		return DroppingTimes;
	}

	public void setDroppingTimes(
			ArrayList<DropingpointDetails_Pojo> droppingTimes) {
		DroppingTimes = droppingTimes;
	}

	public String getProvider() {
		return Provider;
	}

	public void setProvider(String provider) {
		Provider = provider;
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	private String SeatsScript;

	private String LayoutType;

	private ArrayList<BoardingDetails_Pojo> BoardingTimes;

	private ArrayList<DropingpointDetails_Pojo> DroppingTimes;

	private String Provider;

	/**
	 * ResponseStatus and Message are plain text set by whoever fills this object, and nothing here
	 * ties a message to a particular status.
	 */
	private String ResponseStatus;

	private String Message;

}
