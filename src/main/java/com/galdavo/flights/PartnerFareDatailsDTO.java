/*
 * Carries a partner fare's net fares and commission as unparsed strings, plus an int commission
 * type, through plain accessors.
 */
package com.galdavo.flights;

import java.io.Serializable;

public class PartnerFareDatailsDTO implements Serializable {
    private String NetFares;
    private String Commission;
    /**
     * A primitive int, so it reads 0 until setCommissionType is called.
     */
    private int CommissionType;

    public String getNetFares() {
        return NetFares;
    }

    public void setNetFares(String netFares) {
        NetFares = netFares;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public int getCommissionType() {
        return CommissionType;
    }

    public void setCommissionType(int commissionType) {
        CommissionType = commissionType;
    }
}
