/*
 * Runs flights end to end. The search form opens Flights_Domestic_Return, a row is tapped, and
 * passengers are held through the shared hold step. Payment then goes through the gateway to
 * Travel_Booking_Activity and the ticket screen. The tests check per-passenger fare arithmetic,
 * the list's durations, stops, currency conversion and sorts, and a booking that loses the last
 * seat to an earlier one and is refunded to the wallet. Assertions read both the screens and the
 * travel data and balance kept by StandIn.
 */
package com.galdavo.flights;

import static com.galdavo.buses.TravelScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.Wait;
import com.galdavo.buses.TravelScreens;
import com.galdavo.buses.Travel_Booking_Activity;
import com.galdavo.buses.Travel_Payment_Activity;
import com.galdavo.buses.Travel_Ticket_Details;
import com.galdavo.home.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

    @Before
    public void logIn() {
        TravelScreens.logIn("9876543210", "pass1234");
    }

    /** The search form for Mumbai to Goa sent: the flight list. */
    private static Flights_Domestic_Return search(String passengers) {
        Flights_Search_Activity form = Robolectric.buildActivity(Flights_Search_Activity.class).setup().get();
        // Airport codes are typed in lower case, and the ticket later shows them in upper case.
        // The passenger count goes into Adults_et as text.
        type(form, R.id.Origin_et, "bom");
        type(form, R.id.Destination_et, "goi");
        type(form, R.id.DepartureDate_et, DAY);
        type(form, R.id.Adults_et, passengers);
        form.findViewById(R.id.Search_btn).performClick();
        Flights_Domestic_Return flights = next(form, Flights_Domestic_Return.class);
        RecyclerView list = flights.findViewById(R.id.Flights_list);
        // Waits only for the adapter to exist, not for a row count, so each test checks the count
        // itself.
        Wait.until(() -> list.getAdapter() != null);
        return flights;
    }

    private static View flight(Flights_Domestic_Return flights, int position) {
        return row(flights.findViewById(R.id.Flights_list), position);
    }

    private static List<String> airlines(Flights_Domestic_Return flights) {
        List<String> names = new ArrayList<>();
        // Reads exactly three rows, so it suits only a search in which all three flights are
        // listed.
        for (int i = 0; i < 3; i++) names.add(text(flight(flights, i), R.id.flightName_tv));
        return names;
    }

    @Test
    public void aFlightForTwoIsPaidOnlineBookedAndShownLegByLeg() throws Exception {
        Flights_Domestic_Return flights = search("2");
        // Blue Skies has one seat left
        assertEquals(2, ((RecyclerView) flights.findViewById(R.id.Flights_list)).getAdapter().getItemCount());
        // base 3200, tax 450, charges 100 and markup 50 for each
        assertEquals("\u20B9 7600.0", text(flight(flights, 0), R.id.Flight_NetFare_tv));
        // Tapping a row fills Selected_tv with the airline, two spaces and the fare for all
        // passengers.
        flight(flights, 0).performClick();
        assertEquals("Air Konkan  \u20B9 7600.0", text(flights, R.id.Selected_tv));
        // Two comma-separated names become two passengers, who appear on separate lines of the
        // ticket.
        Travel_Payment_Activity pay = hold(flights, "Asha Rao, Ravi Rao");
        // and a service tax of 30 each
        assertEquals("\u20B9 7660", text(pay, R.id.Amount_tv));

        // PaymentGateway.paid is still false from logIn, so the gateway answers with failure: a
        // toast and no booking screen. After setting it to true, paying again from the same
        // payment screen succeeds.
        payOnline(pay);
        assertEquals("Transaction is failed !Please Try Again ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        PaymentGateway.paid = true;
        payOnline(pay);

        Travel_Ticket_Details ticket = ticket(started(pay, Travel_Booking_Activity.class));
        // The test waits for the details scroll view to have children before reading any ticket
        // field.
        Wait.until(() -> ((ViewGroup) ticket.findViewById(R.id.flightDetailsScrollview)).getChildCount() > 0);
        assertEquals("BOM", text(ticket, R.id.source));
        assertEquals("GOI", text(ticket, R.id.destination));
        assertEquals("AK-201", text(ticket, R.id.flightNumber));
        assertEquals("09:30", text(ticket, R.id.departure_time));
        assertEquals("15 Mar 2027", text(ticket, R.id.Departure_Date));
        assertEquals("Check-In : 15 Kg/Person, Hand: 7 Kg/Person", text(ticket, R.id.Baggage));
        assertEquals("\u20B9 7660.0", text(ticket, R.id.onwardfare_tv));
        assertEquals("Asha Rao \n\nRavi Rao", text(ticket, R.id.Passengers_Names));
        assertEquals("TR1001", text(ticket, R.id.Reference_No));

        // The payment and the booking are taken as the first entries of their arrays; logIn reset
        // the data, so no earlier ones exist.
        JSONObject payment = travel().getJSONArray("payments").getJSONObject(0);
        assertEquals("Gateway", payment.getString("Via"));
        assertEquals(7660, payment.getDouble("Amount"), 0.001);
        assertEquals("Booked", travel().getJSONArray("bookings").getJSONObject(0).getString("Status"));
        // The wallet stands at 1500 after this gateway-paid booking, the same base the refund test
        // adds to.
        assertEquals(1500, balance(), 0.001);
    }

    @Test
    public void theListShowsDurationsStopsAndTheStoredCurrencyAndSortsEachWay() {
        // a currency other than rupees, as Currency_Utils keeps it
        RuntimeEnvironment.getApplication().getSharedPreferences("Currency_Details", Context.MODE_PRIVATE).edit()
                .putString("Currency_Value", "0.5").putString("Currency_Symbol", "$ ").commit();
        Flights_Domestic_Return flights = search("1");
        View coastal = flight(flights, 2);
        // Worked: a fare of 2730 times 0.5 gives the 1365.0 shown, while the selected fare below
        // stays at 2730.0 in rupees.
        assertEquals("$ 1365.0", text(coastal, R.id.Flight_NetFare_tv));
        assertEquals("06:10 - 10:05", text(coastal, R.id.Flight_TImes_tv));
        // 06:10 to 10:05 is 3 h 55 m. The text starts with a space and ends with the stop count.
        assertEquals(" 3h 55m | 1 - Stop", text(coastal, R.id.Flight_Duritation_tv));
        assertEquals(" 1h 15m | 0 - Stop", text(flight(flights, 0), R.id.Flight_Duritation_tv));
        assertEquals("      Refundable", text(coastal, R.id.Flight_Refundable_tv));

        // Each tab is tapped once here, so these are the first-tap orders: price from 2730 up to
        // 3800 per passenger, then time, then name A to Z.
        flights.findViewById(R.id.SortPrice_tv).performClick();
        assertEquals(asList("Coastal Air", "Blue Skies", "Air Konkan"), airlines(flights));
        flights.findViewById(R.id.SortTime_tv).performClick();
        assertEquals(asList("Blue Skies", "Air Konkan", "Coastal Air"), airlines(flights));
        flights.findViewById(R.id.SortName_tv).performClick();
        assertEquals(asList("Air Konkan", "Blue Skies", "Coastal Air"), airlines(flights));

        // the chosen flight's fare goes on in rupees
        flight(flights, 2).performClick();
        assertEquals("Coastal Air  \u20B9 2730.0", text(flights, R.id.Selected_tv));
    }

    @Test
    public void aFlightWhoseLastSeatWentMeanwhileFailsAndIsRefundedToTheWallet() throws Exception {
        // paid is set before either payment, so both succeed, and both booking intents are
        // captured before either booking screen is built.
        PaymentGateway.paid = true;
        Flights_Domestic_Return flights = search("1");
        flight(flights, 1).performClick();
        Travel_Payment_Activity first = hold(flights, "Asha Rao");
        payOnline(first);
        Intent early = started(first, Travel_Booking_Activity.class);
        Travel_Payment_Activity second = hold(flights, "Ravi Rao");
        payOnline(second);
        Intent late = started(second, Travel_Booking_Activity.class);

        // Building the earlier booking first takes the last seat, so the later one finds none
        // left.
        ticket(early);
        Travel_Booking_Activity failed = Robolectric.buildActivity(Travel_Booking_Activity.class, late).setup().get();
        Wait.until(() -> dialogMessage().contains("Failed"));
        assertEquals("Only 0 seats left on this flight\nBooking Failed!! \n", dialogMessage());
        // After the failure dialog, the failed booking starts HomeActivity.
        started(failed, HomeActivity.class);
        // base 2500, tax 400, charges 100, markup 50, service tax 25
        assertEquals("\u20B9 3075.0 refunded to your wallet", ShadowToast.getTextOfLatestToast());
        // 4575 is the 1500 the first test ends with after one gateway-paid booking, plus the 3075
        // refund.
        assertEquals(4575, balance(), 0.001);
    }
}
