/*
 * Shows the seat map of one chosen bus trip, lets the user pick up to six seats, keeps running
 * fare totals and hands the picks on to BoadingPointActivity. onCreate copies trip and passenger
 * values out of the "SelBuses" and "JourneyDetails" extras, initviews binds the views and builds
 * the cancellation text, and isConnected then callTripDetails fetch the seat list, which Gson
 * turns into a Trip_Details_DTO. seatCreation adds one absolutely placed Button per seat to the
 * lower or upper deck layout, sizing and placing it from the screen width and the seat's row,
 * column, length and width. Each seat's click listener updates a set of parallel string lists and
 * the dialogbox totals; the fare dialog reads those totals, and Done joins the lists with "~" into
 * the JourneyDetailsDTO.
 */
package com.galdavo.buses;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.buses.pojo.JourneyDetailsDTO;
import com.galdavo.buses.pojo.OnwardJourneyDetail_DTO;
import com.galdavo.buses.pojo.Seat_DTO;
import com.galdavo.buses.pojo.Trip_Details_DTO;
import com.galdavo.loginpackage.pojo.Login_utils;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Util;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One onClick serves the Done text, the Upper and Lower tabs, the fare bar, the info icon and the
 * back arrow, and tells them apart by comparing the clicked view with each field. Seat buttons do
 * not come here; each gets its own anonymous listener in seatCreation.
 */
