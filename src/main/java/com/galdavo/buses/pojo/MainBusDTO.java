/*
 * Carries a bus search result: a list of available trips plus a provider count, a numeric response
 * status and a message, each read and written through plain accessors.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MainBusDTO implements Serializable {
	
	private ArrayList<AvailableBusesDTO> AvailableTrips;
	/**
	 * Both counts stay 0 until their setters are called.
	 */
	private int ProvidersCount,ResponseStatus;
	private String Message;

	public ArrayList<AvailableBusesDTO> getAvailableTrips() {
		return AvailableTrips;
	}


	/**
	 * Keeps the list reference passed in rather than a copy, so later changes to that list show
	 * through getAvailableTrips.
	 */
	public void setAvailableBuses(ArrayList<AvailableBusesDTO> AvailableTrips) {
		this.AvailableTrips = AvailableTrips;
	}

	public int getProvidersCount() {
		return ProvidersCount;
	}

	public void setProvidersCount(int ProvidersCount) {
		this.ProvidersCount = ProvidersCount;
	}

	public int getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(int ResponseStatus) {
		this.ResponseStatus = ResponseStatus;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}
}
