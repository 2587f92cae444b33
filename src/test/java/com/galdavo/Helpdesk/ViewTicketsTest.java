/*
 * Robolectric tests of the help desk. Each logs a different user in, selects the help tab on home,
 * taps its view-tickets button and builds the tickets screen from the intent home started. Rows
 * are read with Steps.rows, and tapping the second row opens the details for that ticket. The
 * second user has a ticket with no status, whose row drops the status part, and the details opened
 * must be those of the tapped ticket.
 */
package com.galdavo.Helpdesk;

import static com.galdavo.Steps.rows;
import static com.galdavo.Steps.started;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.Wait;
import com.galdavo.home.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewTicketsTest {

    @After
    public void waitForAnswers() {
        // Waits for answers still in flight, so none spills into the next test.
        Wait.forAnswers();
    }

    /** Logs in, taps the help tab and its view-tickets button: the tickets screen. */
    private static ViewTickets open(String loginid, String password) {
        // Each test starts from fresh StandIn data before logging in.
        StandIn.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Device.logIn(loginid, password)).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_help);
        // The help tab fills in its content after it is selected, so the button is polled for
        // rather than looked up once.
        Wait.until(() -> home.findViewById(R.id.btn_view_tickets) != null);
        home.findViewById(R.id.btn_view_tickets).performClick();
        // The tickets screen is built from the very intent home started, so any extras it carries
        // reach the screen.
        return Robolectric.buildActivity(ViewTickets.class, started(home, ViewTickets.class).intent).setup().get();
    }

    @Test
    public void theHelpTabOpensTheTicketsAndATicketItsDetails() {
        ViewTickets tickets = open("9876543210", "pass1234");
        RecyclerView list = tickets.findViewById(R.id.helprecyclerview);
        Wait.until(() -> list.getChildCount() == 2);
        // Each row joins title, date and status with " | ", and the newer ticket comes first here.
        assertEquals("[Change my mobile number | 16-01-2025 | Open, Recharge failed | 03-01-2025 | Closed]", rows(list).toString());
        // Index 1 is the older, closed ticket; its message and reply are checked next.
        list.getChildAt(1).findViewById(R.id.layoutofhelpdesk).performClick();

        ShowDetailsTickets details = Robolectric.buildActivity(ShowDetailsTickets.class,
                started(tickets, ShowDetailsTickets.class).intent).setup().get();
        RecyclerView detail = details.findViewById(R.id.helpdetailrecyclerview);
        Wait.until(() -> detail.getChildCount() == 1);
        assertEquals("[Message | My Jio recharge failed but money was taken. | Reply | The amount was returned to your wallet.]", rows(detail).toString());
    }

    @Test
    public void aTicketWithoutStatusKeepsItsRowAndTheNextTicketOpensItsOwnDetails() {
        ViewTickets tickets = open("9811122233", "pass2233");
        RecyclerView list = tickets.findViewById(R.id.helprecyclerview);
        Wait.until(() -> list.getChildCount() == 2);
        // The ticket without a status shows only its title and date but still keeps its row.
        assertEquals("[Card not linked | 20-01-2025, Cashback missing | 05-01-2025 | Closed]", rows(list).toString());
        list.getChildAt(1).findViewById(R.id.layoutofhelpdesk).performClick();

        ShowDetailsTickets details = Robolectric.buildActivity(ShowDetailsTickets.class,
                started(tickets, ShowDetailsTickets.class).intent).setup().get();
        RecyclerView detail = details.findViewById(R.id.helpdetailrecyclerview);
        Wait.until(() -> detail.getChildCount() == 1);
        // The details are those of the tapped second ticket, not of the first.
        assertEquals("[Message | No cashback on my DTH recharge. | Reply | The cashback was added to your points.]", rows(detail).toString());
    }
}
