/*
 * Holds an Id string and a Key string with plain accessors; nothing links the two or checks
 * either, and both read null until set.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class OriginDestinationoptionIdDTO implements Serializable {


    private String Id;
    private String Key;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String value) {
        this.Key = value;
    }
}
