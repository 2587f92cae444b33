/*
 * One screen handles two buttons through onClick. Search fetches hotels for the typed city, dates
 * and rooms and lists them; Pay sends the tapped hotel with the typed stay to
 * Travel_Payment_Activity.block. The hotels array and the list rows are built together from the
 * same response, which lets a row position index the array. chosen holds the last tapped hotel and
 * is the value Pay reads.
 */
package com.galdavo.hotels;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.buses.Travel_Payment_Activity;
import com.galdavo.hotels.pojo.AvailableHotelsDTO;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Travel_Constants;
import com.galdavo.utils.Util;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The hotel search opened from home: city, check-in and check-out ("dd-MM-yyyy"), rooms and adults.
 * The hotels of the travel API are listed with the fare of the stay; the tapped one is held for
 * the guest typed below and goes to payment.
 */
public class HotelSearchActivity extends AppCompatActivity implements View.OnClickListener {
    EditText City_et, CheckIn_et, CheckOut_et, Rooms_et, Adults_et;
    ListView Hotels_list;
    TextView NoHotels_tv, Selected_tv;
    /**
     * Starts empty rather than null and is replaced only together with the list adapter.
     */
    AvailableHotelsDTO[] hotels = new AvailableHotelsDTO[0];
    /**
     * Null until a row is tapped; a new search does not reset it.
     */
    AvailableHotelsDTO chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
        City_et = (EditText) findViewById(R.id.City_et);
        CheckIn_et = (EditText) findViewById(R.id.CheckIn_et);
        CheckOut_et = (EditText) findViewById(R.id.CheckOut_et);
        Rooms_et = (EditText) findViewById(R.id.Rooms_et);
        Adults_et = (EditText) findViewById(R.id.Adults_et);
        Hotels_list = (ListView) findViewById(R.id.Hotels_list);
        NoHotels_tv = (TextView) findViewById(R.id.NoHotels_tv);
        Selected_tv = (TextView) findViewById(R.id.Selected_tv);
        findViewById(R.id.Search_btn).setOnClickListener(this);
        findViewById(R.id.Pay_btn).setOnClickListener(this);
        Hotels_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid here because the rows were added in the array's own order
                // when the adapter was built.
                chosen = hotels[position];
                // The shape is the name, a comma, the room type, two spaces, then the currency
                // symbol directly before the fare.
                Selected_tv.setText(chosen.getHotelName() + ", " + chosen.getRoomType() + "  " + Constants.AGENT_CURRENCY_SYMBOL + chosen.getFare());
                Selected_tv.setVisibility(View.VISIBLE);
                // The guest fields are revealed only after a hotel is picked.
                findViewById(R.id.Passenger_lyt).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Pay_btn) {
            JSONObject body = new JSONObject();
            try {
                // Dates, rooms and adults go as the trimmed strings typed, not as parsed numbers,
                // e.g. 2 rooms becomes the JSON string "2".
                body.put("HotelId", chosen.getId()).put("CheckIn", text(CheckIn_et)).put("CheckOut", text(CheckOut_et))
                        .put("Rooms", text(Rooms_et)).put("Adults", text(Adults_et));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Travel_Payment_Activity.block(this, R.string.block_hotel, body, Travel_Constants.HOTEL, "Hotel");
            // Returning here keeps the network check below for search alone.
            return;
        }
        if (!Util.isNetworkAvailable(this)) {
            Util.showMessage(this, "No internet Connection");
            return;
        }
        // Adults is not part of the query and is read only when paying; each value is appended as
        // typed, after trimming.
        String url = getResources().getString(R.string.get_hotels) + "?city=" + text(City_et) + "&checkIn=" + text(CheckIn_et)
                + "&checkOut=" + text(CheckOut_et) + "&rooms=" + text(Rooms_et);
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                // A null result yields an empty array, so a failed fetch shows the no-hotels text
                // instead of the previous rows.
                hotels = result == null ? new AvailableHotelsDTO[0] : new Gson().fromJson(result, AvailableHotelsDTO[].class);
                ArrayList<String> rows = new ArrayList<>();
                for (AvailableHotelsDTO hotel : hotels) {
                    rows.add(hotel.getHotelName() + "\n" + hotel.getRoomType() + "  " + Constants.AGENT_CURRENCY_SYMBOL + hotel.getFare());
                }
                Hotels_list.setAdapter(new ArrayAdapter<>(HotelSearchActivity.this, android.R.layout.simple_list_item_1, rows));
                // The empty note shows exactly when no rows were built.
                NoHotels_tv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Trimming keeps stray spaces out of both the search query and the payment body.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
