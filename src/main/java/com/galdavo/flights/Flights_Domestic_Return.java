package com.galdavo.flights;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.flights.adpaters.Domestic_Return_Adapter;
import com.galdavo.flights.pojo.DomesticReturnFlightDTO;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The domestic flights for the search of Flights_Search_Activity (a JSON array of flights from
 * the travel API); a tapped flight is shown as the chosen one with its fare.
 */
public class Flights_Domestic_Return extends AppCompatActivity {
    TextView NoFlights_tv, Selected_tv;
    RecyclerView Flights_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flights_domestic_return);
        setTitle(getIntent().getStringExtra("Origin") + " - " + getIntent().getStringExtra("Destination"));
        NoFlights_tv = (TextView) findViewById(R.id.NoFlights_tv);
        Selected_tv = (TextView) findViewById(R.id.Selected_tv);
        Flights_list = (RecyclerView) findViewById(R.id.Flights_list);
        Flights_list.setLayoutManager(new LinearLayoutManager(this));
        if (!Util.isNetworkAvailable(this)) {
            Util.showMessage(this, "No internet Connection");
            return;
        }
        String url = getResources().getString(R.string.get_domestic_flights) + "?origin=" + getIntent().getStringExtra("Origin")
                + "&destination=" + getIntent().getStringExtra("Destination") + "&departureDate=" + getIntent().getStringExtra("DepartureDate")
                + "&returnDate=" + getIntent().getStringExtra("ReturnDate");
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                DomesticReturnFlightDTO[] flights = result == null ? null : new Gson().fromJson(result, DomesticReturnFlightDTO[].class);
                if (flights == null || flights.length == 0) {
                    NoFlights_tv.setVisibility(View.VISIBLE);
                    return;
                }
                Flights_list.setAdapter(new Domestic_Return_Adapter(Flights_Domestic_Return.this, new ArrayList<>(Arrays.asList(flights))));
            }
        });
    }

    /** Marks the tapped flight as chosen; totalFare is its fare in rupees. */
    public void getFlightData(DomesticReturnFlightDTO flight, double totalFare) {
        Selected_tv.setText(flight.getFlightSegments().get(0).getAirLineName() + "  " + Constants.AGENT_CURRENCY_SYMBOL + Util.getprice(totalFare));
        Selected_tv.setVisibility(View.VISIBLE);
    }
}
