package com.galdavo.flights.pojo;

import java.io.Serializable;

/**
 * One flight of a domestic one-way search result, as ResultIPC hands it between screens.
 */
public class DomesticOnwardFlightDTO implements Serializable {
}
