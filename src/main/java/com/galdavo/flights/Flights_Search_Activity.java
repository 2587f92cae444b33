/*
 * Collects a flight search and passes it on to Flights_Domestic_Return. The Search tap trims all
 * four fields, upper-cases the two airport codes and requires origin, destination and date before
 * starting the results screen. The extra names used here must match the ones
 * Flights_Domestic_Return reads.
 */
package com.galdavo.flights;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.utils.Util;

/**
 * The flight search form: origin and destination airport codes, a departure date ("dd-MM-yyyy")
 * and the number of passengers. Search lists the flights on Flights_Domestic_Return.
 */
public class Flights_Search_Activity extends AppCompatActivity {
    EditText Origin_et, Destination_et, DepartureDate_et, Adults_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flights_search);
        Origin_et = (EditText) findViewById(R.id.Origin_et);
        Destination_et = (EditText) findViewById(R.id.Destination_et);
        DepartureDate_et = (EditText) findViewById(R.id.DepartureDate_et);
        Adults_et = (EditText) findViewById(R.id.Adults_et);
        findViewById(R.id.Search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper-casing makes "del" and "DEL" the same airport code in the query.
                String origin = Origin_et.getText().toString().trim().toUpperCase();
                String destination = Destination_et.getText().toString().trim().toUpperCase();
                // Only emptiness is checked, so text not in "dd-MM-yyyy" is still sent as typed.
                String date = DepartureDate_et.getText().toString().trim();
                // Adults is not among the required fields, so an empty count is passed on as "".
                if (origin.isEmpty() || destination.isEmpty() || date.isEmpty()) {
                    Util.showMessage(Flights_Search_Activity.this, getResources().getString(R.string.fill_flight_search));
                    return;
                }
                // "Origin", "Destination", "DepartureDate" and "Adults" are the names
                // Flights_Domestic_Return reads with getStringExtra, for its title, URL and
                // booking body.
                Intent intent = new Intent(Flights_Search_Activity.this, Flights_Domestic_Return.class);
                intent.putExtra("Origin", origin);
                intent.putExtra("Destination", destination);
                intent.putExtra("DepartureDate", date);
                // Sent as text without parsing, so any non-number typed here reaches the query as
                // it stands.
                intent.putExtra("Adults", Adults_et.getText().toString().trim());
                startActivity(intent);
            }
        });
    }
}
