package com.galdavo.buses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.buses.pojo.BoardingDetails_Pojo;
import com.galdavo.buses.pojo.JourneyDetailsDTO;
import com.galdavo.utils.Constants;

import java.util.ArrayList;

/**
 * The seats chosen on SelectSeatActivity ("SelBuses", "JourneyDetails") and the bus's boarding
 * points; the tapped point becomes the journey's boarding point.
 */
public class BoadingPointActivity extends AppCompatActivity {
    AvailableBusesDTO availableBusesDTO;
    JourneyDetailsDTO journeyDetailsDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boading_point);
        availableBusesDTO = (AvailableBusesDTO) getIntent().getSerializableExtra("SelBuses");
        journeyDetailsDTO = (JourneyDetailsDTO) getIntent().getSerializableExtra("JourneyDetails");
        ((TextView) findViewById(R.id.Journey_tv)).setText(availableBusesDTO.getTravels() + "\nSeats: " + journeyDetailsDTO.getSelectedSeats()
                + "\nFare: " + Constants.AGENT_CURRENCY_SYMBOL + journeyDetailsDTO.getNetFare());
        final ArrayList<BoardingDetails_Pojo> points = availableBusesDTO.getBoardingTimes();
        ArrayList<String> names = new ArrayList<>();
        for (BoardingDetails_Pojo point : points) names.add(point.getLocation() + "  " + point.getTime());
        ListView listView = (ListView) findViewById(R.id.Boarding_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                journeyDetailsDTO.setBoardingId(points.get(position).getPointId());
                journeyDetailsDTO.setBoardingName(points.get(position).getLocation());
            }
        });
    }
}
