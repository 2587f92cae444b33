/*
 * Holds NetFares and Commission as text plus an integer CommissionType, each with a plain getter
 * and setter.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class PartnerFareDatailsDTO implements Serializable {

    private String NetFares;
    private String Commission;
    /**
     * Being a primitive int, CommissionType reads 0 until set, while the two String fields read
     * null; no meaning for type codes is defined here.
     */
    private int CommissionType;

    public String getNetFares() {
        return NetFares;
    }

    public void setNetFares(String value) {
        this.NetFares = value;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String value) {
        this.Commission = value;
    }

    public int getCommissionType() {
        return CommissionType;
    }

    public void setCommissionType(int value) {
        this.CommissionType = value;
    }
}
