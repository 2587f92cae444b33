/*
 * Collects the trip on one JourneyDetailsDTO. Each city tap opens SearchCityBus with a request
 * code that says which end it fills, and onActivityResult writes the returned city's id and name.
 * Search copies the two dates and a title onto the DTO and opens Bus_Search_Activity with it. The
 * journey date starts at today, and both dates are passed on as typed.
 */
package com.galdavo.buses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.buses.pojo.JourneyDetailsDTO;
import com.galdavo.buses.pojo.Top_city_DTO;
import com.galdavo.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The bus search form: origin and destination picked on SearchCityBus, a journey date and, for a
 * return journey, a return date ("dd-MM-yyyy"). Search hands the journey to Bus_Search_Activity.
 */
public class Buses_MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes; onActivityResult treats any code other than FROM_CITY as the destination.
     */
    static final int FROM_CITY = 1, TO_CITY = 2;
    TextView From_tv, To_tv;
    Button Search_btn;
    EditText JourneyDate_et, ReturnDate_et;
    /**
     * One DTO lasts for the screen's whole life, so a second search reuses the cities of the first
     * and overwrites its dates and title.
     */
    JourneyDetailsDTO journeyDetailsDTO = new JourneyDetailsDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buses_main);
        From_tv = (TextView) findViewById(R.id.From_tv);
        To_tv = (TextView) findViewById(R.id.To_tv);
        JourneyDate_et = (EditText) findViewById(R.id.JourneyDate_et);
        ReturnDate_et = (EditText) findViewById(R.id.ReturnDate_et);
        Search_btn = (Button) findViewById(R.id.Search_btn);
        // The English locale keeps the digits ASCII whatever the device language.
        JourneyDate_et.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        From_tv.setOnClickListener(this);
        To_tv.setOnClickListener(this);
        Search_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == From_tv || v == To_tv) {
            startActivityForResult(new Intent(this, SearchCityBus.class), v == From_tv ? FROM_CITY : TO_CITY);
        } else if (journeyDetailsDTO.getSOURCE_ID() == null || journeyDetailsDTO.getDESTINATION_ID() == null) {
            Util.showMessage(this, getResources().getString(R.string.choose_cities));
        } else {
            journeyDetailsDTO.setJourneyDate(JourneyDate_et.getText().toString().trim());
            // Always "No" here because the search starts from the onward leg; BoadingPointActivity
            // reads a non-empty return date as a return trip and an empty one as one-way.
            journeyDetailsDTO.setIsReturnYes("No");
            journeyDetailsDTO.setPassengerRETURN_DATE(ReturnDate_et.getText().toString().trim());
            journeyDetailsDTO.setTITLE_BAR(journeyDetailsDTO.getFROMNAME() + " To " + journeyDetailsDTO.getTONAME());
            Intent intent = new Intent(this, Bus_Search_Activity.class);
            intent.putExtra("JourneyDetails", journeyDetailsDTO);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier city in place.
        if (resultCode != RESULT_OK || data == null) return;
        Top_city_DTO city = (Top_city_DTO) data.getSerializableExtra("City");
        if (requestCode == FROM_CITY) {
            journeyDetailsDTO.setSOURCE_ID(city.getId());
            journeyDetailsDTO.setFROMNAME(city.getName());
            From_tv.setText(city.getName());
        } else {
            journeyDetailsDTO.setDESTINATION_ID(city.getId());
            journeyDetailsDTO.setTONAME(city.getName());
            To_tv.setText(city.getName());
        }
    }
}
