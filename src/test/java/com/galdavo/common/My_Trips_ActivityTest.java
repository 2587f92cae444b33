/*
 * Checks that My_Trips_Activity lists the user's bookings newest first and that tapping a row
 * opens Travel_Ticket_Details with that booking's reference. Two hotel bookings are made through
 * HotelBookingTest.book, and the test waits until both records exist in the travel data. It then
 * builds the trips screen and reads its adapter items as title strings ending in DAY.
 */
package com.galdavo.common;

import static com.galdavo.buses.TravelScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.galdavo.R;
import com.galdavo.Wait;
import com.galdavo.buses.TravelScreens;
import com.galdavo.buses.Travel_Ticket_Details;
import com.galdavo.hotels.HotelBookingTest;
import com.galdavo.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class My_Trips_ActivityTest {

    @Test
    public void theUsersBookingsAreListedNewestFirstAndOpenTheirTickets() {
        TravelScreens.logIn("9876543210", "pass1234");
        HotelBookingTest.book(0);
        HotelBookingTest.book(1);
        // The trips screen is built only after two records exist, so it reads both bookings.
        Wait.until(() -> travel().optJSONArray("records").length() == 2);

        My_Trips_Activity trips = Robolectric.buildActivity(My_Trips_Activity.class).setup().get();
        ListView list = trips.findViewById(R.id.Trips_list);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 belongs to the later booking, which matches the TR1002 reference checked below,
        // the one issued after TR1001.
        assertEquals("Hotel: Palm Court, " + DAY, list.getAdapter().getItem(0));
        assertEquals("Hotel: Sea Breeze Inn, " + DAY, list.getAdapter().getItem(1));

        pick(trips, R.id.Trips_list, 0);
        Intent ticket = started(trips, Travel_Ticket_Details.class);
        // The extras carry the booking type code, the reference, and an empty return reference
        // because there is no return leg.
        assertEquals("101", ticket.getStringExtra(Constants.BOOKING_TYPE));
        assertEquals("TR1002", ticket.getStringExtra(Constants.REFERENCE_NUMBER));
        assertEquals("", ticket.getStringExtra(Constants.RETURN_TICKET_REFERNCE_NUMBER));
    }
}