public class SelectSeatActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back_btn,Toolbar_info;
    RelativeLayout RelativeLayout,ViewLyt,LoadingLyt,RelativeSeatLayout,RelativeSeatLayoutUpper;
    TextView Seats,upper,lower,Done;
    /**
     * Seat numbers picked so far, in click order. Its size is the seat count that Done compares
     * with ReturnNumberOfSeats and that the seat listener checks against the six-seat cap. It is
     * joined with "," for the Seats text and with "~" for the next screen.
     */
    ArrayList<String> arList = new ArrayList<>();
    /**
     * Rounded fare of each picked seat, as a string, summed with Integer.parseInt into
     * dialogboxamount. Deselection removes by value, so with two seats at "500" one "500" goes and
     * the sum stays right.
     */
    ArrayList<String> netfare = new ArrayList<>();
    LinearLayout LinearLayout,mSeat_icons_image,mSeat_icons_image_sleeper,scrollView;
    ImageView SteeringImageView;
    TextView Net_fares;
    /**
     * cancalpolicy collects the text shown by the info icon and starts empty so initviews can
     * append to it; polcy holds one formatted rule at a time while that text is built.
     */
    String cancalpolicy="",PartialCancellationAllowed,polcy,cancellationPolicy,ZindexString;
    String[] scripts;
    Button myButton;
    /**
     * x and y are the left and top margins in pixels of the seat being placed, and SeatWidth and
     * SeatHeaight its size; seatCreation sets them for each seat before adding its button.
     * noofSeats is the seat count after the latest click and multiplies a flat convenience fee.
     */
    int x, y, SeatWidth, SeatHeaight,Screenwidth,Screenheight,noofSeats;
    /**
     * These strings are filled only at Done, from the lists below joined with "~", and stored in
     * the JourneyDetailsDTO; TotalConvienceFeeString instead comes from the last seat click.
     */
    String OperatorserviceCharge,ServiceTaxes,Fares, ConvienceFeeString, TotalConvienceFeeString,SeatCodesString;
    /**
     * The next five lists grow by one entry per picked seat, in the same order as arList, and lose
     * one equal entry on deselection. Done joins each with "~", so taxes "12.4" and "8" become
     * "12.4~8".
     */
    ArrayList<String> ServiceTaxList = new ArrayList<String>();
    ArrayList<String> ServiceChargeList = new ArrayList<String>();
    ArrayList<String> PriceArray = new ArrayList<String>();
    ArrayList<String> Seatcodes = new ArrayList<String>();
    /**
     * Every picked seat adds the same bus-level ConvenienceFee string, so all its entries are
     * equal.
     */
    ArrayList<String> ConvinenceFee = new ArrayList<String>();
    ArrayList<Seat_DTO> Seat_DTO;
    /**
     * Created on first use by showProgressDialog and then reused; hideProgressDialog only hides
     * it.
     */
    ProgressDialog mProgressDialog;
    /**
     * Trip, route and user values copied in onCreate and placed in the seat request URL. When not
     * null, ReturnNumberOfSeats also caps how many seats can be picked.
     */
    String BusTypeID, Source_id, Destination_id, Journey_Date,IsReturnYes,RETURNDate,ReturnNumberOfSeats,Provider,SecondaryProvider,Operator,UserId,User_agentid,ObiboAPIProvidrer,NetTotalAmount,ConvenienceFee,ConvenienceFeeType;
    AvailableBusesDTO availableBusesDTO;
    OnwardJourneyDetail_DTO onwardJourneyDetailDto;
    JourneyDetailsDTO journeyDetailsDTO;
    Trip_Details_DTO tripDetailsDtos;
    Login_utils login_utils;
    final Context context = this;
    /**
     * Totals from the most recent seat click, read by the fare dialog: the comma-joined seat list,
     * the sum of rounded fares, and the rounded sums of service tax and operator charge.
     */
    String dialogboxseats="";
    double dialogboxamount;
    double dialogboxservicetax;
    double dialogboxservicecharge;
    boolean UperLoarSelected=false;
    /**
     * Grand total last worked out by the fare dialog: its rounded parts plus the convenience fee.
     */
    double NetFare=0;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Both extras are cast and their getters called at once, so the intent must carry
        // "SelBuses" and "JourneyDetails". If either is missing, getSerializableExtra returns null
        // and the first getter call on it fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_seat_layout);
       TextView Toolbartitle = (TextView) this.findViewById(R.id.toolbartitle);
        Toolbartitle.setText(""+getResources().getString(R.string.select_seat));
        availableBusesDTO = (AvailableBusesDTO) getIntent().getSerializableExtra("SelBuses");
        journeyDetailsDTO = (JourneyDetailsDTO) getIntent().getSerializableExtra("JourneyDetails");
        login_utils = new Login_utils(this);
        // A saved, non-empty user type is sent as userType, with the saved user id as user;
        // otherwise "5" and an empty id are used. A UserId of "4" later hides the convenience-fee
        // row in the fare dialog.
        if (login_utils.getUserDetails(Constants.USERTYPE)!=null&&!login_utils.getUserDetails(Constants.USERTYPE).equals("")){
            UserId=login_utils.getUserDetails(Constants.USERTYPE);
            User_agentid=login_utils.getUserDetails(Constants.USERID);
        }else {
            UserId="5";
            User_agentid="";
        }
        // The policy text and the partial-cancellation flag are used only by initviews.
        // ConvenienceFee and ConvenienceFeeType drive every fee calculation in the seat listener
        // and the fare dialog.
        cancellationPolicy=availableBusesDTO.getCancellationPolicy();
        BusTypeID = availableBusesDTO.getId();
        PartialCancellationAllowed=availableBusesDTO.getPartialCancellationAllowed();
        Provider=availableBusesDTO.getProvider();
        SecondaryProvider=availableBusesDTO.getSecondaryProvider();
        // All whitespace is stripped before the name goes into the request's travelOperator
        // parameter, so "a b  c" becomes "abc".
        Operator=availableBusesDTO.getDisplayName().replaceAll("\\s+", "");
        ConvenienceFee=availableBusesDTO.getConvenienceFee();
        ConvenienceFeeType=availableBusesDTO.getConvenienceFeeType();
        Source_id = journeyDetailsDTO.getSOURCE_ID();
        Destination_id = journeyDetailsDTO.getDESTINATION_ID();
        Journey_Date = journeyDetailsDTO.getJourneyDate();
        // An IsReturnYes of "Yes" marks this screen as the return leg, which changes both the
        // request and Done. ReturnNumberOfSeats may be null; then only the six-seat cap applies.
        IsReturnYes=journeyDetailsDTO.getIsReturnYes();
        RETURNDate=journeyDetailsDTO.getPassengerRETURN_DATE();
        ReturnNumberOfSeats=journeyDetailsDTO.getReturnNumberOfSeats();
        System.out.println("Date :" + Journey_Date +"JourneyDateJourneyDetails");
        System.out.println("Date :" + Journey_Date +"JourneyDateJourneyDetails");
        // initviews must run before the request, because the response handler and seatCreation use
        // the views, the screen size and the layouts it looks up.
        initviews();
        isConnected();
    }

    /**
     * Initialize the view
     */
    private void initviews() {
        RelativeSeatLayoutUpper=findViewById(R.id.Uppersetlayout);
        RelativeSeatLayout=findViewById(R.id.setlayout);
        SteeringImageView=findViewById(R.id.steering);
        mSeat_icons_image=(LinearLayout)findViewById(R.id.info_image_view);
        mSeat_icons_image_sleeper=(LinearLayout)findViewById(R.id.info_image_view_sleeper);
        LoadingLyt=(RelativeLayout)findViewById(R.id.LoadingLyt);
        ViewLyt=(RelativeLayout)findViewById(R.id.ViewLyt);
        // The loading layout stays visible and the seat view stays hidden until the response
        // handler finds at least one seat and swaps them.
        LoadingLyt.setVisibility(View.VISIBLE);
        ViewLyt.setVisibility(View.GONE);
        scrollView=findViewById(R.id.SeatScrollView1);
        Seats=(TextView)findViewById(R.id.No_of_seats);
        Net_fares=(TextView)findViewById(R.id.Net_Fare);
        Toolbar_info=(ImageView) findViewById(R.id.toolbar_info);
        RelativeLayout= findViewById(R.id.Done_layout);
        LinearLayout=findViewById(R.id.UppearLayout);
        upper=(TextView) findViewById(R.id.Upper);
        lower=(TextView) findViewById(R.id.Lower);
        Done=(TextView)findViewById(R.id.Done);
        // Pixel sizes of the default display. seatCreation picks its placement tables by matching
        // Screenwidth against 540, 720 and 1080.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Screenheight = metrics.heightPixels;
        Screenwidth = metrics.widthPixels;
        System.out.println("Device width :" + Screenwidth+" Device Height :"+Screenheight);
        back_btn=(ImageView) findViewById(R.id.toolbar_back);
        // The fare bar, both deck tabs, Done, the info icon and back all share the activity's
        // onClick.
        RelativeLayout.setOnClickListener(this);
        upper.setOnClickListener(this);
        lower.setOnClickListener(this);
        Done.setOnClickListener(this);
        Toolbar_info.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // Rules are separated by ";" and their fields by ":". For "0:12:50;12:-1:10" the first
        // rule gives "12   hours before journey time ... 50.0 %". The second has "-1" as its
        // second field, so it takes its first field instead and gives "12 ... 10.0 %". Each rule
        // goes on its own line. Any rule with two or more fields must have a third, because index
        // 2 is read.
        String array[]=cancellationPolicy.split(";");
        System.out.println("split"+array[0]);
        // An empty policy string splits into one empty element, which leads to the fallback text
        // instead of an empty dialog.
        if(!(array[0].equals(""))){
            for (String arrayStr: array) {
                String keyvaluearray[]=arrayStr.split(":");
                if(keyvaluearray.length>1) {
                    if (keyvaluearray[1].equals("-1")){
                        polcy = keyvaluearray[0] + "   hours before journey time              ";
                    }else {
                        polcy = keyvaluearray[1] + "   hours before journey time              ";
                    }
                    polcy= polcy + keyvaluearray[2] + ".0 %";
                    System.out.println("data" + polcy);

                }
                cancalpolicy=cancalpolicy + polcy+"\n";
            }

        }else{
            cancalpolicy="No Cancellation policy found";
        }
        System.out.println("data*****" +scripts);
        // Only "true", in any letter case, gives the allowed note; any other value gives the
        // not-allowed note. The field must not be null.
        if(PartialCancellationAllowed.equalsIgnoreCase("true")){
            cancalpolicy=cancalpolicy+"\n *"+"Partial cancellation is allowed";
        }else {
            cancalpolicy=cancalpolicy+"\n *"+"Partial cancellation is not allowed";
        }
    }

    /**
     * Click events
     * @param v
     */
    public void onClick(View v) {
        // Done: on the return leg the picked count, as a string, must equal ReturnNumberOfSeats
        // exactly; otherwise only a toast is shown. If it matches, the lists are joined with "~"
        // (seats 5 and 6 give "5~6"). These strings, NetTotalAmount and TotalConvienceFeeString
        // are copied into journeyDetailsDTO and passed on with the bus DTO.
        if (v == Done) {
            if(IsReturnYes.equals("Yes")) {
                String s = "" + arList.size();
                if (s.equals(ReturnNumberOfSeats)) {
                    SeatCodesString = TextUtils.join("~", Seatcodes);
                    // On the return leg, the onward DTO this activity received is forwarded as it
                    // came, so the next screen has both legs.
                    onwardJourneyDetailDto = (OnwardJourneyDetail_DTO) getIntent().getSerializableExtra("OnwardJourneyDetails");
                    String arrayString = TextUtils.join("~", arList);
                    ServiceTaxes = TextUtils.join("~", ServiceTaxList);
                    OperatorserviceCharge = TextUtils.join("~", ServiceChargeList);
                    Fares = TextUtils.join("~", PriceArray);
                    ConvienceFeeString = TextUtils.join("~", ConvinenceFee);
                    System.out.println("SeatCodesString :" + SeatCodesString);
                    Intent BoadingPoint = new Intent(SelectSeatActivity.this, BoadingPointActivity.class);
                    // The picked count goes into the same field that onCreate reads back as
                    // ReturnNumberOfSeats, which the seat listener treats as a cap.
                    journeyDetailsDTO.setReturnNumberOfSeats(s);
                    journeyDetailsDTO.setSelectedSeats(arrayString);
                    journeyDetailsDTO.setNetFare(NetTotalAmount);
                    journeyDetailsDTO.setServiceTaxes(ServiceTaxes);
                    journeyDetailsDTO.setOperatorserviceCharge(OperatorserviceCharge);
                    journeyDetailsDTO.setFares(Fares);
                    journeyDetailsDTO.setSeatCodes(SeatCodesString);
                    journeyDetailsDTO.setConvienceFee(ConvienceFeeString);
                    journeyDetailsDTO.setTotalConvienceFee(TotalConvienceFeeString);
                    BoadingPoint.putExtra("OnwardJourneyDetails", onwardJourneyDetailDto);
                    BoadingPoint.putExtra("SelBuses", availableBusesDTO);
                    BoadingPoint.putExtra("JourneyDetails", journeyDetailsDTO);
                    startActivity(BoadingPoint);
                }else {
                    Toast.makeText(getApplicationContext(), "No of seats should be same for forward and return journeys", Toast.LENGTH_LONG).show();
                }
            }else {
                // The one-way branch builds the same joined strings and DTO fields as the return
                // branch. It has no seat-count check and forwards no onward DTO.
                SeatCodesString = TextUtils.join("~", Seatcodes);
                String arrayString = TextUtils.join("~", arList);
                ServiceTaxes = TextUtils.join("~", ServiceTaxList);
                OperatorserviceCharge = TextUtils.join("~", ServiceChargeList);
                Fares = TextUtils.join("~", PriceArray);
                ConvienceFeeString = TextUtils.join("~", ConvinenceFee);
                System.out.println("SeatCodesString :" + SeatCodesString);
                String s = "" + arList.size();
                Intent BoadingPoint = new Intent(SelectSeatActivity.this, BoadingPointActivity.class);
                journeyDetailsDTO.setReturnNumberOfSeats(s);
                journeyDetailsDTO.setSelectedSeats(arrayString);
                journeyDetailsDTO.setNetFare(NetTotalAmount);
                journeyDetailsDTO.setServiceTaxes(ServiceTaxes);
                journeyDetailsDTO.setOperatorserviceCharge(OperatorserviceCharge);
                journeyDetailsDTO.setFares(Fares);
                journeyDetailsDTO.setSeatCodes(SeatCodesString);
                journeyDetailsDTO.setConvienceFee(ConvienceFeeString);
                journeyDetailsDTO.setTotalConvienceFee(TotalConvienceFeeString);
                BoadingPoint.putExtra("SelBuses", availableBusesDTO);
                BoadingPoint.putExtra("JourneyDetails", journeyDetailsDTO);
                startActivity(BoadingPoint);
            }
        }
        // Upper tab: swaps the tab colours, hides the lower deck and the steering image, and shows
        // the upper deck layout that seatCreation filled. The Lower tab below does the reverse and
        // shows the steering image again.
        if (v ==upper) {
            upper.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            upper.setTextColor(getResources().getColor(R.color.colorWhite));
            lower.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            lower.setTextColor(getResources().getColor(R.color.colorPrimary));
            // ZindexString names the deck: "1" is upper and "0" is lower, the same values the
            // seats carry as zindex.
            ZindexString="1";
            UperLoarSelected=true;
            try {
                RelativeSeatLayout.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
            SteeringImageView.setVisibility(View.GONE);
            RelativeSeatLayoutUpper.setVisibility(View.VISIBLE);
        }
        if (v==lower) {
            lower.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            lower.setTextColor(getResources().getColor(R.color.colorWhite));
            upper.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            upper.setTextColor(getResources().getColor(R.color.colorPrimary));
            ZindexString="0";
            UperLoarSelected=true;
            try {
                RelativeSeatLayoutUpper.setVisibility(View.GONE);
                SteeringImageView.setVisibility(View.VISIBLE);
                RelativeSeatLayout.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Fare bar: opens a dialog built from the dialogbox totals of the last seat click. The
        // convenience fee is worked out again here instead of reusing TotalConvienceFeeString.
        if(v==RelativeLayout){
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custemalertdialogbox);
            dialog.setTitle("Fare Details ");


            TextView Noofseats=(TextView)dialog.findViewById(R.id.Noofseats);
            TextView amount=(TextView)dialog.findViewById(R.id.amount);
            TextView servicetax=(TextView)dialog.findViewById(R.id.servicetax);
            TextView servicecharge=(TextView)dialog.findViewById(R.id.servicecharge);
            TextView total=(TextView)dialog.findViewById(R.id.total);
            TextView ConvenienceFeeamount=(TextView)dialog.findViewById(R.id.ConvenienceFeeamount);
            LinearLayout ConvenienceFee1 =(LinearLayout) dialog.findViewById(R.id.ConvenienceFee);
            // The totals are doubles, so whole sums print with ".0", such as "1000.0".
            Noofseats.setText(""+dialogboxseats);
            amount.setText(""+dialogboxamount);
            servicetax.setText(""+dialogboxservicetax);
            servicecharge.setText(""+dialogboxservicecharge);
            Double netFareINT = dialogboxamount;
            Double netTaxINT = dialogboxservicetax;
            Double ServiceChargeINT = dialogboxservicecharge;
            // RoundOff leaves already-whole values unchanged, so these ints match the stored
            // totals.
            int netFare = RoundOff(netFareINT);
            int netTAX = RoundOff(netTaxINT);
            int netServiceCharge = RoundOff(ServiceChargeINT);
            double Total=0.0;
            double ConvenienceFeeTotal=0.0;
            // User type "4" hides the convenience row and leaves the fee at 0.
            if (UserId.equals("4")){
                ConvenienceFee1.setVisibility(View.GONE);
            }else {
                // The fee and its type are compared as strings, so only the exact text "0" counts
                // as zero. A type other than "0" is a flat fee per seat: fee "20.4" rounds to 20,
                // and three seats give 60.0. Type "0" is a percentage of fare plus tax plus
                // charge: "2" on 1000 + 50 + 25 gives 21.50.
                if(!ConvenienceFee.equals("0")){
                    if(!ConvenienceFeeType.equals("0")){
                        ConvenienceFee1.setVisibility(View.VISIBLE);
                        Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee);
                        int netConvenienceFee = RoundOff(ConvenienceFeelong);
                        ConvenienceFeeTotal=netConvenienceFee*arList.size();
                        ConvenienceFeeamount.setText(""+ConvenienceFeeTotal);
                    }else {
                        ConvenienceFee1.setVisibility(View.VISIBLE);
                        Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee)/100;
                        double netConvenienceFee = netFare+netTAX+netServiceCharge;
                        ConvenienceFeeTotal=ConvenienceFeelong*netConvenienceFee;
                        String ConvenienceFeeTotal2DecimalPlaces=String.format("%.2f",ConvenienceFeeTotal);
                        ConvenienceFeeamount.setText(""+ConvenienceFeeTotal2DecimalPlaces);
                    }

                }
            }



            // The total is the rounded parts plus the unrounded fee, shown as a double: 1075 +
            // 21.5 shows "₹ 1096.5".
            Total=netFare+netTAX+netServiceCharge;
            NetFare=Total+ConvenienceFeeTotal;
            total.setText("₹ "+NetFare);
            Button buttonCancel = (Button) dialog.findViewById(R.id.cancel_dialog);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // Info icon: shows the cancellation text built in initviews. The alert cannot be
        // cancelled, so only OK closes it.
        if(v==Toolbar_info){
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(SelectSeatActivity.this);
            builder.setTitle("Cancellation policy");
            builder.setMessage(""+cancalpolicy)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }


        if(v==back_btn){
            onBackPressed();
        }

    }

    /**
     * Shows the loading dialog and builds the seat request from the fields set in onCreate. When
     * the response holds at least one seat, it reveals the seat view and runs seatCreation.
     */
    private void callTripDetails() {
        showProgressDialog(getResources().getString(R.string.loading_seats),this);
        // The network is checked again here, even though isConnected has already checked it;
        // without a connection only a message is shown and no request is sent.
        if (Util.isNetworkAvailable(getApplicationContext())) {
            String TRIP_DETAILS = "";
            // The return leg stores the bus name in UrlClass.return_bus_display_name and asks with
            // tripType=2 and the return date. It also sets the DTO's return-selected flag to "No".
            // The onward leg stores onward_bus_display_name and sends tripType=1 with an empty
            // returnDate. All values are appended to the query as they are.
            if (IsReturnYes.equals("Yes")){
                UrlClass.return_bus_display_name=availableBusesDTO.getDisplayName();
                TRIP_DETAILS = getResources().getString(R.string.get_bus_seats) + "?tripId=" + BusTypeID + "&sourceId=" + Source_id + "&destinationId=" + Destination_id + "&journeyDate=" + Journey_Date+"&tripType=2"+"&APIProvider="+availableBusesDTO.getAPIprovider()+"&provider="+Provider+"&secondaryProvider="+SecondaryProvider+"&travelOperator="+Operator+"&userType="+UserId+"&user="+User_agentid+"&returnDate="+RETURNDate;
                journeyDetailsDTO.setPassengerIsReturnselected("No");
            }else {
                UrlClass.onward_bus_display_name=availableBusesDTO.getDisplayName();
                TRIP_DETAILS = getResources().getString(R.string.get_bus_seats) + "?tripId=" + BusTypeID + "&sourceId=" + Source_id + "&destinationId=" + Destination_id + "&journeyDate=" + Journey_Date+"&tripType=1"+"&APIProvider="+availableBusesDTO.getAPIprovider()+"&provider="+Provider+"&secondaryProvider="+SecondaryProvider+"&travelOperator="+Operator+"&userType="+UserId+"&user="+User_agentid+"&returnDate=";
            }

            System.out.println("Seat Map Url" + TRIP_DETAILS);
            VolleyGetRequest volleyGetRequest = new VolleyGetRequest(TRIP_DETAILS, this);
            volleyGetRequest.sendGetRequest();
            volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
                @Override
                public void setStringData(String result) {
                    Log.e("Seat Mapping Response", result);
                    hideProgressDialog();
                    // The response is parsed with Gson into tripDetailsDtos, the field
                    // seatCreation reads every seat from.
                    if (result != null) {
                        ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes());
                        Gson gson = new Gson();
                        InputStreamReader reader = new InputStreamReader(is);
                        tripDetailsDtos = gson.fromJson(reader, Trip_Details_DTO.class);
                        // If the parse gives null or the seat list is null, the loading layout
                        // stays on screen and no message appears. An empty seat list shows an
                        // alert whose button closes this activity so the user can search again.
                        if (tripDetailsDtos != null&&tripDetailsDtos.getSeats()!=null) {
                            if (tripDetailsDtos.getSeats().size() > 0) {
                                // Deck "0" is the default; seatCreation sets ZindexString again
                                // from each seat it reads.
                                ZindexString="0";
                                LoadingLyt.setVisibility(View.GONE);
                                ViewLyt.setVisibility(View.VISIBLE);
                                try {
                                    // seatCreation catches its own exceptions, so this catch only
                                    // matters for what its signature declares.
                                    seatCreation();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                hideProgressDialog();
                            } else {
                                hideProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectSeatActivity.this);
                                builder.setMessage(getResources().getString(R.string.couldNt_fetch_trip_details))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.search_again), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                SelectSeatActivity.this.finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }
            });
            System.out.println("Seat layout url "+TRIP_DETAILS);
        } else {
            Util.showMessage(SelectSeatActivity.this, "No internet Connection");
        }
    }

    /**
     * Walks the seat list twice. The first pass records every row and column and notes whether any
     * column is "0"; the sorted copies only feed the log output. The second pass turns each seat
     * whose zindex is "0" or "1" into a Button on the matching deck, with the click listener that
     * updates the selection and totals. Any exception, such as a non-numeric row or a null zindex,
     * ends the loop at the outer catch, and the later seats are not drawn.
     */
    public void seatCreation() throws JSONException {
        try {
            List Finalrow = new ArrayList<>();
            List Finalcolumn = new ArrayList<>();
            boolean isZerofound = false;
            for (int i = 0; i < tripDetailsDtos.getSeats().size(); i++) {
                Finalrow.add(tripDetailsDtos.getSeats().get(i).getRow());
                // Column numbers are compared as strings, so only the exact text "0" sets the
                // flag.
                if (tripDetailsDtos.getSeats().get(i).getColumn().equals("0")){
                    isZerofound = true;
                }
                Finalcolumn.add(tripDetailsDtos.getSeats().get(i).getColumn());

            }
            Collections.sort(Finalrow);
            JSONArray RowArray = new JSONArray(Finalrow);
            System.out.println("RowArray" + RowArray);
            Collections.sort(Finalcolumn);
            JSONArray ColoumnArray = new JSONArray(Finalcolumn);
            System.out.println("ColoumnArray" + ColoumnArray);
            for (int i = 0; i < tripDetailsDtos.getSeats().size(); i++) {
                // ZindexString is set from the seat itself, so the test below passes for zindex
                // "0" and "1" and skips any other value. For example, "2" sets ZindexString to "0"
                // and then fails the match.
                String zindexString = tripDetailsDtos.getSeats().get(i).getZindex();
                if (zindexString.equals("1")){
                    ZindexString="1";
                }else {
                    ZindexString="0";
                }
                if (zindexString.equals(ZindexString)){
                    int Column=Integer.parseInt(tripDetailsDtos.getSeats().get(i).getColumn());
                    int Row=Integer.parseInt(tripDetailsDtos.getSeats().get(i).getRow());
                    // When any column is "0", every seat shifts one row and one column, so the
                    // grid starts at 1 as the row tables below expect. A row of 0 becomes 1, the
                    // same as adding one.
                    if (isZerofound){
                        if(Row==0){
                            Row=1;
                            Column=Column+1;
                        }else{
                            Row=Row+1;
                            Column=Column+1;
                        }
                }
                    String seatnumber=tripDetailsDtos.getSeats().get(i).getNumber();
                    String Fare=tripDetailsDtos.getSeats().get(i).getFare();
                    Boolean isAvailable=Boolean.valueOf(tripDetailsDtos.getSeats().get(i).getIsAvailableSeat());
                    Boolean isladiesseat=Boolean.valueOf(tripDetailsDtos.getSeats().get(i).getIsLadiesSeat());
                    // Length and width are in seat units and multiply the button size below. A
                    // length or width of 2 also selects the sleeper drawables and the sleeper
                    // legend.
                    int Lenth= Integer.parseInt(tripDetailsDtos.getSeats().get(i).getLength());
                    int Width= Integer.parseInt(tripDetailsDtos.getSeats().get(i).getWidth());
                    String ServiceTax= tripDetailsDtos.getSeats().get(i).getServicetax();
                    String OperatorServiceChage=tripDetailsDtos.getSeats().get(i).getOperatorServiceCharge();
                    String SeatCodes =tripDetailsDtos.getSeats().get(i).getSeatCode();
                    System.out.println("Device width :" + Screenwidth+" Device Height :"+Screenheight);
                        // The placement table is chosen by exact pixel width: up to 540, exactly
                        // 720, exactly 1080, or the last branch for any other width. In each table
                        // the row picks a fixed left margin and the column sets the top margin. At
                        // width 540, row 3 and column 4 of a 1×1 seat give x 200, y 4×80−75 = 245
                        // and a 55×60 button.
                        if (String.valueOf(Screenwidth).equals("540")|| Screenwidth < 540) {
                            System.out.println("Device width 540 :" + Screenwidth+" Device Height :"+Screenheight);
                            // Width-2 seats take their left margin from the screen width. On a
                            // 540-pixel screen, row 1 gives 540 − 360 = 180, column 2 gives a top
                            // margin of 2×170 − 10 = 330, and a length-1 seat gets a 280×80
                            // button.
                            if (Width == 2) {
                                x = ((Screenwidth-Row*360));
                                y = ((Column*170)-10);
                                //Seat Width And Height.
                                SeatWidth=(Width*140);
                                SeatHeaight=(Lenth*80);

                            }else if (Row==1){
                                x = (Screenwidth-Row*250);
                                // The fixed 320 replaces the computed value, so in this table row
                                // 1 sits 320 pixels from the left.
                                x = 320;
                                y = ((Column*80)-75);
                                //Seat Width And Height.
                                SeatWidth=(Width*55);
                                SeatHeaight=(Lenth*60);
                            }else if (Row==2){
                                x=260;
                                y = ((Column*80)-75);
                                SeatWidth=(Width*55);
                                SeatHeaight=(Lenth*60);
                            }else if (Row==3){
                                x=200;
                                y = ((Column*80)-75);
                                SeatWidth=(Width*55);
                                SeatHeaight=(Lenth*60);
                            }else if (Row==4){
                                x=140;
                                y = ((Column*80)-75);
                                SeatWidth=(Width*55);
                                SeatHeaight=(Lenth*60);
                            }else if (Row==5){
                                x=80;
                                y = ((Column*80)-75);
                                SeatWidth=(Width*55);
                                SeatHeaight=(Lenth*60);
                                // Left margin for Liner Layout.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Rows 5 and 6 also reset the scroll view's left margin and the
                                // steering image size. This runs per seat, so the last row-5 or
                                // row-6 seat processed decides them; here row 5 pulls the scroll
                                // view 70 pixels left.
                                lp2.setMargins(-70, 0, 0, 0);
                                scrollView.setLayoutParams(lp2);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        60, 60);
                                lp.setMargins(100, 0, 0, 0);
                                lp.topMargin = 40;
                                lp.bottomMargin = 10;
                                SteeringImageView.setLayoutParams(lp);
                            }else if (Row==6) {
                                x = (20);
                                y = ((Column*80)-75);
                                SeatWidth=(Width*55);
                                SeatHeaight=(Lenth*60);
                                // Left margin for Liner Layout.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.setMargins(0, 0, 0, 0);
                                scrollView.setLayoutParams(lp2);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        60, 60);
                                lp.setMargins(40, 0, 0, 0);
                                lp.topMargin = 40;
                                lp.bottomMargin = 10;
                    SteeringImageView.setLayoutParams(lp);
                }

            }else if (String.valueOf(Screenwidth).equals("720")){
                            // Rows are 80 pixels apart, from 420 for row 1 down to 100 for row 5,
                            // with row 6 at 20. The top margin is column×100 − 80, so row 2,
                            // column 3 gives x 340, y 220 and a 60×70 button.
                            System.out.println("Device width 720 :" + Screenwidth+" Device Height :"+Screenheight);
                            if (Width == 2) {
                                x = ((Screenwidth-Row*360));
                                y = ((Column*170)-10);
                                //Seat Width And Height.
                                SeatWidth=(Width*140);
                                SeatHeaight=(Lenth*80);
                            }else if (Row==1){
                                x = (Screenwidth-Row*250);
                                x = 420;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==2){
                                x=(Screenwidth-330);
                                x = 340;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==3){
                                x=(Screenwidth-410);
                                x = 260;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==4){
                                x=(Screenwidth-490);
                                x = 180;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==5){
                                x=(Screenwidth-570);
                                x = 100;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                                // Left margin for Liner Layout.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.setMargins(-70, 0, 0, 0);
                                scrollView.setLayoutParams(lp2);
                            }else if (Row==6){
                                x=(20);
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                                // Left margin for Liner Layout.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.setMargins(0, 0, 0, 0);
                                scrollView.setLayoutParams(lp2);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        60, 60);
                                lp.setMargins(20, 0, 0, 0);
                                lp.topMargin = 40;
                                lp.bottomMargin = 10;
                    SteeringImageView.setLayoutParams(lp);
                            }

            }else if (String.valueOf(Screenwidth).equals("1080")){
                            // This table sets positions only for seats of length 2, or of width
                            // and length 1. Rows run 120 pixels apart from 620 down to 20, the top
                            // margin is column×150 − 10, and each size unit is 100 wide by 120
                            // high. A length-2 seat in row 2, column 3 gets x 500, y 440 and a
                            // 100×240 button.
                            System.out.println("Device width 1080 :" + Screenwidth+" Device Height :"+Screenheight);
                            if (Lenth == 2) {
                                // The sizes set before the row tests hold only for a row outside 1
                                // to 6; each row case replaces them.
                                y = ((Column*170)-10);
                                //Seat Width And Height.
                                SeatWidth=(Width*120);
                                SeatHeaight=(Lenth*140);
                                if (Row==1) {
                                    x = (620);
                                    y = ((Column*150)-10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==2) {
                                    x = (500);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==3) {
                                    x = (380);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==4) {
                                    x = (260);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==5) {
                                    x = (140);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            120, 120);
                                    lp.setMargins(150, 0, 0, 0);
                                    lp.topMargin=40;
                                    SteeringImageView.setLayoutParams(lp);
                                    // Left margin for Liner Layout.
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // On row 5 the scroll view moves 110 pixels left, and the
                                    // steering image grows to 120 pixels with a 150-pixel left
                                    // margin.
                                    lp2.setMargins(-110, 0, 0, 0);
                                    scrollView.setLayoutParams(lp2);
                                } else if(Row==6) {
                                    x = (20);
                                    y = ((Column*150)-10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                    // Left margin for Liner Layout.
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp2.setMargins(0, 0, 0, 0);
                                    scrollView.setLayoutParams(lp2);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            120, 120);
                                    lp.setMargins(20, 0, 0, 0);
                                    lp.topMargin = 40;
                                    SteeringImageView.setLayoutParams(lp);
                                }

                            }
                            else if (Width == 1&&Lenth==1) {
                                y = ((Column*170)-10);
                                //Seat Width And Height.
                                SeatWidth=(Width*150);
                                SeatHeaight=(Lenth*160);
                                if (Row==1) {
                                    x = (620);
                                    y = ((Column*150)-10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==2) {
                                    x = (500);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==3) {
                                    x = (380);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==4) {
                                    x = (260);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                }else if (Row==5) {
                                    x = (140);
                                    y = ((Column * 150) - 10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            120, 120);
                                    lp.setMargins(150, 0, 0, 0);
                                    lp.topMargin=40;
                                    SteeringImageView.setLayoutParams(lp);
                                    // Left margin for Liner Layout.
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp2.setMargins(-110, 0, 0, 0);
                                    scrollView.setLayoutParams(lp2);
                                } else if(Row==6) {
                                    x = (20);
                                    y = ((Column*150)-10);
                                    //Seat Width And Height.
                                    SeatWidth=(Width*100);
                                    SeatHeaight=(Lenth*120);
                                    // Left margin for Liner Layout.
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp2.setMargins(0, 0, 0, 0);
                                    scrollView.setLayoutParams(lp2);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            120, 120);
                                    lp.setMargins(20, 0, 0, 0);
                                    lp.topMargin = 40;
                                    SteeringImageView.setLayoutParams(lp);
                                }
                            }

            }else {
                            // Any other width uses the same numbers as the 720 table, so positions
                            // are fixed pixel values that do not scale with the screen.
                            if (Width == 2) {
                                x = ((Screenwidth-Row*360));
                                y = ((Column*170)-10);
                                //Seat Width And Height.
                                SeatWidth=(Width*140);
                                SeatHeaight=(Lenth*80);
                            }else if (Row==1){
                                x = (Screenwidth-Row*250);
                                x = 420;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==2){
                                x=(Screenwidth-330);
                                x = 340;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==3){
                                x=(Screenwidth-410);
                                x = 260;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==4){
                                x=(Screenwidth-490);
                                x = 180;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                            }else if (Row==5){
                                x=(Screenwidth-570);
                                x = 100;
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                                // Left margin for Liner Layout.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.setMargins(-70, 0, 0, 0);
                                scrollView.setLayoutParams(lp2);
                            }else if (Row==6){
                                x=(20);
                                y = ((Column*100)-80);
                                SeatWidth=(Width*60);
                                SeatHeaight=(Lenth*70);
                                // Left margin for Liner Layout.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp2.setMargins(0, 0, 0, 0);
                                scrollView.setLayoutParams(lp2);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        60, 60);
                                lp.setMargins(20, 0, 0, 0);
                                lp.topMargin = 40;
                                lp.bottomMargin=10;
                                SteeringImageView.setLayoutParams(lp);
                            }
                        }
                // Lower-deck seats go into the setlayout view. An upper-deck seat makes the
                // Upper/Lower tab bar visible and keeps the upper layout hidden until the Upper
                // tab is tapped.
                if(ZindexString.equals("0")) {
                    RelativeSeatLayout = (RelativeLayout) findViewById(R.id.setlayout);
                    myButton = new Button(this);
                    System.out.println("*****" + seatnumber);
                }else {
                    LinearLayout.setVisibility(View.VISIBLE);
                    RelativeSeatLayoutUpper =(RelativeLayout) findViewById(R.id.Uppersetlayout);
                    myButton = new Button(this);
                    System.out.println("*****" + seatnumber);
                    RelativeSeatLayoutUpper.setVisibility(View.GONE);
                }
                    // Seats of length 2 or width 2 switch the legend to the sleeper icons.
                    // Unavailable seats get the taken icon, ladies' seats get their own icon, and
                    // a seat already in arList is drawn as selected.
                    if (Lenth == 2) {
                        LinearLayout.setVisibility(View.VISIBLE);
                        RelativeSeatLayoutUpper.setVisibility(View.GONE);
                        mSeat_icons_image.setVisibility(View.GONE);
                        mSeat_icons_image_sleeper.setVisibility(View.VISIBLE);
                        // setClickable(false) does not last, because the setOnClickListener call
                        // below makes the button clickable again. The isAvailable check inside the
                        // listener is what stops taken seats from being picked.
                        if (!isAvailable) {
                            if (isladiesseat) {
                                myButton.setBackgroundResource(R.drawable.notavailableleadiessleeperseat);
                                myButton.setClickable(false);
                            } else {
                                myButton.setBackgroundResource(R.drawable.seat_icon_sleeper_notavailable);
                                myButton.setClickable(false);
                            }

                        } else {
                            if (isladiesseat) {
                                myButton.setBackgroundResource(R.drawable.seat_icon_sleeper_ladies);
                            } else {
                                myButton.setBackgroundResource(R.drawable.seat_icon_available_sleeper);
                            }
                        }
                        if (arList.contains(String.valueOf(seatnumber))) {
                            myButton.setBackgroundResource(R.drawable.seat_icon_sleeper_selected);
                        }
                    } else if (Width == 2) {
                        LinearLayout.setVisibility(View.VISIBLE);
                        mSeat_icons_image.setVisibility(View.GONE);
                        mSeat_icons_image_sleeper.setVisibility(View.VISIBLE);
                        if (!isAvailable) {
                            if (isladiesseat) {
                                myButton.setBackgroundResource(R.drawable.notavailableleadiessleeperseat);
                                myButton.setClickable(false);
                            } else {
                                myButton.setBackgroundResource(R.drawable.seat_icon_sleeper_notavailable);
                                myButton.setClickable(false);
                            }
                        } else {
                            if (isladiesseat) {
                                myButton.setBackgroundResource(R.drawable.seat_icon_sleeper_ladies);
                            } else {
                                myButton.setBackgroundResource(R.drawable.seat_icon_available_sleeper);
                            }
                        }
                        if (arList.contains(String.valueOf(seatnumber))) {
                            myButton.setBackgroundResource(R.drawable.seat_icon_sleeper_selected);
                        }
                    } else {
                        if (!isAvailable) {
                            if (isladiesseat) {
                                myButton.setBackgroundResource(R.drawable.notavailableladiesseat);
                                myButton.setClickable(false);
                            } else {
                                myButton.setBackgroundResource(R.drawable.notavailable_seat_icon);
                            }

                            myButton.setClickable(false);
                        } else {
                            if (isladiesseat) {
                                myButton.setBackgroundResource(R.drawable.ladies_seat_available_icon);
                            } else {
                                myButton.setBackgroundResource(R.drawable.availableseat);
                            }

                        }
                    }

                // The 50×50 size is replaced by the computed size, and the margins place the
                // button at x, y inside the deck's RelativeLayout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(50, 50);
                lp.addRule(RelativeLayout.ALIGN_RIGHT, 0);
                lp.width = SeatWidth;
                lp.height = SeatHeaight;
                lp.leftMargin = x;
                lp.topMargin = y;
                myButton.setLayoutParams(lp);
                // The deck is chosen by ZindexString, which the loop set from this seat's own
                // zindex.
                if(ZindexString.equals("0")) {
                    RelativeSeatLayout.addView(myButton, lp);
                }else {
                    RelativeSeatLayoutUpper.addView(myButton, lp);
                }
                // The seat number is shown as white text at 10 sp.
                myButton.setTextColor(getResources().getColor(R.color.colorWhite));
                myButton.setTextSize(10);
                // no theme padding, so that "10" and up fit the narrow seats
                myButton.setPadding(0, 0, 0, 0);
                myButton.setText(seatnumber);
                System.out.println("seat" + x + y + "number" + seatnumber);
                // The listener captures this seat's number, fare, tax, charge, code, availability,
                // ladies flag and size. Each button therefore acts on its own seat, while all
                // buttons share the activity's lists and totals.
                myButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // perform click event on button view
                        Double netFareINT1 = Double.parseDouble(Fare);
                        // Only the fare is rounded before it is stored: "499.5" becomes 500 and
                        // "499.4" becomes 499. Tax and charge are kept as raw strings.
                        int NoetFare = RoundOff(netFareINT1);
                        System.out.println("Math.round(" + netFareINT1 + ")=" + Math.round(netFareINT1) + NoetFare);
                        String s = String.valueOf(seatnumber);
                        String NetFare = String.valueOf(NoetFare);
                        String ServiceTAX = String.valueOf(ServiceTax);
                        String OperatorCharge = String.valueOf(OperatorServiceChage);
                        System.out.println("seats***"+s);
                        // The test holds for any list size, so noofSeats is always set: one more
                        // than the current count when this seat is being added, one less when it
                        // is being removed. It is set even if the add is then refused, and the
                        // next click sets it again.
                        if (arList.size()+1 != 0) {
                            if (!arList.contains(s)) {
                                noofSeats = arList.size() + 1;
                            } else {
                                noofSeats = arList.size() - 1;
                            }
                        }

                        // A taken seat stops here and changes nothing.
                        if (isAvailable == false) {
                            v.setClickable(false);
                        } else {

                            // Deselect: each list loses one entry equal to this seat's value, the
                            // icon goes back to its free look, and the seat text and totals are
                            // rebuilt from what is left.
                            if (arList.contains(s)) {
                                Seatcodes.remove(SeatCodes);
                                arList.remove(s);
                                netfare.remove(NetFare);
                                PriceArray.remove(NetFare);
                                ServiceTaxList.remove(ServiceTAX);
                                ServiceChargeList.remove(OperatorCharge);
                                ConvinenceFee.remove(ConvenienceFee);
                                // These reset values are replaced by the rebuilt ones further down
                                // in the same click.
                                Net_fares.setText(" ₹ " + 0 + "");
                                Seats.setText("" + "");
                                if(Lenth==2){
                                    if (isladiesseat) {
                                        v.setBackgroundResource(R.drawable.seat_icon_sleeper_ladies);
                                    } else {
                                        v.setBackgroundResource(R.drawable.seat_icon_available_sleeper);

                                    }
                                }else if(Width==2){
                                    if (isladiesseat) {
                                        v.setBackgroundResource(R.drawable.availableladiessleeperonepluesone);
                                    } else {
                                        v.setBackgroundResource(R.drawable.availablesleeperonepluesone);

                                    }
                                }

                                    else {
                                    if (isladiesseat) {
                                        v.setBackgroundResource(R.drawable.ladies_seat_available_icon);
                                    } else {
                                        v.setBackgroundResource(R.drawable.availableseat);

                                    }
                                }
                                // With no seat left, the fare bar is hidden.
                                if (arList.size()==0){
                                    RelativeLayout.setVisibility(View.GONE);
                                }
                                // Seat numbers are joined with commas, so ["3","7"] gives "3,7";
                                // the same text is kept for the fare dialog.
                                String data="";
                                for(int i=0;i<arList.size();i++){
                                    String str = arList.get(i);
                                    if (i==arList.size()-1){
                                        data=data+str;
                                    }else {
                                        data=data+str+",";
                                    }

                                }
                                Seats.setText(""+data);
                                // Sums the rounded fares that remain: 500 and 450 give 950.
                                int totalnetfare = 0;
                                for (int j = 0; j < netfare.size(); j++) {
                                    int netto = totalnetfare + Integer.parseInt(netfare.get(j));
                                    totalnetfare = netto;
                                }
                                // As on add, the raw taxes and charges are summed and the totals
                                // rounded: taxes 12.4 and 12.4 give 25.
                                double TotalServiceTAX = 0;
                                for (int j = 0; j < ServiceTaxList.size(); j++) {
                                    double netto = Double.parseDouble(ServiceTaxList.get(j));
                                    TotalServiceTAX = TotalServiceTAX + netto;
                                }

                                double TotalserviceCharge = 0;
                                for (int j = 0; j < ServiceChargeList.size(); j++) {
                                    double netto = Double.parseDouble(ServiceChargeList.get(j));
                                    TotalserviceCharge = TotalserviceCharge + netto;
                                }
                                double ConvenienceFeeTotal = 0;
                                for (int j = 0; j < ConvinenceFee.size(); j++) {
                                    ConvenienceFeeTotal = ConvenienceFeeTotal + Float.parseFloat(ConvinenceFee.get(j));
                                }
                                double ConvenienceFeeTotal1 = 0;
                                dialogboxseats = data;
                                dialogboxamount = totalnetfare;
                                dialogboxservicetax = RoundOff(TotalServiceTAX);
                                dialogboxservicecharge = RoundOff(TotalserviceCharge);
                                // Flat fee: the rounded fee times noofSeats, the count after this
                                // removal, so fee "15" with two seats left gives 30. Type "0": the
                                // fee is a percentage of fare plus tax plus charge, so "2" on 950
                                // + 25 + 10 gives 19.7. With no seats left, both give 0.
                                if(!ConvenienceFee.equals("0")) {
                                    if(!ConvenienceFeeType.equals("0")) {
                                        Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee);
                                        double netConvenienceFee = RoundOff(ConvenienceFeelong);
                                        ConvenienceFeeTotal1=netConvenienceFee*noofSeats;
                                    }else {
                                        Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee) / 100;
                                        double netConvenienceFee = dialogboxamount + dialogboxservicetax + dialogboxservicecharge;
                                        ConvenienceFeeTotal1 = ConvenienceFeelong * netConvenienceFee;
                                    }
                                }
                                // Both strings keep the unrounded double, such as "1004.7", and
                                // are what Done passes on. Only the bar text is rounded, here to
                                // 1005.
                                TotalConvienceFeeString = String.valueOf(ConvenienceFeeTotal1);
                                double total = dialogboxamount + ConvenienceFeeTotal1 + dialogboxservicetax + dialogboxservicecharge;
                                NetTotalAmount=String.valueOf(total);

                                int netFare = RoundOff(total);
                                Net_fares.setText("₹ " + netFare + " ");
                            } else {
                                // Adding is capped at six seats and, when ReturnNumberOfSeats is
                                // set, at that number too. With "2", a third seat only shows the
                                // toast and nothing is added.
                                if (arList.size() < 6) {
                                    if (ReturnNumberOfSeats != null) {
                                        int maxSeats = Integer.parseInt(ReturnNumberOfSeats);
                                        if (arList.size() < maxSeats) {
                                            RelativeLayout.setVisibility(View.VISIBLE);
                                            if(Lenth==2){
                                                if (isladiesseat) {
                                                    v.setBackgroundResource(R.drawable.seat_icon_sleeper_selected);
                                                } else {
                                                    v.setBackgroundResource(R.drawable.seat_icon_sleeper_selected);

                                                }
                                            }else if(Width==2){
                                                if (isladiesseat) {
                                                    v.setBackgroundResource(R.drawable.selectedleladiessleeperonepluesone);
                                                } else {
                                                    v.setBackgroundResource(R.drawable.selectedsleeperonepluesone);

                                                }
                                            }
                                            else {
                                                if (isladiesseat) {
                                                    v.setBackgroundResource(R.drawable.selected_seat_icon);
                                                } else {
                                                    v.setBackgroundResource(R.drawable.selected_seat_icon);

                                                }
                                            }
                                            // The seat and its fare, code, tax, charge and fee are
                                            // appended to their lists in one click, keeping the
                                            // lists in step.
                                            arList.addAll(Arrays.asList(String.valueOf(seatnumber)));
                                            String data = "";
                                            for (int i = 0; i < arList.size(); i++) {
                                                String str = arList.get(i);
                                                if (i == arList.size() - 1) {
                                                    data = data + str;
                                                } else {
                                                    data = data + str + ",";
                                                }

                                            }
                                            Seats.setText("" + data);
                                            netfare.addAll(Arrays.asList(String.valueOf(NoetFare)));

                                            int totalnetfare = 0;
                                            for (int j = 0; j < netfare.size(); j++) {
                                                int netto = totalnetfare + Integer.parseInt(netfare.get(j));
                                                totalnetfare = netto;
                                            }
                                            Seatcodes.addAll(Arrays.asList(String.valueOf(SeatCodes)));
                                            System.out.println("Seatcodes :" + Seatcodes);
                                            String finaldata = "";
                                            for (int i = 0; i < Seatcodes.size(); i++) {
                                                String str = Seatcodes.get(i);
                                                finaldata = finaldata + str;
                                            }
                                            PriceArray.addAll(Arrays.asList(String.valueOf(NoetFare)));
                                            ServiceTaxList.addAll(Arrays.asList(String.valueOf(ServiceTAX)));
                                            double TotalServiceTAX = 0;
                                            for (int j = 0; j < ServiceTaxList.size(); j++) {
                                                double netto = TotalServiceTAX + Float.parseFloat(ServiceTaxList.get(j));
                                                TotalServiceTAX = netto;
                                            }

                                            ServiceChargeList.addAll(Arrays.asList(String.valueOf(OperatorCharge)));
                                            double TotalserviceCharge = 0;
                                            for (int j = 0; j < ServiceChargeList.size(); j++) {
                                                double netto = TotalserviceCharge + Float.parseFloat(ServiceChargeList.get(j));
                                                TotalserviceCharge = netto;
                                            }
                                            ConvinenceFee.addAll(Arrays.asList(String.valueOf(ConvenienceFee)));
                                            double ConvenienceFeeTotal = 0;
                                            for (int j = 0; j < ConvinenceFee.size(); j++) {
                                                ConvenienceFeeTotal = ConvenienceFeeTotal + Float.parseFloat(ConvinenceFee.get(j));
                                            }
                                            dialogboxseats = data;
                                            dialogboxamount = totalnetfare;

                                            dialogboxservicetax = RoundOff(TotalServiceTAX);

                                            dialogboxservicecharge = RoundOff(TotalserviceCharge);
                                            if(!ConvenienceFee.equals("0")) {
                                                if(!ConvenienceFeeType.equals("0")) {
                                                    Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee);
                                                    double netConvenienceFee = RoundOff(ConvenienceFeelong);
                                                    // Flat fee times noofSeats, which is now the new
                                                    // count: fee "15" with three seats gives 45. Type
                                                    // "0" takes the fee as a percentage of the new fare,
                                                    // tax and charge totals.
                                                    ConvenienceFeeTotal=netConvenienceFee*noofSeats;
                                                }else {
                                                    Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee) / 100;
                                                    double netConvenienceFee = dialogboxamount + dialogboxservicetax + dialogboxservicecharge;
                                                    ConvenienceFeeTotal = ConvenienceFeelong * netConvenienceFee;
                                                }
                                            }
                                            // The unrounded values feed Done; the bar shows the
                                            // total passed through RoundOff.
                                            TotalConvienceFeeString = String.valueOf(ConvenienceFeeTotal);
                                            double total = dialogboxamount + ConvenienceFeeTotal + dialogboxservicetax + dialogboxservicecharge;
                                            NetTotalAmount=String.valueOf(total);
                                            int netFare = RoundOff(total);
                                            Net_fares.setText("₹ " + netFare + " ");

                                        } else {
                                            // Only the cap set by ReturnNumberOfSeats reaches this
                                            // toast; the six-seat cap has its own toast.
                                            Toast.makeText(getApplicationContext(), "No of seats should be same for forward and return journey", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Without a return seat count only the six-seat cap
                                        // applies, and the add steps match the branch above.
                                        RelativeLayout.setVisibility(View.VISIBLE);
                                        if(Lenth==2){
                                            if (isladiesseat) {
                                                v.setBackgroundResource(R.drawable.seat_icon_sleeper_selected);
                                            } else {
                                                v.setBackgroundResource(R.drawable.seat_icon_sleeper_selected);
                                            }
                                        }else if(Width==2){
                                            if (isladiesseat) {
                                                v.setBackgroundResource(R.drawable.selectedsleeperonepluesone);
                                            } else {
                                                v.setBackgroundResource(R.drawable.selectedsleeperonepluesone);
                                            }
                                        }

                                            else {
                                            if (isladiesseat) {
                                                v.setBackgroundResource(R.drawable.selected_seat_icon);
                                            } else {
                                                v.setBackgroundResource(R.drawable.selected_seat_icon);

                                            }
                                        }
                                        arList.addAll(Arrays.asList(String.valueOf(seatnumber)));
                                        String data = "";
                                        for (int i = 0; i < arList.size(); i++) {
                                            String str = arList.get(i);
                                            if (i == arList.size() - 1) {
                                                data = data + str;
                                            } else {
                                                data = data + str + ",";
                                            }

                                        }

                                        Seats.setText("" + data);

                                        netfare.addAll(Arrays.asList(String.valueOf(NoetFare)));
                                        int totalnetfare = 0;
                                        for (int j = 0; j < netfare.size(); j++) {
                                            int netto = totalnetfare + Integer.parseInt(netfare.get(j));
                                            totalnetfare = netto;
                                        }
                                        PriceArray.addAll(Arrays.asList(String.valueOf(NoetFare)));
                                        ServiceTaxList.addAll(Arrays.asList(String.valueOf(ServiceTAX)));
                                        System.out.println("seats***"+ServiceTaxList);
                                        double TotalServiceTAX = 0;
                                        for (int j = 0; j < ServiceTaxList.size(); j++) {
                                            double netto = Float.parseFloat(ServiceTaxList.get(j));
                                            TotalServiceTAX = TotalServiceTAX + netto;
                                        }
                                        Seatcodes.addAll(Arrays.asList(String.valueOf(SeatCodes)));
                                        String finaldata="";
                                        for (int i = 0; i < Seatcodes.size(); i++) {
                                            String str = Seatcodes.get(i);
                                            finaldata= finaldata+str;
                                        }
                                        ServiceChargeList.addAll(Arrays.asList(String.valueOf(OperatorCharge)));
                                        double TotalserviceCharge = 0;
                                        for (int j = 0; j < ServiceChargeList.size(); j++) {
                                            double netto = TotalserviceCharge + Float.parseFloat(ServiceChargeList.get(j));
                                            TotalserviceCharge = netto;
                                        }

                                        ConvinenceFee.addAll(Arrays.asList(String.valueOf(ConvenienceFee)));
                                        double ConvenienceFeeTotal = 0;
                                        for (int j = 0; j < ConvinenceFee.size(); j++) {
                                            ConvenienceFeeTotal = ConvenienceFeeTotal + Float.parseFloat(ConvinenceFee.get(j));
                                        }
                                        dialogboxseats = data;
                                        dialogboxamount = totalnetfare;
                                        dialogboxservicetax = RoundOff(TotalServiceTAX);

                                        dialogboxservicecharge = RoundOff(TotalserviceCharge);
                                        if(!ConvenienceFee.equals("0")) {
                                            if(!ConvenienceFeeType.equals("0")) {
                                                Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee);
                                                double netConvenienceFee = RoundOff(ConvenienceFeelong);
                                                ConvenienceFeeTotal=netConvenienceFee*noofSeats;
                                            }else {
                                                Double ConvenienceFeelong = Double.parseDouble(ConvenienceFee) / 100;
                                                double netConvenienceFee = dialogboxamount + dialogboxservicetax + dialogboxservicecharge;
                                                ConvenienceFeeTotal = ConvenienceFeelong * netConvenienceFee;
                                            }
                                        }
                                        TotalConvienceFeeString = String.valueOf(ConvenienceFeeTotal);
                                        // totalnetfare equals dialogboxamount here, so the total
                                        // agrees with the other branches.
                                        double total = totalnetfare + ConvenienceFeeTotal + dialogboxservicetax + dialogboxservicecharge;
                                        NetTotalAmount=String.valueOf(total);
                                        int netFare = RoundOff(total);
                                        Net_fares.setText("₹ " + netFare + " ");

                                    }
                                }else {
                                    // A seventh seat is refused with a toast.
                                    Toast.makeText(getApplicationContext(), "Cant select more than 6 seats", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }
            }}catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The method is used to Round off the decimal values
     *
     */
    public Integer RoundOff(double pValue) {

        // For values of zero or more, halves round up: 12.4 gives 12 and 12.5 gives 13. The
        // fraction comes from the absolute value, but floor and ceil act on the signed value, so
        // -2.4 gives -3 and -2.5 gives -2.
        double positive = Math.abs(pValue);
        double ret;

        double dec = positive - (int) positive;
        if (dec < 0.5) {
            ret = Math.floor(pValue);
        } else {
            ret = Math.ceil(pValue);
        }

        // The cast drops the now-zero fraction and saturates at the int limits. The result is
        // boxed as Integer and unboxed wherever it meets an int or double.
        return (int) ret;
    }


    @Override
    protected void onResume() {
        // Nothing is reloaded on resume, so returning to this screen keeps the seats, lists and
        // totals as they were.
        super.onResume();

    }


    private void showProgressDialog(String message, Context context)

    {

        // The dialog is built once, with the first message; later calls show it again with that
        // same message.
        if (mProgressDialog == null)
        {

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(message);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();

    }

    private void hideProgressDialog()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            // hide keeps the dialog object for reuse by showProgressDialog. The isShowing check
            // makes repeat calls harmless, which matters because the response handler calls this
            // twice on success.
            mProgressDialog.hide();
        }

    }

    /**
     * Checks connectivity before the request. callTripDetails checks again and shows its own
     * message.
     */
    public void isConnected() {
        // Called once from onCreate. Without a network the loading layout stays on screen and no
        // request is made.
        if (Util.isNetworkAvailable(getApplicationContext())) {
            callTripDetails();
        } else {
            Util.showMessage(SelectSeatActivity.this, "Please Check Your Internet Connection");
        }
    }

}
