/*
 * Holds check-in and hand baggage allowances as two independent String fields with plain
 * accessors.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class InternationalReturnBaggageAllowed_DTO implements Serializable {
    /**
     * Both allowances are free text with no unit or format enforced, and each reads null until
     * set.
     */
    private String CheckInBaggage;
    private String HandBaggage;

    public String getCheckInBaggage() {
        return CheckInBaggage;
    }

    public void setCheckInBaggage(String value) {
        this.CheckInBaggage = value;
    }

    public String getHandBaggage() {
        return HandBaggage;
    }

    public void setHandBaggage(String value) {
        this.HandBaggage = value;
    }
}
