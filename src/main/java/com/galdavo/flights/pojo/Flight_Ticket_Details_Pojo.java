/*
 * Holds a booked ticket: onward and return legs as FlightSegmentDTO lists, fare parts as text for
 * each direction, passenger names packed into one string, and the booking references. The onward
 * fare fields from ActualBaseFare to Conveniencefee pair one-to-one with the "Ret" fields, while
 * PromoCodeAmount, CurrencyValue and CurrencyID have no return twin.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A booked flight ticket as the ticket details call returns it. Fares are amounts as text; the
 * "Ret" fares belong to the return legs, which are empty or absent on a one-way ticket. Names
 * holds one passenger per "~", the parts of a name joined by "|".
 */
public class Flight_Ticket_Details_Pojo implements Serializable {
    private List<FlightSegmentDTO> OnwardFlightSegments;
    private List<FlightSegmentDTO> ReturnFlightSegments;
    /**
     * The amounts are Strings, so a caller must parse them; Double.parseDouble throws on null or
     * on an empty text, so a missing fare needs a guard before it is summed.
     */
    private String ActualBaseFare;
    private String Tax;
    private String TCharge;
    private String TMarkup;
    private String STax;
    private String Conveniencefee;
    private String PromoCodeAmount;
    private String CurrencyValue;
    private String CurrencyID;
    private String ActualBaseFareRet;
    private String TaxRet;
    private String TChargeRet;
    private String TMarkupRet;
    private String STaxRet;
    private String ConveniencefeeRet;
    /**
     * Splitting takes two steps: split on "~" for passengers, then on "\\|" for name parts.
     * String.split takes a regex, and a bare "|" matches the empty string and breaks the name into
     * single characters. E.g. "A|B~C|D" gives "A|B" and "C|D", then ["A","B"] and ["C","D"].
     */
    private String Names;
    private String BookingRefNo;
    private String APIRefNo;
    private String BookingDate;

    public List<FlightSegmentDTO> getOnwardFlightSegments() {
        return OnwardFlightSegments;
    }

    public List<FlightSegmentDTO> getReturnFlightSegments() {
        return ReturnFlightSegments;
    }

    public String getActualBaseFare() {
        return ActualBaseFare;
    }

    public String getTax() {
        return Tax;
    }

    public String getTCharge() {
        return TCharge;
    }

    public String getTMarkup() {
        return TMarkup;
    }

    public String getSTax() {
        return STax;
    }

    public String getConveniencefee() {
        return Conveniencefee;
    }

    public String getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public String getCurrencyValue() {
        return CurrencyValue;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getActualBaseFareRet() {
        return ActualBaseFareRet;
    }

    public String getTaxRet() {
        return TaxRet;
    }

    public String getTChargeRet() {
        return TChargeRet;
    }

    public String getTMarkupRet() {
        return TMarkupRet;
    }

    public String getSTaxRet() {
        return STaxRet;
    }

    public String getConveniencefeeRet() {
        return ConveniencefeeRet;
    }

    public String getNames() {
        return Names;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getAPIRefNo() {
        return APIRefNo;
    }

    public String getBookingDate() {
        return BookingDate;
    }
}
