/*
 * Shows the chosen bus, seats and fare, and lets the user tap one boarding point and one dropping
 * point. The journey details decide whether the button moves on to the return leg or blocks the
 * booking. On the onward leg of a return trip, it records this leg in an OnwardJourneyDetail_DTO
 * and sends a flipped copy of the details to Bus_Search_Activity. On a one-way trip or on the
 * return leg, it builds the block request and passes it to Travel_Payment_Activity.block, which
 * also reads this screen's passenger fields. The boarding choice lives on journeyDetailsDTO and
 * the dropping choice in droppingId.
 */
package com.galdavo.buses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.buses.pojo.BoardingDetails_Pojo;
import com.galdavo.buses.pojo.DropingpointDetails_Pojo;
import com.galdavo.buses.pojo.JourneyDetailsDTO;
import com.galdavo.buses.pojo.OnwardJourneyDetail_DTO;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Travel_Constants;
import com.galdavo.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The seats chosen on SelectSeatActivity ("SelBuses", "JourneyDetails") and the bus's boarding
 * and dropping points. On the onward leg of a return journey it goes on to the return buses with
 * "OnwardJourneyDetails"; otherwise it holds the seats of every leg for the passenger and goes to
 * payment.
 */
public class BoadingPointActivity extends AppCompatActivity {
    AvailableBusesDTO availableBusesDTO;
    JourneyDetailsDTO journeyDetailsDTO;
    OnwardJourneyDetail_DTO onwardJourneyDetailDto;
    String droppingId = "";
    boolean toReturnLeg;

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
                // The boarding choice is written onto journeyDetailsDTO itself, so it travels with
                // the details and is what the Pay check reads.
                journeyDetailsDTO.setBoardingId(points.get(position).getPointId());
                journeyDetailsDTO.setBoardingName(points.get(position).getLocation());
            }
        });
        final ArrayList<DropingpointDetails_Pojo> drops = availableBusesDTO.getDroppingTimes();
        ArrayList<String> dropNames = new ArrayList<>();
        for (DropingpointDetails_Pojo drop : drops) dropNames.add(drop.getDroppingName() + "  " + drop.getDroppingTime());
        ListView droppingList = (ListView) findViewById(R.id.Dropping_list);
        droppingList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        droppingList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, dropNames));
        droppingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id is kept; it stays "" until a tap, and the Pay check does not look at
                // it, so blockRequest sends "" when no dropping point was chosen.
                droppingId = drops.get(position).getDroppingPointId();
            }
        });
        // Null on the onward leg; present on the return leg, where blockRequest puts its values
        // under the unprefixed keys.
        onwardJourneyDetailDto = (OnwardJourneyDetail_DTO) getIntent().getSerializableExtra("OnwardJourneyDetails");
        // True only on the onward leg of a return trip: IsReturnYes is "No" (set by
        // Buses_MainActivity) and a return date was typed. chooseReturnBus sets IsReturnYes to
        // "Yes" on the copy, so when this screen opens again for the return bus the flag is false
        // and Pay blocks. A one-way trip has an empty return date and goes straight to Pay.
        toReturnLeg = !"Yes".equals(journeyDetailsDTO.getIsReturnYes()) && !TextUtils.isEmpty(journeyDetailsDTO.getPassengerRETURN_DATE());
        Button pay = (Button) findViewById(R.id.Pay_btn);
        if (toReturnLeg) {
            // The passenger fields are hidden here because block() reads them only on the screen
            // that books, which is the return leg's.
            findViewById(R.id.Name_et).setVisibility(View.GONE);
            findViewById(R.id.Email_et).setVisibility(View.GONE);
            findViewById(R.id.Mobile_et).setVisibility(View.GONE);
            pay.setText("Choose return bus");
        }
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null boarding id means no point was tapped on this leg; the return copy has it
                // reset to null so that the onward choice cannot pass this check.
                if (journeyDetailsDTO.getBoardingId() == null) {
                    Util.showMessage(BoadingPointActivity.this, "Choose a boarding point");
                } else if (toReturnLeg) {
                    chooseReturnBus();
                } else {
                    Travel_Payment_Activity.block(BoadingPointActivity.this, R.string.block_bus_ticket, blockRequest(), Travel_Constants.BUS, "Bus");
                }
            }
        });
    }

    /** The return buses run from the destination on the return date. */
    private void chooseReturnBus() {
        // Records this leg's bus, date, seats and points so that the block request made at the end
        // of the return leg can include them.
        OnwardJourneyDetail_DTO onward = new OnwardJourneyDetail_DTO();
        onward.setOnwardBusTypeID(availableBusesDTO.getId());
        onward.setOnwardJourneyDate(journeyDetailsDTO.getJourneyDate());
        onward.setOnwardSeatCode(journeyDetailsDTO.getSeatCodes());
        onward.setOnwardBoadingId(journeyDetailsDTO.getBoardingId());
        onward.setOnwardDroppingId(droppingId);
        // the return list gets a copy: this screen keeps its own details for a Back
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(journeyDetailsDTO);
        // Rewinds the parcel so that readSerializable starts at the object just written rather
        // than at its end.
        parcel.setDataPosition(0);
        JourneyDetailsDTO back = (JourneyDetailsDTO) parcel.readSerializable();
        parcel.recycle();
        // Marks the copy as the return leg, which makes Bus_Search_Activity search from the
        // destination on the return date and makes this screen take the Pay path next time.
        back.setIsReturnYes("Yes");
        back.setBoardingId(null);
        // Reverses the title: "A To B" becomes "B To A".
        back.setTITLE_BAR(back.getTONAME() + " To " + back.getFROMNAME());
        Intent intent = new Intent(this, Bus_Search_Activity.class);
        intent.putExtra("JourneyDetails", back);
        intent.putExtra("OnwardJourneyDetails", onward);
        startActivity(intent);
    }

    /** This leg, after the onward leg's "OnwardJourneyDetails" when this is the return leg. */
    private JSONObject blockRequest() {
        JSONObject body = new JSONObject();
        try {
            // An empty prefix is used for a single leg. With an onward leg, the onward values take
            // the plain keys and this bus takes "Return"-prefixed keys, e.g. TripId for the onward
            // bus and ReturnTripId for this one. In that case the date also becomes the return
            // date.
            String leg = "";
            String date = journeyDetailsDTO.getJourneyDate();
            if (onwardJourneyDetailDto != null) {
                body.put("TripId", onwardJourneyDetailDto.getOnwardBusTypeID()).put("JourneyDate", onwardJourneyDetailDto.getOnwardJourneyDate())
                        .put("Seats", onwardJourneyDetailDto.getOnwardSeatCode()).put("BoardingPointId", onwardJourneyDetailDto.getOnwardBoadingId())
                        .put("DroppingPointId", onwardJourneyDetailDto.getOnwardDroppingId());
                leg = "Return";
                date = journeyDetailsDTO.getPassengerRETURN_DATE();
            }
            body.put(leg + "TripId", availableBusesDTO.getId()).put(leg + "JourneyDate", date)
                    .put(leg + "Seats", journeyDetailsDTO.getSeatCodes()).put(leg + "BoardingPointId", journeyDetailsDTO.getBoardingId())
                    .put(leg + "DroppingPointId", droppingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
