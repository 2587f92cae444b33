/*
 * Groups three String attributes, Availability, ResBookDesigCode and IntBIC, each set and read on
 * its own through plain accessors.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class InternationalreturnBookingClass_DTO implements Serializable {

    /**
     * Availability is held as text, not a number, so comparing values needs parsing by the caller;
     * all three fields read null until set.
     */
    private String Availability;
    private String ResBookDesigCode;
    private String IntBIC;

    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String value) {
        this.Availability = value;
    }

    public String getResBookDesigCode() {
        return ResBookDesigCode;
    }

    public void setResBookDesigCode(String value) {
        this.ResBookDesigCode = value;
    }

    public String getIntBIC() {
        return IntBIC;
    }

    public void setIntBIC(String value) {
        this.IntBIC = value;
    }
}
