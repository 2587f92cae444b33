/*
 * Fetches the buses for one leg of the journey once, on create, keeps the full reply in busesList
 * and shows a copy through the adapter. Sort taps reorder the adapter's list, alternating between
 * ascending and descending. Filter sends busesList and the current filter to FilterActivity, then
 * rebuilds the shown list from busesList with its answer. A tapped bus goes to SelectSeatActivity
 * along with the journey and any onward-leg details.
 */
package com.galdavo.buses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.buses.adapters.Available_Bus_Adapter;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.buses.pojo.BoardingDetails_Pojo;
import com.galdavo.buses.pojo.Bus_Fliter_Data_DTO;
import com.galdavo.buses.pojo.JourneyDetailsDTO;
import com.galdavo.buses.pojo.MainBusDTO;
import com.galdavo.common.activities.ResultIPC;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The buses running on the journey of the "JourneyDetails" extra (its return leg when IsReturnYes
 * is "Yes"), with sorting and FilterActivity's filter. A tapped bus opens its seat map, with the
 * onward leg's "OnwardJourneyDetails" on the return leg.
 */
public class Bus_Search_Activity extends AppCompatActivity implements View.OnClickListener {
    static final int FILTER = 1;
    JourneyDetailsDTO journeyDetailsDTO;
    /**
     * The unfiltered reply, which every filter pass starts from; it is empty until the reply
     * arrives, and until then a Filter tap does nothing.
     */
    ArrayList<AvailableBusesDTO> busesList = new ArrayList<>();
    /**
     * Null means no filter; it is passed to FilterActivity again on the next Filter tap.
     */
    Bus_Fliter_Data_DTO filters;
    Available_Bus_Adapter adapter;
    TextView NoBuses_tv, Filter_tv, SortName_tv, SortTime_tv, SortPrice_tv;
    /**
     * One flag is shared by all three sort columns and flips after every sort tap, e.g. Name sorts
     * ascending, then Time sorts descending, then Price sorts ascending again.
     */
    boolean ascending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search);
        journeyDetailsDTO = (JourneyDetailsDTO) getIntent().getSerializableExtra("JourneyDetails");
        setTitle(journeyDetailsDTO.getTITLE_BAR());
        NoBuses_tv = (TextView) findViewById(R.id.NoBuses_tv);
        Filter_tv = (TextView) findViewById(R.id.Filter_tv);
        SortName_tv = (TextView) findViewById(R.id.SortName_tv);
        SortTime_tv = (TextView) findViewById(R.id.SortTime_tv);
        SortPrice_tv = (TextView) findViewById(R.id.SortPrice_tv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.Buses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Available_Bus_Adapter(this, new ArrayList<AvailableBusesDTO>());
        recyclerView.setAdapter(adapter);
        Filter_tv.setOnClickListener(this);
        SortName_tv.setOnClickListener(this);
        SortTime_tv.setOnClickListener(this);
        SortPrice_tv.setOnClickListener(this);
        callBuses();
    }

    private void callBuses() {
        if (!Util.isNetworkAvailable(this)) {
            Util.showMessage(this, "No internet Connection");
            return;
        }
        // the return leg runs back from the destination on the return date
        boolean back = "Yes".equals(journeyDetailsDTO.getIsReturnYes());
        String url = getResources().getString(R.string.get_available_buses)
                + "?sourceId=" + (back ? journeyDetailsDTO.getDESTINATION_ID() : journeyDetailsDTO.getSOURCE_ID())
                + "&destinationId=" + (back ? journeyDetailsDTO.getSOURCE_ID() : journeyDetailsDTO.getDESTINATION_ID())
                + "&journeyDate=" + (back ? journeyDetailsDTO.getPassengerRETURN_DATE() : journeyDetailsDTO.getJourneyDate());
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                MainBusDTO mainBusDTO = result == null ? null : new Gson().fromJson(result, MainBusDTO.class);
                // A null reply, a missing trip list or an empty one all show the no-buses text and
                // leave busesList as it was.
                if (mainBusDTO != null && mainBusDTO.getAvailableTrips() != null && mainBusDTO.getAvailableTrips().size() > 0) {
                    busesList = mainBusDTO.getAvailableTrips();
                    // The adapter gets its own copy, so whatever it does to its list leaves
                    // busesList in reply order.
                    adapter.refreshList(new ArrayList<>(busesList));
                    NoBuses_tv.setVisibility(View.GONE);
                } else {
                    NoBuses_tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** Opens the seat map of the tapped bus. */
    public void getBusesData(AvailableBusesDTO availableBusesDTO) {
        Intent intent = new Intent(this, SelectSeatActivity.class);
        intent.putExtra("SelBuses", availableBusesDTO);
        intent.putExtra("JourneyDetails", journeyDetailsDTO);
        // Passes the onward-leg details on unchanged; this is null on the onward leg itself.
        intent.putExtra("OnwardJourneyDetails", getIntent().getSerializableExtra("OnwardJourneyDetails"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == Filter_tv) {
            if (busesList.isEmpty()) return;
            Intent intent = new Intent(this, FilterActivity.class);
            // The list goes through ResultIPC, and the intent carries only the code that ResultIPC
            // returns.
            intent.putExtra("bigdata:synccode", ResultIPC.get().setBusesLargeData(busesList));
            intent.putExtra("filters", filters);
            startActivityForResult(intent, FILTER);
            return;
        }
        if (v == SortName_tv) {
            if (ascending) adapter.sortByNameAsc(); else adapter.sortByNameDesc();
        } else if (v == SortTime_tv) {
            if (ascending) adapter.sortByTimeAsc(); else adapter.sortByTimeDesc();
        } else {
            if (ascending) adapter.sortByPriceAsc(); else adapter.sortByPriceDesc();
        }
        ascending = !ascending;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FilterActivity answers with RESULT_FIRST_USER, "Filter" telling Apply from Clear.
        if (requestCode != FILTER || resultCode != RESULT_FIRST_USER || data == null) return;
        // Clear comes back with "Filter" false and drops the filter, so every bus in busesList is
        // shown again; Apply takes the returned filter.
        filters = data.getBooleanExtra("Filter", false) ? (Bus_Fliter_Data_DTO) data.getSerializableExtra("filters") : null;
        ArrayList<AvailableBusesDTO> shown = new ArrayList<>();
        for (AvailableBusesDTO bus : busesList) {
            if (filters == null || matches(bus)) shown.add(bus);
        }
        adapter.refreshList(shown);
        NoBuses_tv.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A bus passes when each non-empty part of the filter names its operator, type or a boarding point. */
    private boolean matches(AvailableBusesDTO bus) {
        // Operators and bus types must match exactly, case included, while boarding points are
        // compared lower-cased, so the filter's boarding list must hold lower-case names; e.g. a
        // bus boarding at "Central" passes a filter of ["central"].
        if (!filters.getOperators().isEmpty() && !filters.getOperators().contains(bus.getTravels())) return false;
        if (!filters.getBusType().isEmpty() && !filters.getBusType().contains(bus.getSeatType())) return false;
        if (filters.getBoardingPoints().isEmpty()) return true;
        for (BoardingDetails_Pojo point : bus.getBoardingTimes()) {
            if (filters.getBoardingPoints().contains(point.getLocation().toLowerCase())) return true;
        }
        // A bus with no boarding points, or with none in the filter's list, fails a non-empty
        // boarding filter.
        return false;
    }
}
