/*
 * Pairs an IntCountry value with an IntAmount value, both held as text with plain accessors.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class IntTaxDataArray_DTO implements Serializable {
    private String IntCountry;
    /**
     * The amount is a String, so any arithmetic needs the caller to parse it; it reads null until
     * set.
     */
    private String IntAmount;

    public String getIntCountry() {
        return IntCountry;
    }

    public void setIntCountry(String value) {
        this.IntCountry = value;
    }

    public String getIntAmount() {
        return IntAmount;
    }

    public void setIntAmount(String value) {
        this.IntAmount = value;
    }
}
