/*
 * Carries three double amounts, TCharge, TMarkup and TSdiscount, with plain accessors and no
 * arithmetic between them.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class NonchargeableFaresDTO implements Serializable {
    /**
     * As primitive doubles, unset amounts read 0.0 rather than null, so an unset value cannot be
     * told apart from an explicit zero.
     */
    private double TCharge;
    private double TMarkup;
    private double TSdiscount;

    public double getTCharge() {
        return TCharge;
    }

    public void setTCharge(double value) {
        this.TCharge = value;
    }

    public double getTMarkup() {
        return TMarkup;
    }

    public void setTMarkup(double value) {
        this.TMarkup = value;
    }

    public double getTSdiscount() {
        return TSdiscount;
    }

    public void setTSdiscount(double value) {
        this.TSdiscount = value;
    }
}
