/*
 * Books buses through the travel screens using TravelScreens helpers: search, choose seats, pick
 * boarding and dropping points, hold with a passenger, pay from the wallet or online, and read the
 * ticket. Each test logs in first. Results are checked on screen and in the travel state's
 * bookings and records and in the wallet balance. The tests cover one-way and return trips and a
 * seat taken between hold and booking, with its refund and a refused second refund. They also
 * cover the boarding screen's checks and waits that must end when there is no network or the
 * payment cannot be recorded.
 */
package com.galdavo.buses;

import static com.galdavo.buses.TravelScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.galdavo.R;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Travel_Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class BusBookingTest {

    @Before
    public void logIn() {
        // Runs before every test with the same agent login.
        TravelScreens.logIn("9876543210", "pass1234");
    }

    private static JSONObject record() {
        // Records appear only after a booking's answer, so this waits for at least one and returns
        // the first.
        Wait.until(() -> travel().optJSONArray("records").length() > 0);
        return travel().optJSONArray("records").optJSONObject(0);
    }

    @Test
    public void aOneWayBusIsChosenPaidFromTheWalletBookedAndShown() throws Exception {
        // An empty return date makes a one-way search; seats 1 and 7 are chosen.
        BoadingPointActivity board = choose(seats(search(""), "Konkan Travels"), "1", "7");
        // Points are picked by their position in each list.
        pick(board, R.id.Boarding_list, 1);
        pick(board, R.id.Dropping_list, 0);
        Travel_Payment_Activity pay = hold(board, "Asha Rao");
        // fares 500 + 450, taxes 25 + 24, charges 10 + 10, a fee of 15 a seat
        assertEquals("\u20B9 1049", text(pay, R.id.Amount_tv));

        Travel_Ticket_Details ticket = ticket(payFromWallet(pay));
        Wait.until(() -> text(ticket, R.id.Total).startsWith("\u20B9"));
        assertEquals("Pune To Goa", text(ticket, R.id.route));
        assertEquals("15 Mar 2027, 09:30 PM", text(ticket, R.id.Boards));
        assertEquals("1 ,7", text(ticket, R.id.Seat));
        assertEquals("Boarding- Hinjewadi", text(ticket, R.id.BoardingPoint));
        assertEquals("\u20B9 1049", text(ticket, R.id.Total));
        assertEquals("PNR1001", text(ticket, R.id.PNRNumber));
        assertEquals(View.GONE, ticket.findViewById(R.id.ReturnticketDetailsLYT).getVisibility());

        // Balance of 451 after paying 1049, so the wallet started at 1500.
        assertEquals(451, balance(), 0.001);
        JSONObject booking = travel().getJSONArray("bookings").getJSONObject(0);
        assertEquals("Booked", booking.getString("Status"));
        assertEquals("Panaji", booking.getString("Dropping"));
        JSONObject record = record();
        assertEquals("Single", record.getString("TripType"));
        assertEquals("TR1001", record.getString("ReferenceNumber"));
        // BookingDate is today's date in dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()), record.getString("BookingDate"));
    }

    @Test
    public void aReturnJourneyBooksBothLegsAndItsReturnCardAddsTheFee() throws Exception {
        // A return date makes a return search, so Pay on the onward screen first asks for the
        // return bus.
        BoadingPointActivity onward = choose(seats(search("20-03-2027"), "Konkan Travels"), "2");
        assertEquals("Choose return bus", ((Button) onward.findViewById(R.id.Pay_btn)).getText().toString());
        onward.findViewById(R.id.Pay_btn).performClick();
        // Takes the first search started; the second press below starts another one, which next
        // then reads.
        started(onward, Bus_Search_Activity.class);
        // after Back, the onward screen goes on to the return buses again
        onward.findViewById(R.id.Pay_btn).performClick();
        Bus_Search_Activity back = next(onward, Bus_Search_Activity.class);
        SelectSeatActivity seats = seats(back, "Konkan Travels");
        seat(seats, "4").performClick();
        seat(seats, "5").performClick();
        // One seat onward and two back are refused with this toast.
        assertEquals("No of seats should be same for forward and return journey", ShadowToast.getTextOfLatestToast());

        Travel_Payment_Activity pay = hold(choose(seats), "Asha Rao");
        // 550 onward; 500 + 12.6 rounded to 13 + 10 + 15 back, as the seat screen shows it
        assertEquals("\u20B9 1088", text(pay, R.id.Amount_tv));
        Travel_Ticket_Details ticket = ticket(payFromWallet(pay));
        Wait.until(() -> ticket.findViewById(R.id.ReturnticketDetailsLYT).getVisibility() == View.VISIBLE);
        assertEquals("\u20B9 550", text(ticket, R.id.Total));
        assertEquals("Goa To Pune", text(ticket, R.id.Return_route));
        assertEquals("20 Mar,2027 ,10:00 PM", text(ticket, R.id.ReturnBoards));
        assertEquals("4", text(ticket, R.id.ReturnSeat));
        assertEquals("\u20B9 538", text(ticket, R.id.TotalReturn));

        // 1500 - 1088 = 412.
        assertEquals(412, balance(), 0.001);
        JSONObject record = record();
        assertEquals("Return", record.getString("TripType"));
        assertEquals("TR1002", record.getString("ReturnReferenceNumber"));
        JSONArray bookings = travel().getJSONArray("bookings");
        assertEquals("Booked", bookings.getJSONObject(1).getString("Status"));
        // The second booking entry is the return leg.
        assertEquals("GP1", bookings.getJSONObject(1).getString("TripId"));
    }

    @Test
    public void aBookingWhoseSeatWentMeanwhileFailsAndIsRefunded() throws Exception {
        // Seat 5 is held and paid twice from the same boarding screen.
        BoadingPointActivity board = choose(seats(search(""), "Konkan Travels"), "5");
        Intent first = payFromWallet(hold(board, "Asha Rao"));
        Intent second = payFromWallet(hold(board, "Asha Rao"));
        // Both payments of 550 came off: 1500 - 1100 = 400.
        assertEquals(400, balance(), 0.001);

        // Completing the first booking takes seat 5, so the second booking finds it gone.
        ticket(first);
        Travel_Booking_Activity failed = Robolectric.buildActivity(Travel_Booking_Activity.class, second).setup().get();
        Wait.until(() -> dialogMessage().contains("Failed"));
        assertEquals("Seat 5 is already booked\nBooking Failed!! \n", dialogMessage());
        started(failed, HomeActivity.class);
        assertEquals("\u20B9 550.0 refunded to your wallet", ShadowToast.getTextOfLatestToast());
        // The 550 refund brings the wallet back to 950.
        assertEquals(950, balance(), 0.001);
        assertEquals("Failed", travel().getJSONArray("bookings").getJSONObject(1).getString("Status"));

        // the screen made again for the same booking, as Android restores it: the refund is refused
        Robolectric.buildActivity(Travel_Booking_Activity.class, second).setup();
        // Refused with "Nothing to refund", and the balance stays at 950.
        Wait.until(() -> "Nothing to refund".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(950, balance(), 0.001);
    }

    /** From the onward leg's points: the return bus, its seat 4, paid online; the booking screen's intent. */
    private static Intent returnLegPaidOnline(BoadingPointActivity onward) {
        onward.findViewById(R.id.Pay_btn).performClick();
        SelectSeatActivity back = seats(next(onward, Bus_Search_Activity.class), "Konkan Travels");
        Travel_Payment_Activity pay = hold(choose(back, "4"), "Asha Rao");
        payOnline(pay);
        return started(pay, Travel_Booking_Activity.class);
    }

    @Test
    public void aReturnLegWhoseSeatWentMeanwhileFailsAloneAndIsRefunded() throws Exception {
        // The gateway reports success, so both bookings are paid online.
        PaymentGateway.paid = true;
        SelectSeatActivity onward = seats(search("20-03-2027"), "Konkan Travels");
        // Both paths end on return seat 4, so the second path's return leg collides with the
        // first.
        Intent first = returnLegPaidOnline(choose(onward, "1"));
        Intent second = returnLegPaidOnline(choose(onward, "1", "2"));

        ticket(first);
        Travel_Booking_Activity failed = Robolectric.buildActivity(Travel_Booking_Activity.class, second).setup().get();
        Wait.until(() -> dialogMessage().contains("Failed"));
        assertEquals("Seat 4 is already booked\nBooking Failed!! \n", dialogMessage());
        started(failed, HomeActivity.class);
        // the onward seat 2 stays booked; the return leg's 538 comes back
        assertEquals("\u20B9 538.0 refunded to your wallet", ShadowToast.getTextOfLatestToast());
        // Online payment left the wallet alone, so 1500 plus the 538 refund gives 2038.
        assertEquals(2038, balance(), 0.001);
        // Only the first path's booking left a record.
        assertEquals(1, travel().getJSONArray("records").length());
    }

    @Test
    public void holdingNeedsABoardingPointAndThePassenger() {
        SelectSeatActivity seats = seats(search(""), "Konkan Travels");
        seat(seats, "5").performClick();
        seats.findViewById(R.id.Done).performClick();
        BoadingPointActivity board = next(seats, BoadingPointActivity.class);
        board.findViewById(R.id.Pay_btn).performClick();
        // Pay with no boarding point chosen is refused at once.
        assertEquals("Choose a boarding point", ShadowToast.getTextOfLatestToast());
        pick(board, R.id.Boarding_list, 0);
        board.findViewById(R.id.Pay_btn).performClick();
        // With a point but no passenger details, the hold is refused and nothing is booked.
        Wait.until(() -> "Enter the passenger's name, e-mail and mobile".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, travel().optJSONArray("bookings").length());
    }

    @Test
    public void ticketsOpenedWithoutNetworkSaySoAndEndTheWait() {
        // No active network for either ticket type.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (String type : new String[]{Travel_Constants.BUS, Travel_Constants.HOTEL}) {
            Intent ticket = new Intent(RuntimeEnvironment.getApplication(), Travel_Ticket_Details.class)
                    .putExtra(Constants.BOOKING_TYPE, type).putExtra(Constants.REFERENCE_NUMBER, "TR1001");
            Robolectric.buildActivity(Travel_Ticket_Details.class, ticket).setup();
            assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
            // The progress dialog must not be left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aPaymentTheServerCannotRecordEndsTheWait() {
        // Built directly with a wallet payment for reference TR9999, so no screens before it run.
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), Travel_Booking_Activity.class)
                .putExtra(Travel_Constants.USER_TYPE, "5").putExtra(Travel_Constants.BOOKING_TYPE, Travel_Constants.BUS)
                .putExtra(Travel_Constants.REFERENCE_NUMBER, "TR9999").putExtra(Constants.RETURN_TICKET_REFERNCE_NUMBER, "")
                .putExtra(Travel_Constants.TOTAL_AMOUNT, "550").putExtra(Travel_Constants.PAYMENT_GATEWAY_ID, "Wallet")
                .putExtra(Travel_Constants.STATUS, true);
        Robolectric.buildActivity(Travel_Booking_Activity.class, booking).setup();
        Wait.until(() -> "Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        // Failure must show the toast and close the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
