/*
 * Shows the user's bookings and opens a ticket when one is tapped. onCreate wires the tap handler,
 * checks the network, then requests the trip list for the stored user id. The response callback
 * replaces the shared trips array and builds the visible titles from it in the same order. That
 * ordering is what lets a tapped position index straight into trips.
 */
package com.galdavo.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.buses.Travel_Ticket_Details;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.CustomSharedPreferences;
import com.galdavo.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The user's travel bookings, as the travel API lists them: [{"BookingType":..,
 * "ReferenceNumber":..,"ReturnReferenceNumber":..,"Title":..}]. A tapped one opens its ticket.
 */
public class My_Trips_Activity extends AppCompatActivity {
    ListView Trips_list;
    TextView NoTrips_tv;
    /**
     * Starts as an empty array so the tap handler never reads a null field, even before any
     * response arrives.
     */
    JSONArray trips = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips);
        Trips_list = findViewById(R.id.Trips_list);
        NoTrips_tv = findViewById(R.id.NoTrips_tv);
        // Registered before the network check, so the list is wired up even when the screen
        // returns early.
        Trips_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(My_Trips_Activity.this, Travel_Ticket_Details.class);
                // A missing key yields an empty string instead of an exception, because optString
                // returns "" when the name is absent.
                intent.putExtra(Constants.BOOKING_TYPE, trips.optJSONObject(position).optString("BookingType"));
                intent.putExtra(Constants.REFERENCE_NUMBER, trips.optJSONObject(position).optString("ReferenceNumber"));
                intent.putExtra(Constants.RETURN_TICKET_REFERNCE_NUMBER, trips.optJSONObject(position).optString("ReturnReferenceNumber"));
                startActivity(intent);
            }
        });
        // Returns before any request, so the list stays empty and NoTrips_tv keeps its visibility
        // from the layout.
        if (!Util.isNetworkAvailable(this)) {
            Util.showMessage(this, "No internet Connection");
            return;
        }
        // The user id is appended straight after the resource URL, so that resource string must
        // end where the id belongs.
        String url = getResources().getString(R.string.get_my_trips) + new CustomSharedPreferences(this).getUserId();
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                ArrayList<String> titles = new ArrayList<>();
                try {
                    // A null response becomes an empty array, which leaves titles empty and shows
                    // the no-trips text.
                    trips = result == null ? new JSONArray() : new JSONArray(result);
                    // getString throws when a trip lacks "Title", and the catch keeps the titles
                    // gathered before it: with three trips and the second untitled, only the first
                    // is listed.
                    for (int i = 0; i < trips.length(); i++) titles.add(trips.getJSONObject(i).getString("Title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Trips_list.setAdapter(new ArrayAdapter<>(My_Trips_Activity.this, android.R.layout.simple_list_item_1, titles));
                // Shown only when no title was gathered, covering an empty reply, a null reply and
                // a parse failure on the first entry.
                NoTrips_tv.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
