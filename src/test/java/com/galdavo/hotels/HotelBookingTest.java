/*
 * Books hotel stays through HotelSearchActivity and the shared travel screens: search Goa from DAY
 * to a check-out date, pick a row, hold it for a traveller, pay, and read the ticket. search and
 * book are public static so other tests can reuse them; book pays online after setting
 * PaymentGateway.paid. The main test sees the wallet refuse a 4850 total against a 1500 balance,
 * then pays online and checks the ticket and the stored booking. The other checks that a check-out
 * equal to check-in finds no hotels.
 */
package com.galdavo.hotels;

import static com.galdavo.buses.TravelScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.galdavo.R;
import com.galdavo.Wait;
import com.galdavo.buses.TravelScreens;
import com.galdavo.buses.Travel_Booking_Activity;
import com.galdavo.buses.Travel_Payment_Activity;
import com.galdavo.buses.Travel_Ticket_Details;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

    @Before
    public void logIn() {
        // Every test starts logged in through TravelScreens.
        TravelScreens.logIn("9876543210", "pass1234");
    }

    /** Two nights in Goa from DAY for two adults in one room: the search screen with its list. */
    public static HotelSearchActivity search(String checkOut) {
        HotelSearchActivity hotels = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        type(hotels, R.id.City_et, "goa");
        type(hotels, R.id.CheckIn_et, DAY);
        type(hotels, R.id.CheckOut_et, checkOut);
        hotels.findViewById(R.id.Search_btn).performClick();
        ListView list = hotels.findViewById(R.id.Hotels_list);
        // Waits for the adapter only, so a search with no rows can still return for its
        // empty-state check.
        Wait.until(() -> list.getAdapter() != null);
        return hotels;
    }

    /** The hotel at that row held and paid online: its ticket. */
    public static Travel_Ticket_Details book(int hotel) {
        HotelSearchActivity hotels = search("17-03-2027");
        pick(hotels, R.id.Hotels_list, hotel);
        Travel_Payment_Activity pay = hold(hotels, "Asha Rao");
        // Set before payOnline, so the payment follows the paid path that reaches the ticket.
        PaymentGateway.paid = true;
        payOnline(pay);
        return ticket(started(pay, Travel_Booking_Activity.class));
    }

    @Test
    public void aHotelStayIsChosenPaidBookedAndShown() throws Exception {
        HotelSearchActivity hotels = search("17-03-2027");
        ListView list = hotels.findViewById(R.id.Hotels_list);
        // Name, then room type and the stay's price: two nights at 2400 give 4800.0.
        assertEquals("Sea Breeze Inn\nDeluxe  \u20B9 4800.0", list.getAdapter().getItem(0));
        pick(hotels, R.id.Hotels_list, 0);
        Travel_Payment_Activity pay = hold(hotels, "Asha Rao");
        // two nights at 2400 and a fee of 50
        assertEquals("\u20B9 4850", text(pay, R.id.Amount_tv));
        pay.findViewById(R.id.Wallet_btn).performClick();
        Wait.until(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        // The refused wallet payment leaves the 1500 balance unchanged.
        assertEquals(1500, balance(), 0.001);

        PaymentGateway.paid = true;
        payOnline(pay);
        Travel_Ticket_Details ticket = ticket(started(pay, Travel_Booking_Activity.class));
        Wait.until(() -> text(ticket, R.id.tvHtlName).equals("Sea Breeze Inn"));
        assertEquals("\u20B9 4850.0", text(ticket, R.id.rate));
        assertEquals("2", text(ticket, R.id.tvNoOfDays));
        assertEquals("Adult(s) : 2 , Children : 0", text(ticket, R.id.passengers));
        assertEquals("Deluxe", text(ticket, R.id.room_type));
        assertEquals(DAY, text(ticket, R.id.tvCheckinDate));
        assertEquals("TR1001", text(ticket, R.id.tvRefNo));
        assertEquals("Booked", travel().getJSONArray("bookings").getJSONObject(0).getString("Status"));
    }

    @Test
    public void aStayOfNoNightsFindsNoHotels() {
        HotelSearchActivity hotels = search(DAY);
        assertEquals(View.VISIBLE, hotels.findViewById(R.id.NoHotels_tv).getVisibility());
    }
}
