/*
 * Exercises the bus list that Bus_Search_Activity shows after a logged-in one-way search: its sort
 * tabs, its adapter and the result that FilterActivity hands back. Before every test,
 * logInAndSearch logs in again and runs a new search. The private helpers lay the list out and
 * collect operator names in display order, so each assertion compares a whole ordering at once.
 */
package com.galdavo.buses;

import static com.galdavo.buses.TravelScreens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BusSearchTest {
    /**
     * logInAndSearch rebuilds this before every test, and every helper below reads and taps
     * through it.
     */
    Bus_Search_Activity search;

    @Before
    public void logInAndSearch() {
        TravelScreens.logIn("9876543210", "pass1234");
        // An empty return date makes the search one-way. search waits until the list has at least
        // one row, so no test starts on an empty list.
        search = search("");
    }

    private List<String> operators() {
        RecyclerView list = search.findViewById(R.id.Buses_list);
        List<String> names = new ArrayList<>();
        // Each pass calls row, which measures and lays the list out again before looking up the
        // view, so names come out in the adapter's current order from position 0 up.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.Travels));
        return names;
    }

    private void tap(int id) {
        search.findViewById(id).performClick();
    }

    /** Opens the filter, ticks the boxes, taps the tiles and the button; FilterActivity's answer goes back. */
    private FilterActivity filter(int[] tiles, int button, String... boxes) {
        // The search screen starts the filter screen, which is then built by hand from the
        // captured intent, so the filter shows whatever state that intent carries. Clicking a box
        // that arrives ticked unticks it, which the second filter round relies on.
        tap(R.id.Filter_tv);
        Intent request = started(search, FilterActivity.class);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        for (String label : boxes) box(filter, label).performClick();
        for (int tile : tiles) filter.findViewById(tile).performClick();
        filter.findViewById(button).performClick();
        // Apply and Clear_filter both return result code 1 here. Robolectric delivers no result by
        // itself, so receiveResult is what makes the search screen refilter.
        assertEquals(1, shadowOf(filter).getResultCode());
        shadowOf(search).receiveResult(request, 1, shadowOf(filter).getResultIntent());
        // Returned so a test can inspect the filter screen's boxes after it has answered.
        return filter;
    }

    private static CheckBox box(FilterActivity filter, String label) {
        // Operator boxes are searched before boarding-point boxes, so a label found in both
        // resolves to the operator box. Every child of both layouts must be a CheckBox or the cast
        // fails.
        for (int id : new int[]{R.id.check_box_operator_layout, R.id.check_box_boarding_layout}) {
            ViewGroup boxes = filter.findViewById(id);
            for (int i = 0; i < boxes.getChildCount(); i++) {
                CheckBox box = (CheckBox) boxes.getChildAt(i);
                if (box.getText().toString().equals(label)) return box;
            }
        }
        // Thrown as an AssertionError so that a missing label fails the test instead of erroring.
        throw new AssertionError("no box " + label);
    }

    @Test
    public void busesSortByNameDepartureAndPriceEachWayInTurn() {
        // The first row is read before any sort, so the fare text and seat count are checked in
        // the order the search returned.
        View konkan = row(search.findViewById(R.id.Buses_list), 0);
        assertEquals("\u20B9 450/500", text(konkan, R.id.NetFares));
        assertEquals("11 Seats", text(konkan, R.id.BusSeats));
        assertEquals(asList("Konkan Travels", "Blue Line", "Apex Travels"), operators());

        // The name tab toggles: the first tap gives A-to-Z order and the second reverses it, which
        // here matches the order the search came back in.
        tap(R.id.SortName_tv);
        assertEquals(asList("Apex Travels", "Blue Line", "Konkan Travels"), operators());
        tap(R.id.SortName_tv);
        assertEquals(asList("Konkan Travels", "Blue Line", "Apex Travels"), operators());
        // The time and price tabs each give an order different from the name order, so each tab
        // sorts on its own key.
        tap(R.id.SortTime_tv);
        assertEquals(asList("Blue Line", "Konkan Travels", "Apex Travels"), operators());
        tap(R.id.SortPrice_tv);
        assertEquals(asList("Blue Line", "Apex Travels", "Konkan Travels"), operators());
    }

    @Test
    public void aBusWithAFarePartThatIsNoNumberKeepsItsOwnRowWhenSorted() {
        // the answer's Apex Travels with a second fare that is no number
        Gson gson = new Gson();
        // Gson builds a new object from each bus, so only the copy for one operator gets the
        // altered Fares string, and the activity's own busesList entries keep theirs.
        ArrayList<AvailableBusesDTO> buses = new ArrayList<>();
        for (AvailableBusesDTO bus : search.busesList) {
            JsonObject json = gson.toJsonTree(bus).getAsJsonObject();
            if (bus.getTravels().equals("Apex Travels")) json.addProperty("Fares", "650/NA");
            buses.add(gson.fromJson(json, AvailableBusesDTO.class));
        }
        // refreshList puts the edited copies into the adapter directly, without a second search.
        search.adapter.refreshList(buses);
        RecyclerView list = search.findViewById(R.id.Buses_list);
        for (int sort : new int[]{R.id.SortName_tv, R.id.SortPrice_tv}) {
            tap(sort);
            Map<String, String> fares = new HashMap<>();
            // Fares are keyed by operator name, so the check holds whatever order the sort
            // produced. A sort that moved a fare string to another bus would fail one of the three
            // asserts.
            for (int i = 0; i < 3; i++) fares.put(text(row(list, i), R.id.Travels), text(row(list, i), R.id.NetFares));
            assertEquals("\u20B9 650/NA", fares.get("Apex Travels"));
            assertEquals("\u20B9 450/500", fares.get("Konkan Travels"));
            assertEquals("\u20B9 800", fares.get("Blue Line"));
        }
        // After the price sort, this tap puts the edited bus first. Tapping row 0 must then hand
        // that same bus to the seat screen under the SelBuses extra.
        tap(R.id.SortName_tv);
        row(list, 0).performClick();
        Intent seats = started(search, SelectSeatActivity.class);
        assertEquals("Apex Travels", ((AvailableBusesDTO) seats.getSerializableExtra("SelBuses")).getTravels());
    }

    @Test
    public void operatorsTypesAndBoardingPointsNarrowTheListUntilCleared() {
        // Two operator boxes plus the AC tile leave a single row, so the operator and type
        // conditions are combined.
        filter(new int[]{R.id.ac_lyt}, R.id.Apply, "Konkan Travels", "Blue Line");
        assertEquals(asList("Konkan Travels"), operators());

        // Konkan unticked, AC off again, a boarding point ticked
        filter(new int[]{R.id.ac_lyt}, R.id.Apply, "Konkan Travels", "Katraj");
        assertEquals(asList("Blue Line"), operators());

        // Clear_filter brings back all three rows, even though the returned filter screen still
        // shows the boxes ticked in the previous round.
        FilterActivity again = filter(new int[0], R.id.Clear_filter);
        assertTrue(box(again, "Blue Line").isChecked());
        assertTrue(box(again, "Katraj").isChecked());
        assertEquals(3, operators().size());
    }

    @Test
    public void acAndSleeperTogetherMeanAcSleepersOnly() {
        // With both tiles tapped, only buses matching both remain, here a single row, rather than
        // every AC bus and every sleeper.
        filter(new int[]{R.id.ac_lyt, R.id.sleeper_lyt}, R.id.Apply);
        assertEquals(asList("Apex Travels"), operators());

        filter(new int[]{R.id.non_ac_lyt}, R.id.Apply);
        assertEquals(asList("Blue Line"), operators());

        // A filter that matches no bus empties the list and must show NoBuses_tv.
        filter(new int[]{R.id.seater_lyt}, R.id.Apply);
        assertEquals(new ArrayList<String>(), operators());
        assertEquals(View.VISIBLE, search.findViewById(R.id.NoBuses_tv).getVisibility());
    }
}
