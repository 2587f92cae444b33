/*
 * Fetches the bus city list once and maps the JSON array into Top_city_DTO objects for
 * FromtopcitiesAdapter. It returns the tapped city to its caller with RESULT_OK and then closes.
 */
package com.galdavo.buses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.buses.adapters.FromtopcitiesAdapter;
import com.galdavo.buses.pojo.Top_city_DTO;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Util;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * Lists the bus cities ([{"Id":..,"Name":..}] from the travel API); the tapped one goes back to
 * the caller as the "City" extra.
 */
public class SearchCityBus extends AppCompatActivity {
    ListView City_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city_bus);
        City_list = (ListView) findViewById(R.id.City_list);
        // Without a network the list stays empty and nothing retries; the caller gets no city
        // unless the user goes Back.
        if (!Util.isNetworkAvailable(this)) {
            Util.showMessage(this, "No internet Connection");
            return;
        }
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(getResources().getString(R.string.get_bus_cities), this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                // A null reply also leaves the list empty.
                if (result != null) {
                    Top_city_DTO[] cities = new Gson().fromJson(result, Top_city_DTO[].class);
                    City_list.setAdapter(new FromtopcitiesAdapter(SearchCityBus.this, Arrays.asList(cities)));
                }
            }
        });
    }

    /**
     * Hands the city back as "City"; Buses_MainActivity reads it under the request code it used to
     * start this screen.
     */
    public void getCityData(Top_city_DTO city) {
        setResult(RESULT_OK, new Intent().putExtra("City", city));
        finish();
    }
}
