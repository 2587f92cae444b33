/*
 * Holds search result lists for flights, hotels and buses in one shared in-memory object, so one
 * part of the app can store a list and another can fetch it by token. Every setter stores its
 * list, increments the one shared counter and returns the new value as the token. Every getter
 * returns its list only if given the current counter value, otherwise null. Any later set, of any
 * list type, therefore makes all earlier tokens stale, so a token must be redeemed before the next
 * set.
 */
package com.galdavo.common.activities;

import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.flights.pojo.DomesticOnwardFlightDTO;
import com.galdavo.flights.pojo.DomesticReturnFlightDTO;
import com.galdavo.flights.pojo.InternationalFlightsDTO;
import com.galdavo.hotels.pojo.AvailableHotelsDTO;

import java.util.ArrayList;

public class ResultIPC {
	
	/**
	 * Created lazily on the first get() call and not reset anywhere in this class.
	 */
	private static ResultIPC instance;
	
	// Token returned by every setter; getters hand out data only for the latest token.
	private int sync = 0;
	
	private ArrayList<DomesticReturnFlightDTO> flights_dom_return;
	private ArrayList<DomesticOnwardFlightDTO> flights_main_dto;
	private ArrayList<InternationalFlightsDTO> flights_International;
	private ArrayList<InternationalFlightsDTO> flights_International_Ret;
    private ArrayList<AvailableHotelsDTO> largeData;
    private ArrayList<AvailableBusesDTO> mBusesData;
	
	/**
	 * Synchronized so that two first calls at once cannot each create a separate instance.
	 */
	public synchronized static ResultIPC get() {
		if(instance == null) instance = new ResultIPC();
		return instance;
	}
	
	public ArrayList<InternationalFlightsDTO> getFlights_International_Ret(int sync) {
		if(sync == this.sync) return flights_International_Ret;
		return null;
	}
	
	/**
	 * Example: if this returns 3 and setLargeData is called next, the counter becomes 4 and
	 * getFlights_International_Ret(3) returns null even though the list is still held.
	 */
	public int setFlights_International_Ret(ArrayList<InternationalFlightsDTO> internationalFlights) {
		this.flights_International_Ret = internationalFlights;
		this.sync++;
		return sync;
	}

	public ArrayList<InternationalFlightsDTO> getFlights_International(int sync) {
		if(sync == this.sync) return flights_International;
		return null;
	}
	
	public int setFlights_International(ArrayList<InternationalFlightsDTO> internationalFlights) {
		this.flights_International = internationalFlights;
		this.sync++;
		return sync;
	}
	
	public ArrayList<DomesticOnwardFlightDTO> getFlights_main_dto(int sync) {
		if(sync == this.sync) return flights_main_dto;
		return null;
	}
	
	public int setFlights_main_dto(ArrayList<DomesticOnwardFlightDTO> mainDto) {
		this.flights_main_dto = mainDto;
		this.sync++;
		return sync;
	}

	public ArrayList<DomesticReturnFlightDTO> getFlights_dom_return(int sync) {
		if(sync == this.sync) return flights_dom_return;
		return null;
	}

	public int setFlights_dom_return(ArrayList<DomesticReturnFlightDTO> returnFlights) {
		this.flights_dom_return = returnFlights;
		this.sync++;
		return sync;
	}
    public int setLargeData(ArrayList<AvailableHotelsDTO> largeData)
    {
        this.largeData=largeData;
        this.sync++;
        return sync;
    }
    public ArrayList<AvailableHotelsDTO> getLargeData(int sync)
    {
        if(sync == this.sync){ return largeData;
        }else{
            return null;
        }
    }

    /**
     * Uses the same counter as the flight and hotel setters, so calling it invalidates their
     * tokens too.
     */
    public int setBusesLargeData(ArrayList<AvailableBusesDTO> mBusesData) {

        this.mBusesData = mBusesData;
        sync++;
        return sync;
    }

    /**
     * Null is also returned when the stored list is null, so callers cannot tell that case from a
     * stale token.
     */
    public ArrayList<AvailableBusesDTO> getBusesLargeData(int syncWith) {

        if (syncWith == sync) return mBusesData;
        else return null;
    }
}
