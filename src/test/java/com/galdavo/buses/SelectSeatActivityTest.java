/*
 * Drives SelectSeatActivity from a bus search through the seat map. It covers picking and
 * unpicking seats, the running fare in Net_Fare, and the breakdown dialog that Done_layout opens.
 * It also covers a return leg reached through BoadingPointActivity, the six-seat limit,
 * unavailable seat icons, the layout of two-digit seat numbers and the cancellation policy dialog.
 * logIn resets StandIn before each test, so every test starts from the same data.
 */
package com.galdavo.buses;

import static com.galdavo.buses.TravelScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.galdavo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectSeatActivityTest {

    @Before
    public void logIn() {
        TravelScreens.logIn("9876543210", "pass1234");
    }

    @Test
    public void theFareBarAndBreakdownAddRoundedTaxesChargesAndAPercentFee() {
        SelectSeatActivity seats = seats(search(""), "Blue Line");
        // Upper is tapped before the U-numbered seats are picked; seat() itself searches both
        // decks either way.
        seats.findViewById(R.id.Upper).performClick();
        seat(seats, "U1").performClick();
        seat(seats, "U2").performClick();
        // fares 799.6 round to 800 each; taxes 12.6 + 12.6 = 25.2 and charges 10.4 + 10.4 = 20.8
        // round as sums; 2 % of 1646
        assertEquals("U1,U2", text(seats, R.id.No_of_seats));
        // Worked total: 1600 + 25 + 21 = 1646, and 2 % of that, 32.92, brings it to 1678.92. The
        // bar shows this rounded to 1679, followed by a trailing space.
        assertEquals("\u20B9 1679 ", text(seats, R.id.Net_Fare));

        seats.findViewById(R.id.Done_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Amounts in the dialog are doubles, so whole values carry ".0". Tax and charges appear as
        // their rounded sums, 25.2 to 25 and 20.8 to 21, not rounded seat by seat.
        assertEquals("1600.0", text(dialog, R.id.amount));
        assertEquals("25.0", text(dialog, R.id.servicetax));
        assertEquals("21.0", text(dialog, R.id.servicecharge));
        assertEquals("32.92", text(dialog, R.id.ConvenienceFeeamount));
        assertEquals("\u20B9 1678.92", text(dialog, R.id.total));
    }

    @Test
    public void aDeselectedSeatLeavesTheBreakdownAsTheRemainingSeatsGiveIt() {
        SelectSeatActivity seats = seats(search(""), "Blue Line");
        seats.findViewById(R.id.Upper).performClick();
        // U3 is tapped twice, selecting and then deselecting it, so every total below must match
        // the two-seat case of the previous test.
        for (String number : new String[]{"U1", "U2", "U3", "U3"}) seat(seats, number).performClick();
        assertEquals("U1,U2", text(seats, R.id.No_of_seats));

        seats.findViewById(R.id.Done_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("25.0", text(dialog, R.id.servicetax));
        assertEquals("21.0", text(dialog, R.id.servicecharge));
        assertEquals("\u20B9 1678.92", text(dialog, R.id.total));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoDigitSeatNumbersShowWholeOnA720PixelScreen() {
        // The qualifiers give 360 dp at xhdpi, which is 2 pixels per dp and hence the 720-pixel
        // width asserted next. Native graphics mode lets the text layout use real font
        // measurement.
        SelectSeatActivity seats = seats(search(""), "Konkan Travels");
        assertEquals(720, seats.getResources().getDisplayMetrics().widthPixels);
        for (String number : new String[]{"10", "11", "12"}) {
            Button seat = seat(seats, number);
            // A single line whose width fits inside the button minus its padding means the number
            // is neither wrapped nor clipped.
            assertEquals(1, seat.getLayout().getLineCount());
            assertTrue(seat.getLayout().getLineWidth(0) <= seat.getWidth() - seat.getTotalPaddingLeft() - seat.getTotalPaddingRight());
        }
    }

    @Test
    public void theReturnLegSumsTaxesTheSameWay() {
        // A return date makes the search two-way. Paying on the boarding screen then starts a new
        // Bus_Search_Activity for the way back, and the seat map for the same operator is opened
        // from it.
        BoadingPointActivity onward = choose(seats(search("20-03-2027"), "Konkan Travels"), "1", "2");
        onward.findViewById(R.id.Pay_btn).performClick();
        SelectSeatActivity back = seats(next(onward, Bus_Search_Activity.class), "Konkan Travels");
        seat(back, "1").performClick();
        seat(back, "2").performClick();
        // 1000 + taxes 12.6 + 12.6 rounded to 25 + charges 20 + 15 a seat
        assertEquals("\u20B9 1075 ", text(back, R.id.Net_Fare));
    }

    @Test
    public void noMoreThanSixSeatsAndADeselectedSeatLeavesTheTotal() {
        SelectSeatActivity seats = seats(search(""), "Konkan Travels");
        // The seventh tap is refused with a toast, and the first six seats stay selected.
        for (String number : new String[]{"1", "2", "3", "4", "5", "6", "7"}) seat(seats, number).performClick();
        assertEquals("Cant select more than 6 seats", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2,3,4,5,6", text(seats, R.id.No_of_seats));
        // 3300 for six seats is 550 a seat. Deselecting seat 3 leaves five seats, 2750, and
        // removes 3 from the middle of the list without reordering the rest.
        assertEquals("\u20B9 3300 ", text(seats, R.id.Net_Fare));

        seat(seats, "3").performClick();
        assertEquals("1,2,4,5,6", text(seats, R.id.No_of_seats));
        assertEquals("\u20B9 2750 ", text(seats, R.id.Net_Fare));
    }

    @Test
    public void seatsNotForSaleShowTheirOwnIconsAndOnlyTheTappedOneStopsTakingTaps() {
        SelectSeatActivity seats = seats(search(""), "Blue Line");
        // getCreatedFromResId names the drawable each background came from, so unavailable and
        // ladies seats are checked by resource rather than by pixels.
        assertEquals(R.drawable.seat_icon_sleeper_notavailable, shadowOf(seat(seats, "L3").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.notavailableleadiessleeperseat, shadowOf(seat(seats, "L4").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.seat_icon_sleeper_ladies, shadowOf(seat(seats, "L2").getBackground()).getCreatedFromResId());

        // Tapping an unavailable seat makes only that button unclickable and selects nothing;
        // other seats stay clickable.
        seat(seats, "L3").performClick();
        assertFalse(seat(seats, "L3").isClickable());
        assertTrue(seat(seats, "U4").isClickable());
        assertEquals("", text(seats, R.id.No_of_seats));
    }

    @Test
    public void theCancellationPolicyListsEachRule() {
        SelectSeatActivity seats = seats(search(""), "Konkan Travels");
        // dialogMessage reads android.R.id.message, so the policy must be a plain dialog message:
        // one line per rule in the order held, then the note on partial cancellation.
        seats.findViewById(R.id.toolbar_info).performClick();
        assertEquals("12   hours before journey time              100.0 %\n"
                + "24   hours before journey time              50.0 %\n"
                + "24   hours before journey time              10.0 %\n"
                + "\n *Partial cancellation is not allowed", dialogMessage());
    }
}
