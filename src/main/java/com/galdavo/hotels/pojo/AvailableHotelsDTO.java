package com.galdavo.hotels.pojo;

import java.io.Serializable;

/**
 * One hotel of a search result, as ResultIPC hands it between screens.
 */
public class AvailableHotelsDTO implements Serializable {
}
