package com.galdavo.flights.pojo;

import java.io.Serializable;

/**
 * One flight of an international search result, as ResultIPC hands it between screens.
 */
public class InternationalFlightsDTO implements Serializable {
}
