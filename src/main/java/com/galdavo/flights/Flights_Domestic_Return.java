/*
 * Searches domestic flights from the intent's extras, shows them in a RecyclerView and sends the
 * chosen one to payment. onCreate builds the query, Gson turns the reply into an array, and a
 * Domestic_Return_Adapter takes over the list. getFlightData stores the tapped flight in chosen
 * and reveals the passenger layout. onClick then either builds a booking body from chosen for Pay,
 * or re-sorts the adapter using the one ascending flag that all three sort headers share.
 */
package com.galdavo.flights;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.buses.Travel_Payment_Activity;
import com.galdavo.flights.adpaters.Domestic_Return_Adapter;
import com.galdavo.flights.pojo.DomesticReturnFlightDTO;
import com.galdavo.flights.pojo.FlightSegmentDTO;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Travel_Constants;
import com.galdavo.utils.Util;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The domestic flights for the search of Flights_Search_Activity (a JSON array of flights from
 * the travel API, fares for all the passengers), sorted by airline, departure or price. A tapped
 * flight is the chosen one; the passengers typed below it hold it and go to payment.
 */
public class Flights_Domestic_Return extends AppCompatActivity implements View.OnClickListener {
    TextView NoFlights_tv, Selected_tv, SortName_tv, SortTime_tv, SortPrice_tv;
    RecyclerView Flights_list;
    Domestic_Return_Adapter adapter;
    /**
     * Null until getFlightData runs; the Pay branch of onClick reads its first segment.
     */
    DomesticReturnFlightDTO chosen;
    /**
     * One flag for all three headers, flipped after every sort tap: tapping Price sorts ascending,
     * then tapping Time sorts descending.
     */
    boolean ascending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flights_domestic_return);
        setTitle(getIntent().getStringExtra("Origin") + " - " + getIntent().getStringExtra("Destination"));
        NoFlights_tv = (TextView) findViewById(R.id.NoFlights_tv);
        Selected_tv = (TextView) findViewById(R.id.Selected_tv);
        SortName_tv = (TextView) findViewById(R.id.SortName_tv);
        SortTime_tv = (TextView) findViewById(R.id.SortTime_tv);
        SortPrice_tv = (TextView) findViewById(R.id.SortPrice_tv);
        SortName_tv.setOnClickListener(this);
        SortTime_tv.setOnClickListener(this);
        SortPrice_tv.setOnClickListener(this);
        findViewById(R.id.Pay_btn).setOnClickListener(this);
        Flights_list = (RecyclerView) findViewById(R.id.Flights_list);
        Flights_list.setLayoutManager(new LinearLayoutManager(this));
        // Returns before the request, so adapter stays null and later sort taps do nothing.
        if (!Util.isNetworkAvailable(this)) {
            Util.showMessage(this, "No internet Connection");
            return;
        }
        // Extras are joined unencoded: origin "DEL", destination "BOM" and adults "2" give
        // "...?origin=DEL&destination=BOM&departureDate=...&adults=2". An empty Adults gives
        // "&adults=".
        String url = getResources().getString(R.string.get_domestic_flights) + "?origin=" + getIntent().getStringExtra("Origin")
                + "&destination=" + getIntent().getStringExtra("Destination") + "&departureDate=" + getIntent().getStringExtra("DepartureDate")
                + "&adults=" + getIntent().getStringExtra("Adults");
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                // A null reply is never passed to Gson and counts as no flights.
                DomesticReturnFlightDTO[] flights = result == null ? null : new Gson().fromJson(result, DomesticReturnFlightDTO[].class);
                // Leaves adapter null on both null and empty, which the early return in onClick
                // relies on.
                if (flights == null || flights.length == 0) {
                    NoFlights_tv.setVisibility(View.VISIBLE);
                    return;
                }
                // Copied into an ArrayList so the adapter gets a resizable list of its own rather
                // than a fixed-size view over the array.
                adapter = new Domestic_Return_Adapter(Flights_Domestic_Return.this, new ArrayList<>(Arrays.asList(flights)));
                Flights_list.setAdapter(adapter);
            }
        });
    }

    /** Marks the tapped flight as chosen; totalFare is its fare in rupees. */
    public void getFlightData(DomesticReturnFlightDTO flight, double totalFare) {
        chosen = flight;
        // Only the first segment's airline is shown, so a connecting flight shows the airline of
        // its first leg.
        Selected_tv.setText(flight.getFlightSegments().get(0).getAirLineName() + "  " + Constants.AGENT_CURRENCY_SYMBOL + Util.getprice(totalFare));
        Selected_tv.setVisibility(View.VISIBLE);
        // Reveals the passenger entry only after a flight is chosen.
        findViewById(R.id.Passenger_lyt).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Checked before the adapter test, so Pay does not depend on the list having loaded.
        if (v.getId() == R.id.Pay_btn) {
            // Airline code and flight number come from the first segment alone.
            FlightSegmentDTO first = chosen.getFlightSegments().get(0);
            JSONObject body = new JSONObject();
            try {
                // Date and passenger count are taken from the same extras used for the search, so
                // the booking matches the query.
                body.put("AirlineCode", first.getOperatingAirlineCode()).put("FlightNumber", first.getOperatingAirlineFlightNumber())
                        .put("DepartureDate", getIntent().getStringExtra("DepartureDate")).put("Adults", getIntent().getStringExtra("Adults"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return stops a Pay tap from also falling through to the sort code below.
            Travel_Payment_Activity.block(this, R.string.block_flight_ticket, body, Travel_Constants.FLIGHT, "Flight");
            return;
        }
        // Null until a non-empty reply has been parsed.
        if (adapter == null) return;
        // the adapter sorts in place; refreshList redraws
        if (v == SortName_tv) {
            adapter.refreshList(ascending ? adapter.sortByNameAsc() : adapter.sortByNameDesc());
        } else if (v == SortTime_tv) {
            adapter.refreshList(ascending ? adapter.sortByTimeAsc() : adapter.sortByTimeDesc());
        } else {
            adapter.refreshList(ascending ? adapter.sortByPriceAsc() : adapter.sortByPriceDesc());
        }
        // Flipped after the sort, so the next tap on any header uses the opposite order.
        ascending = !ascending;
    }
}
