/*
 * Shows the details of one booking (bus, flight, hotel or holiday) whose type and reference
 * numbers arrive as intent extras. onCreate picks a layout and a setup method by type. The setup
 * method binds views and starts a GET request; the response is parsed with Gson into that type's
 * object, and a setter fills the views. Bus bookings take their own path: the onward ticket is
 * fetched first and, if a return reference was passed, the return ticket is fetched after it,
 * reusing the passenger names kept in a field. All requests share one progress dialog, and both
 * back paths open the home screen.
 */
package com.galdavo.buses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.buses.pojo.Bus_Tickets_Pojo;
import com.galdavo.flights.pojo.Flight_Ticket_Details_Pojo;
import com.galdavo.flights.pojo.Flight_Utils;
import com.galdavo.holidays.pojo.Holiday_Ticket_Details_DTO;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.hotels.pojo.Hotel_Tickets_DTO;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.utils.BackActivity;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Travel_Constants;
import com.galdavo.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every data path starts from onCreate, which must run setContentView before any setup method
 * looks up views. Responses arrive in listener callbacks, and the setters write straight into the
 * bound fields.
 */
public class Travel_Ticket_Details extends BackActivity {

    /**
     * Convenience-fee and discount rows of the bus layout; user type 4 hides them.
     */
    LinearLayout onward_confee_layout, return_confee_layout, discount_layout, return_discount_layout;
    /**
     * Bus ticket views. The Return-prefixed ones, ActualReturn, GSTChargesReturn and tvret_confee
     * sit inside the return card; the rest are onward. Only setBusParams binds them.
     */
    TextView  tvBookingdate, Route, tvBoards, tvBoardingPoint, tvTRavel, tvSeat, tvPassengers, tvTicketNumber, Total, PNRNumber, Actual, GSTCharges,
            tvReturnBookingdtae, ReturnRoute, tvReturnBoards, tvReturnBoardingPoint, tvReturnTRavel, tvReturnSeat, tvReturnPassengers,
            tvReturnTicketNumber, tvReturnTotal, tvReturnPNRNumber, ActualReturn, GSTChargesReturn,
            tvret_confee, Convenience, Promo;

    /**
     * Card that holds the return bus ticket. It is made visible only after a return ticket has
     * been rendered.
     */
    CardView ReturnticketDetails;
    /**
     * Filled from intent extras in onCreate. Booking_Type picks both the layout and the response
     * parser. ReturnTicketReferencenumber is read only on the bus path.
     */
    String Booking_Type, Refernce_No, ReturnTicketReferencenumber;
    /**
     * Single dialog reused by every request. It is created lazily by showProgressDialog.
     */
    ProgressDialog mProgressDialog;

    /**
     * Declared but not bound by any setup method here.
     */
    private TextView txt_home;
    //                           Hotel_Details
    private TextView tvHtlName, tvHtlrate, tvConfiramtionid, tvRoomType, tvhotelPassengers,
            tvRefNo, tvNoOfDays, tvNoOfRooms, tvHtlAddress, tvHtlCheckIn, tvHtlCheckout, tvHtlBookingDate;

    //Cab Details
    private TextView tvBookingDate, tv_pnr_no, tv_Cab_Name, tv_pick_up_drop,tv_pick_up_date_time, tv_days, tv_cars, tv_From_To, tv_total_rate, tv_passenger_name, tv_refernce_no;

    //Flight Details Declaration
    LinearLayout flight_ticket_scrool;

    /**
     * Holiday views, bound in setHolidayparams. The holiday path also reuses tvBookingDate from
     * the cab group.
     */
    private TextView tvHolidayName, tvJourneydate, tvPax, tvTotalFare, tvHolidayRoomType, tvHolidayRefNo
            , tvCategoryName, tvDuration, tvRooms, tvDestination;
    /**
     * Onward passenger names with each "~" turned into a comma and line break. The onward setter
     * stores them here so the return setter can show the same list.
     */
    String Names;

    /**
     * The setup methods read Refernce_No, so the extras must be read before the branch. Types
     * other than the four listed get the generic layout and start no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no extras were passed, the three fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Booking_Type = bundle.getString(Constants.BOOKING_TYPE);
            Refernce_No = bundle.getString(Constants.REFERENCE_NUMBER);
            ReturnTicketReferencenumber = bundle.getString(Constants.RETURN_TICKET_REFERNCE_NUMBER);
        }
        // Each branch inflates its own layout before calling setup, because the setup methods find
        // their views in that layout.
        if (Booking_Type.equals(Travel_Constants.BUS)) {
            setContentView(R.layout.bus_ticket_details);
            setBusParams();
        } else if (Booking_Type.equals(Travel_Constants.FLIGHT)) {
            setContentView(R.layout.flight_ticket_new_details);
            setFlightparams();
        } else if (Booking_Type.equals(Travel_Constants.HOTEL)) {
            setContentView(R.layout.hotel_booking_details);
            setHotelparams();
        }else if (Booking_Type.equals(Travel_Constants.HOLIDAY)) {
            setContentView(R.layout.holiday_booking_details);
            setHolidayparams();
        }
        else {
            // For this fallback no views are bound and nothing is fetched.
            setContentView(R.layout.travel_ticket_details);
        }
    }

    /**
     * Binds the holiday views, sets the toolbar, wires the back button to the home screen, then
     * fetches the booking. It needs holiday_booking_details to be the content view already.
     */
    private void setHolidayparams() {
        tvHolidayName = (TextView) findViewById(R.id.holPackName);
        tvJourneydate = (TextView) findViewById(R.id.holJourneyDate);
        tvPax = (TextView) findViewById(R.id.holPax);
        tvTotalFare = (TextView) findViewById(R.id.holfare);
        tvHolidayRoomType = (TextView) findViewById(R.id.holPacType);
        tvHolidayRefNo = (TextView) findViewById(R.id.tvRefNo);
        tvCategoryName = (TextView) findViewById(R.id.holCategory);
        tvDuration = (TextView) findViewById(R.id.holDuration);
        tvRooms = (TextView) findViewById(R.id.tvNoOfRoms);
        tvBookingDate = (TextView) findViewById(R.id.holBookingDate);
        tvDestination = (TextView) findViewById(R.id.destination);

        // The toolbar title view comes from the shared layout, so the same id exists in each
        // booking layout.
        TextView toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        toolbartitle.setText("Ticket Details");
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        // The toolbar back arrow leads to the same place as the hardware back key: the home
        // screen, with this screen finished.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                go_to_main_Activity();
            }
        });
        // Passes the field value; callTravelTicketDetails picks the endpoint from Booking_Type.
        callTravelTicketDetails(Refernce_No);
    }

    /**
     * Binds hotel views in the same way as the holiday setup, then starts the shared fetch.
     * setHoteldata writes into every field bound here.
     */
    private void setHotelparams() {
        tvHtlCheckIn = (TextView) findViewById(R.id.tvCheckinDate);
        tvHtlCheckout = (TextView) findViewById(R.id.tvCheckoutDate);
        tvRefNo = (TextView) findViewById(R.id.tvRefNo);
        tvNoOfDays = (TextView) findViewById(R.id.tvNoOfDays);
        tvNoOfRooms = (TextView) findViewById(R.id.tvNoOfRoms);
        tvHtlName = (TextView) findViewById(R.id.tvHtlName);
        tvHtlAddress = (TextView) findViewById(R.id.tvHtlAddress);
        tvHtlrate = (TextView) findViewById(R.id.rate);
        tvHtlBookingDate = (TextView) findViewById(R.id.BookedDate);
        tvConfiramtionid = (TextView) findViewById(R.id.tv_allocation_id);
        tvRoomType = (TextView) findViewById(R.id.room_type);
        tvhotelPassengers = (TextView) findViewById(R.id.passengers);
        // The title text is fixed, the same as for the other booking types.
        TextView toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        toolbartitle.setText("Ticket Details");
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                go_to_main_Activity();
            }
        });
        // The hotel response is routed to setHoteldata by Booking_Type inside getTicketDetails.
        callTravelTicketDetails(Refernce_No);
    }

    /**
     * For flights only the container is bound. setFlightData builds every segment and fare row in
     * code and places them in it.
     */
    private void setFlightparams() {
        // Despite its name this is a LinearLayout. setFlightData clears it before adding its
        // content.
        flight_ticket_scrool = (LinearLayout) findViewById(R.id.flightDetailsScrollview);

        TextView toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        toolbartitle.setText("Ticket Details");
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                go_to_main_Activity();
            }
        });
        // This start shows a "Flight Booked Successfully" toast before the request is sent.
        callTravelTicketDetails(Refernce_No);
    }

    /**
     * Binds onward and return bus views, then fetches only the onward ticket. The return card
     * stays as the layout declares it until a return ticket is rendered.
     */
    private void setBusParams() {
        tvBookingdate = (TextView) findViewById(R.id.Bookingdate); // Onward booking date
        Route = (TextView) findViewById(R.id.route); // Onward Source and distination Stations
        tvBoards = (TextView) findViewById(R.id.Boards); // Onward Journey Date
        tvBoardingPoint = (TextView) findViewById(R.id.BoardingPoint); // Onward Boarding Point
        tvTRavel = (TextView) findViewById(R.id.TRavel); // Onward Operator Name
        tvSeat = (TextView) findViewById(R.id.Seat); //Onward Seat No.
        tvPassengers = (TextView) findViewById(R.id.Passengers); // Onward Passengers Names
        tvTicketNumber = (TextView) findViewById(R.id.TicketNumber); // Onward Ticket Number
        Total = (TextView) findViewById(R.id.Total); // Onward Total Cost
        PNRNumber = (TextView) findViewById(R.id.PNRNumber); // Onward PNR Number
        Actual = (TextView) findViewById(R.id.Actual); // Onward Actual Cost
        GSTCharges = (TextView) findViewById(R.id.GSTAndCharges); // Onward Gst and Charges
        onward_confee_layout = (LinearLayout) findViewById(R.id.onward_confee);
        return_confee_layout = (LinearLayout) findViewById(R.id.ret_confee);
        discount_layout = (LinearLayout) findViewById(R.id.discountlayout);
        //Convenience fee and Promo code
        Convenience = (TextView) findViewById(R.id.Convence); // Onward Convenience fee
        Promo = (TextView) findViewById(R.id.promoAmt); // Onward promo Amount
        //Return TICKET DETAILS
        ReturnticketDetails = (CardView) findViewById(R.id.ReturnticketDetailsLYT);
        tvReturnBookingdtae = (TextView) findViewById(R.id.RetuenBookingdate); // Return booking date
        ReturnRoute = (TextView) findViewById(R.id.Return_route); // Return Source and distination Stations
        tvReturnBoards = (TextView) findViewById(R.id.ReturnBoards); // Return Journey Date
        tvReturnBoardingPoint = (TextView) findViewById(R.id.ReturnBoardingPoint); // Return Boarding Point
        tvReturnTRavel = (TextView) findViewById(R.id.ReturnTRavel); // Return Operator Name
        tvReturnSeat = (TextView) findViewById(R.id.ReturnSeat); // Return Seat No.
        tvReturnPassengers = (TextView) findViewById(R.id.ReturnPassengers); // Return passengers Name
        tvReturnTicketNumber = (TextView) findViewById(R.id.ReturnTicketNumber); // Return Ticket Number
        tvReturnTotal = (TextView) findViewById(R.id.TotalReturn); // Return Total Cost
        tvReturnPNRNumber = (TextView) findViewById(R.id.PNRNumberReturn); // Return PNR Number
        ActualReturn = (TextView) findViewById(R.id.ActualReturn); // Return Actual Cost
        GSTChargesReturn = (TextView) findViewById(R.id.GSTAndChargesReturn); // Return GST Charges
        return_discount_layout = (LinearLayout) findViewById(R.id.ret_disc_layout);
        tvret_confee = (TextView) findViewById(R.id.ret_confee_text); // Return convenience fee
        // The bus layout has no toolbar title lookup; only the back arrow is wired.
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                go_to_main_Activity();
            }
        });

        // The return ticket is not requested here. It is chained from the onward response so that
        // Names is set first.
        callBusTicketDetails(); // call onward Ticket Details
    }

    /**
     * Fetches the onward bus ticket by Refernce_No and renders it. A cancelled booking shows a
     * message and renders nothing. A null response just closes the dialog.
     */
    public void callBusTicketDetails() {
        // The dialog is shown before the network check, so the offline branch must hide it again.
        showProgressDialog("Please Wait, fetching ticket details...", Travel_Ticket_Details.this);
        if (Util.isNetworkAvailable(Travel_Ticket_Details.this)) {
            // The resource string is the endpoint prefix; the query is appended here. For example,
            // reference R1 adds "referenceNo=R1&type=2".
            String bus_ticket_details = getResources().getString(R.string.bus_ticket_details)
                    + "referenceNo=" + Refernce_No + "&type=2";
            VolleyGetRequest volleyGetRequest = new VolleyGetRequest(bus_ticket_details, Travel_Ticket_Details.this);
            volleyGetRequest.sendGetRequest();
            volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
                @Override
                public void setStringData(String response) {
                    // Logs the raw body at error level before anything is parsed.
                    Log.e("call bus tickets book", String.valueOf(response));
                    hideProgressDialog();
                    if (response != null) {
                        // Util.getBookingStatus reads the status from the raw response. Only the
                        // exact text "Cancelled" stops rendering.
                        String BookingStatus = Util.getBookingStatus(response);
                        if (BookingStatus.equals("Cancelled")) {
                            Util.showMessage(Travel_Ticket_Details.this,"This ticket has already been cancelled");
                        }else {
                            try {
                                // The body is turned back into bytes and read through a Reader.
                                // Both steps use the platform default charset, which is UTF-8 on
                                // Android, so the text is unchanged.
                                InputStream inputStream = new ByteArrayInputStream(response.getBytes());
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Reader reader = new InputStreamReader(inputStream);
                                Bus_Tickets_Pojo bus_tickets_pojo = gson.fromJson(reader, Bus_Tickets_Pojo.class);
                                setonwardBusTicketdetails(bus_tickets_pojo); // Set And display the Onward Ticket Details
                                // This runs only after the onward setter returned without
                                // throwing, so a failure while rendering the onward ticket also
                                // skips the return request.
                                if (ReturnTicketReferencenumber != null && !ReturnTicketReferencenumber.equals("")) {
                                    callReturnBusTicketDetails(ReturnTicketReferencenumber); // Call and display Return Ticket Details
                                }
                            } catch (Exception e) {
                                // A parse or rendering failure is only printed; the views keep
                                // whatever they showed before.
                                System.out.println("Exception: " + e);
                            }
                        }
                    }
                }
            });
        } else {
            hideProgressDialog();
            Util.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }
    }

    /**
     * Same request and parsing as the onward fetch, but for the return reference. It has no
     * cancelled-status check. The parameter shadows the field of the same name.
     */
    public void callReturnBusTicketDetails(String ReturnTicketReferencenumber) {
        showProgressDialog("Please Wait, fetching ticket details...", Travel_Ticket_Details.this);
        if (Util.isNetworkAvailable(Travel_Ticket_Details.this)) {
            // Uses the same endpoint and query shape as the onward request; only the reference
            // differs.
            String url = getResources().getString(R.string.bus_ticket_details)
                    + "referenceNo=" + ReturnTicketReferencenumber + "&type=2";
            VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, Travel_Ticket_Details.this);
            volleyGetRequest.sendGetRequest();
            volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
                @Override
                public void setStringData(String response) {
                    // Hides the dialog that the onward response had already hidden and this call
                    // showed again.
                    hideProgressDialog();
                    if (response != null) {
                        try {
                            InputStream inputStream = new ByteArrayInputStream(response.getBytes());
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Reader reader = new InputStreamReader(inputStream);
                            Bus_Tickets_Pojo bus_tickets_pojo = gson.fromJson(reader, Bus_Tickets_Pojo.class);
                            // Exceptions from setReturnBusTicketdetails, such as an unparseable
                            // journey date, land in the catch below.
                            setReturnBusTicketdetails(bus_tickets_pojo);
                        } catch (Exception e) {
                            System.out.println("Exception: " + e);
                        }
                    }
                }
            });
        } else {
            hideProgressDialog();
            Util.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }
    }

    /**
     * Builds the endpoint for flight, holiday, hotel or DOM_CAB from Booking_Type and hands it to
     * getTicketDetails, whose callback hides the dialog shown here. The parameter shadows the
     * Refernce_No field.
     */
    public void callTravelTicketDetails(String Refernce_No) {
        // If Booking_Type matches none of the four branches, no request is sent.
        showProgressDialog("Please Wait, fetching ticket details...", Travel_Ticket_Details.this);
        if (Util.isNetworkAvailable(Travel_Ticket_Details.this)) {
            // Unlike the bus query, these URLs append the reference right after the resource
            // string. Each prefix must therefore already end with its query key, followed by
            // "&type=2".
            if (Booking_Type.equals(Travel_Constants.FLIGHT)) {

                // The flight toast is shown before the request; the hotel toast below is shown
                // after it starts.
                Toast.makeText(Travel_Ticket_Details.this, "Flight Booked Successfully",
                        Toast.LENGTH_SHORT).show();

                // For example, reference F9 gives the flight prefix + "F9&type=2".
                String url = getResources().getString(R.string.flight_ticket_details) +
                        Refernce_No + "&type=2";
                getTicketDetails(url);

            } else if (Booking_Type.equals(Travel_Constants.HOLIDAY)) {
                // The holiday details come from the book_holiday resource endpoint.
                String url = getResources().getString(R.string.book_holiday) +
                        Refernce_No + "&type=2";
                getTicketDetails(url);
            } else if (Booking_Type.equals(Travel_Constants.HOTEL)) {
                // The hotel details come from get_hotel_details.
                String url = getResources().getString(R.string.get_hotel_details) +
                        Refernce_No + "&type=2";
                getTicketDetails(url);
                // This toast shows whether or not the request later succeeds.
                Toast.makeText(Travel_Ticket_Details.this, "Hotel Booked Successfully",
                        Toast.LENGTH_SHORT).show();
            } else if (Booking_Type.equals(Travel_Constants.DOM_CAB)) {
                // getTicketDetails has no parsing branch for DOM_CAB, so this request only hides
                // the dialog when it answers.
                String url = getResources().getString(R.string.book_cab) +
                        Refernce_No + "&type=2";
                getTicketDetails(url);
            }
        } else {
            // The dialog shown at the top of this method is hidden here, because no request
            // callback will run.
            hideProgressDialog();
            Util.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }

    }

    /**
     * Sends the GET request and, in its callback, hides the caller's dialog. It parses the body
     * into the object matching Booking_Type and passes a non-null result to that type's setter.
     * Any exception, including those thrown by the setters, is only printed.
     */
    private void getTicketDetails(String url) {
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(url, Travel_Ticket_Details.this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String response) {
                // The dialog is hidden before parsing, so a failed parse leaves no spinner and no
                // data.
                hideProgressDialog();
                if (response != null) {

                    try {
                        // The body is turned into bytes and read back with the default charset,
                        // UTF-8 on Android, so Gson sees the same text.
                        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Reader reader = new InputStreamReader(inputStream);

                        // Booking_Type is read again when the response arrives. It is set once in
                        // onCreate, so it matches the type used to build the URL.
                        if (Booking_Type.equals(Travel_Constants.FLIGHT)) {
                            Flight_Ticket_Details_Pojo flight_ticket_details =
                                    gson.fromJson(reader, Flight_Ticket_Details_Pojo.class);
                            // Gson.fromJson with a Reader returns null for an empty body, and this
                            // check skips the setter in that case.
                            if(flight_ticket_details!=null){
                                setFlightData(flight_ticket_details);
                            }

                        } else if (Booking_Type.equals(Travel_Constants.HOTEL)) {
                            Hotel_Tickets_DTO ticketDetailsVo =
                                    gson.fromJson(reader, Hotel_Tickets_DTO.class);
                            if(ticketDetailsVo!=null){
                                setHoteldata(ticketDetailsVo);
                            }
                        } else if (Booking_Type.equals(Travel_Constants.HOLIDAY)) {
                            Holiday_Ticket_Details_DTO holidayDetails =
                                    gson.fromJson(reader, Holiday_Ticket_Details_DTO.class);
                            if(holidayDetails!=null){
                                setHolidayData(holidayDetails);
                            }
                        }
                    } catch (Exception e) {
                        // setFlightData parses many string fields as numbers; a
                        // NumberFormatException from any of them ends here with the screen left
                        // empty.
                        System.out.println("Exception: " + e);
                    }
                }
            }
        });
    }

    /**
     * Fills the holiday views. The total is the fare plus convenience fee and service charge minus
     * promo, converted by the currency rate.
     */
    public void setHolidayData(Holiday_Ticket_Details_DTO ticketData) {
        tvHolidayName.setText(ticketData.getHolidayPackageName());

        String currency = null;
        // Only "INR" and "USD" map to a symbol. The symbol is placed in front of the total.
        switch (ticketData.getCurrencyID()) {
            case "INR":
                currency = "\u20B9 ";
                break;
            case "USD":
                currency = "$ ";
                break;
        }
        int Duration=ticketData.getDuration();
        double totalfare = ticketData.getTotalFare();
        double serviceTax = ticketData.getServiceCharge();
        double promoAmount = ticketData.getPromoCodeAmount();
        // For example, fare 10000 + fee 200 + service 500 − promo 300 gives 10400.
        totalfare = totalfare + ticketData.getConveniencefee() + serviceTax - promoAmount;
        // The rate arrives as a value parsed with Double.valueOf. With a rate of 1.0, the 10400
        // above is passed to Util.getprice unchanged.
        double currencyValue = Double.valueOf(ticketData.getCurrencyValue());
        double totalFare = Util.getprice(totalfare*currencyValue);
        tvJourneydate.setText("" + ticketData.getJourneyDate());
        tvTotalFare.setText(currency + totalFare);
        tvHolidayRoomType.setText("" + ticketData.getRoomType());
        tvHolidayRefNo.setText("" + ticketData.getBookingRefNo());
        tvCategoryName.setText(""+ticketData.getSubCategoryName());
        // A duration of 3 displays "3 Nights / 4 Days": the day count is always nights plus one.
        tvDuration.setText(Duration+" Nights / "+(Duration+1)+" Days");
        tvRooms.setText(""+ticketData.getRooms());
        tvPax.setText(ticketData.getAdultCount()+" Adults, "+ticketData.getChildCount()+" Children");
        // The name uses "|" between its parts. Replacing each with a space gives readable text,
        // which is then shown in the view bound from holBookingDate.
        String name = ticketData.getName();
        String formatName=name.replace("|"," ");
        tvBookingDate.setText(""+formatName);
        tvDestination.setText(""+ticketData.getDestinationName());

    }

    /**
     * Fills the hotel views. It totals adults and children across rooms, computes the converted
     * fare and shows a room type.
     */
    public void setHoteldata(Hotel_Tickets_DTO ticketDetailsVo) {
        // The fare string plus the hotel's convenience fee minus the promo amount. For example,
        // "4000" + 100 − 200 = 3900 before the currency rate is applied.
        double fare = (Double.parseDouble(ticketDetailsVo.getFare()) + ticketDetailsVo.getHotelDetail().getConvenienceFee())-ticketDetailsVo.getPromoCodeAmount();
        double currencyValue = Double.valueOf(ticketDetailsVo.getCurrencyValue());
        String currencyID = ticketDetailsVo.getCurrencyID();
        String Currency = null;
        switch (currencyID) {
            case "INR":
                Currency = "\u20B9 ";
                break;
            case "USD":
                Currency = "$ ";
                break;
        }
        // Counts are "~"-separated, one per room. For example, adults "2~1" and children "0~1"
        // give 3 adults and 1 child.
        String[] adultssplite = ticketDetailsVo.getAdults().split("~");
        String[] childrensplite = ticketDetailsVo.getChildren().split("~");
        int adults = 0, childreen = 0;
        // Iterates by the adult array length and indexes the child array with the same i. Each
        // room therefore needs a child entry, and each entry must be an integer for parseInt.
        for (int i = 0; i < adultssplite.length; i++) {
            adults += Integer.parseInt(adultssplite[i]);
            childreen += Integer.parseInt(childrensplite[i]);
        }
        tvhotelPassengers.setText("Adult(s) : " + adults + " , Children : " + childreen);
        tvHtlCheckIn.setText("" + ticketDetailsVo.getArrivalDate());
        tvHtlCheckout.setText("" + ticketDetailsVo.getDepartureDate());
        tvHtlName.setText("" + ticketDetailsVo.getHotelDetail().getHotelName());
        tvHtlAddress.setText("" + ticketDetailsVo.getHotelDetail().getHotelAddress());
        tvNoOfDays.setText("" + ticketDetailsVo.getNoOfdays());
        tvNoOfRooms.setText("" + ticketDetailsVo.getRooms());
        tvRefNo.setText("" + ticketDetailsVo.getBookingRefNo());
        // The fare from above is multiplied by the rate and formatted by Util.getprice, with the
        // currency symbol in front.
        tvHtlrate.setText(Currency + Util.getprice(fare*currencyValue));
        tvConfiramtionid.setText("" + ticketDetailsVo.getAllocid());
        // Each pass overwrites the text, so the view ends with the last room's type. An empty list
        // leaves the layout's own text.
        String roomType = "";
        for (int i = 0; i < ticketDetailsVo.getRoomDetails().size(); i++) {
            roomType = ticketDetailsVo.getRoomDetails().get(i).getRoomType();
            tvRoomType.setText("" + roomType);
        }
    }

    /**
     * Renders the return bus ticket into the return card. Its total omits the promo amount, and it
     * reuses the onward passenger names. It must run after setonwardBusTicketdetails has set
     * Names.
     */
    private void setReturnBusTicketdetails(Bus_Tickets_Pojo bus_tickets_pojo) {
        String seats = bus_tickets_pojo.getSeatNos();
        // Seat numbers come "~"-separated; for example, "4~5" becomes "4 ,5".
        String seatNo = seats.replace("~", " ,");
        // Only the text before the first "-" is shown as the PNR; for example, "AB12-XYZ" shows
        // "AB12".
        String[] apirefno = bus_tickets_pojo.getAPIRefNo().split("-");
        String apirefWithoutName = apirefno[0];
        String JourneyDateTemp = bus_tickets_pojo.getJourneyDate();
        // The journey date must be in dd-MM-yyyy form. If parsing fails, date stays null and the
        // format call below throws, which the caller's catch prints.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(JourneyDateTemp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The return card uses "dd MMM,yyyy", with a comma before the year, while the onward card
        // uses a space. The month is a three-letter English abbreviation.
        String decodedDate = new SimpleDateFormat("dd MMM,yyyy", Locale.ENGLISH).format(date);
        System.out.println("DATE FORMAT :" + decodedDate);

        // The text is the formatted date, then " ," and the departure time string as sent.
        tvReturnBoards.setText(decodedDate + " ," + bus_tickets_pojo.getDepartureTime());

        ReturnRoute.setText(bus_tickets_pojo.getSourceName() + " To " + bus_tickets_pojo.getDestinationName());
        tvReturnBookingdtae.setText("" + bus_tickets_pojo.getBookingDate());
        tvReturnTRavel.setText("" + bus_tickets_pojo.getOperatorName() + "\n" + bus_tickets_pojo.getBusTypeName());
        tvReturnSeat.setText("" + seatNo);
        // Names comes from the onward response, so both cards list the same passengers.
        tvReturnPassengers.setText(Names);
        tvReturnTicketNumber.setText(bus_tickets_pojo.getBookingRefNo());
        String fares[], serviceTaxes[], servicecharges[];

        // Each charge string may list one amount per seat, separated by "~". TotalChargesFromArray
        // rounds each part and adds them up.
        fares = bus_tickets_pojo.getFares().split("~");
        serviceTaxes = bus_tickets_pojo.getServicetax().split("~");
        servicecharges = bus_tickets_pojo.getServiceCharge().split("~");

        // For example, fares "500~500" give 1000, taxes "25~25" give 50 and charges "10" gives 10.
        Integer fare = TotalChargesFromArray(fares, bus_tickets_pojo.getFares());
        Integer serviceTax = TotalChargesFromArray(serviceTaxes, bus_tickets_pojo.getServicetax());
        Integer serviceCharges = TotalChargesFromArray(servicecharges, bus_tickets_pojo.getServiceCharge());
        // A convenience fee of 20.4 rounds to 20.
        Integer convenceFee = RoundOff(bus_tickets_pojo.getConvenienceFee());
        // With the numbers above, 1000 + 10 + 50 + 20 = 1080. Unlike the onward total, no promo
        // amount is taken off here.
        Integer totalfare = fare + serviceCharges + serviceTax + convenceFee;
        ActualReturn.setText("\u20B9 " + fare);
        GSTChargesReturn.setText("\u20B9 " + (serviceTax + serviceCharges));
        tvReturnTotal.setText("\u20B9 " + totalfare);
        tvReturnPNRNumber.setText("" + apirefWithoutName);
        tvret_confee.setText("" + convenceFee);
        // The return card is shown only here, after its fields are filled.
        ReturnticketDetails.setVisibility(View.VISIBLE);
        // For user type 4, all four fee and discount rows are hidden, onward ones included.
        if (bus_tickets_pojo.getUserType() == 4) {
            onward_confee_layout.setVisibility(View.GONE);
            return_confee_layout.setVisibility(View.GONE);
            discount_layout.setVisibility(View.GONE);
            return_discount_layout.setVisibility(View.GONE);
        }
        // Reads the nested boarding details object and prefixes its location with "Boarding- ".
        tvReturnBoardingPoint.setText("Boarding- " + bus_tickets_pojo.getBoardingDroppingDetails().getLocation());

    }

    /**
     * Renders the onward bus ticket and stores the formatted names in Names for the return card.
     * The total is fares + tax + charges + convenience fee − promo, each rounded to whole rupees
     * first.
     */
    private void setonwardBusTicketdetails(Bus_Tickets_Pojo bus_tickets_pojo) {
        // Passenger names are kept for the return ticket as well
        Names = bus_tickets_pojo.getNames().replace("~", ", \n");
        String seats = bus_tickets_pojo.getSeatNos();
        String seatNo = seats.replace("~", " ,");
        String[] apirefno = bus_tickets_pojo.getAPIRefNo().split("-");
        String apirefWithoutName = apirefno[0];

        // Same dd-MM-yyyy parsing as the return setter. A null date makes the format call throw,
        // which callBusTicketDetails catches, so the return ticket is then not requested.
        String JourneyDateTemp = bus_tickets_pojo.getJourneyDate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(JourneyDateTemp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formats the date as "dd MMM yyyy", with a space before the year.
        String decodedDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
        System.out.println("DATE FORMAT :" + decodedDate);

        // Shows the formatted date, then ", " and the departure time.
        tvBoards.setText(decodedDate + ", " + bus_tickets_pojo.getDepartureTime());

        Route.setText(bus_tickets_pojo.getSourceName() + " To " + bus_tickets_pojo.getDestinationName());
        tvBookingdate.setText("" + bus_tickets_pojo.getBookingDate());
        tvTRavel.setText("" + bus_tickets_pojo.getOperatorName() + "\n" + bus_tickets_pojo.getBusTypeName());
        tvSeat.setText("" + seatNo);
        tvPassengers.setText("" + Names);
        tvTicketNumber.setText("" + bus_tickets_pojo.getBookingRefNo());
        String fares[], serviceTaxes[], servicecharges[];

        // Each charge string may list one amount per seat, separated by "~".
        fares = bus_tickets_pojo.getFares().split("~");
        serviceTaxes = bus_tickets_pojo.getServicetax().split("~");
        servicecharges = bus_tickets_pojo.getServiceCharge().split("~");

        // TotalChargesFromArray rounds each per-seat part before adding, so "100.4~200.6" gives
        // 100 + 201 = 301, not 301.0 rounded once.
        Integer fareTotal = TotalChargesFromArray(fares, bus_tickets_pojo.getFares());
        Integer serviceTax = TotalChargesFromArray(serviceTaxes, bus_tickets_pojo.getServicetax());
        Integer serviceCharges = TotalChargesFromArray(servicecharges, bus_tickets_pojo.getServiceCharge());

        // Both amounts go through RoundOff, so the total is built from whole numbers.
        Integer convenceFee = RoundOff(bus_tickets_pojo.getConvenienceFee());
        Integer promoAmt = RoundOff(bus_tickets_pojo.getPromoCodeAmount());
        // For example, fares 1000, tax 50, charges 10, fee 20 and promo 50 give 1030.
        Integer totalfare = (fareTotal + serviceTax + serviceCharges + convenceFee) - promoAmt;
        Actual.setText("\u20B9 " + fareTotal);
        GSTCharges.setText("\u20B9 " + (serviceTax + serviceCharges));
        Convenience.setText("\u20B9 " + convenceFee);
        Promo.setText("- \u20B9 " + promoAmt);
        Total.setText("\u20B9 " + totalfare);
        PNRNumber.setText("" + apirefWithoutName);
        // For user type 4, the onward fee and discount rows and the return fee row are hidden. The
        // return setter also hides the return discount row.
        if (bus_tickets_pojo.getUserType() == 4) {
            onward_confee_layout.setVisibility(View.GONE);
            return_confee_layout.setVisibility(View.GONE);
            discount_layout.setVisibility(View.GONE);
        }
        // The same nested boarding location is used as on the return card.
        tvBoardingPoint.setText("Boarding- " + bus_tickets_pojo.getBoardingDroppingDetails().getLocation());
    }

    /**
     * Builds the flight ticket in code. It adds one inflated row per onward segment, then one per
     * return segment if there are any. A bottom panel follows with fares, names and references,
     * and everything replaces the container's content.
     */
    public void setFlightData(final Flight_Ticket_Details_Pojo flight_ticket_details) {
        // This vertical layout holds every row. It is added to the container only at the end,
        // after all rows are built.
        LinearLayout mainlayout = new LinearLayout(Travel_Ticket_Details.this);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // There is one row per onward segment. For a two-leg trip, two rows are added in list
        // order.
        for (int i = 0; i < flight_ticket_details.getOnwardFlightSegments().size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The top layout is inflated with no parent; flights_layout from it is what gets added
            // to mainlayout.
            View addView = inflater.inflate(R.layout.flights_tickets_top, null);
            LinearLayout flights_layout = (LinearLayout) addView.findViewById(R.id.flights_layout);
            TextView from_tv = (TextView) addView.findViewById(R.id.source);
            TextView to_tv = (TextView) addView.findViewById(R.id.destination);
            ImageView Airline_image = (ImageView) addView.findViewById(R.id.AirlineImage);
            TextView Flight_number = (TextView) addView.findViewById(R.id.flightNumber);
            TextView Origin_Airport = (TextView) addView.findViewById(R.id.FromAirport);
            TextView Destination_Airport = (TextView) addView.findViewById(R.id.ToAirport);
            TextView Departure_Date = (TextView) addView.findViewById(R.id.Departure_Date);
            TextView Arrival_Date = (TextView) addView.findViewById(R.id.Arrival_Date);
            TextView Baggage = (TextView) addView.findViewById(R.id.Baggage);
            TextView dtimeTxtv = (TextView) addView.findViewById(R.id.departure_time);
            TextView atimeTxtv = (TextView) addView.findViewById(R.id.arrival_time);

            // Baggage always comes from the first segment, so every row shows the same allowance.
            String cbaggage = flight_ticket_details.getOnwardFlightSegments().get(0).getBaggageAllowed().getCheckInBaggage();
            String hbaggage = flight_ticket_details.getOnwardFlightSegments().get(0).getBaggageAllowed().getHandBaggage();
            // If both values are non-empty, both are shown. If check-in is empty, only hand is
            // shown, even when hand is empty too. Otherwise only check-in is shown.
            if (!cbaggage.equals("") && !hbaggage.equals("")) {
                Baggage.setText("Check-In : " + cbaggage + "/Person, Hand: " + hbaggage + "/Person");
            } else if (cbaggage.equals("")) {
                Baggage.setText("Hand : " + hbaggage + "/Person");
            } else if (hbaggage.equals("")) {
                Baggage.setText("Check-In : " + cbaggage + "/Person");
            }


            // Airport codes fill the large from/to labels; the full names are set further down.
            String departureAirportCode = flight_ticket_details.getOnwardFlightSegments().get(i).getDepartureAirportCode();
            String arrivalAirportCode = flight_ticket_details.getOnwardFlightSegments().get(i).getArrivalAirportCode();

            String dateTimeD = flight_ticket_details.getOnwardFlightSegments().get(i).getDepartureDateTime();
            String dateTimeA = flight_ticket_details.getOnwardFlightSegments().get(i).getArrivalDateTime();

            // Flight_Utils splits the combined date-time value: getTime gives the time here and
            // getDate gives the date lines below.
            String dep_time = Flight_Utils.getTime(dateTimeD);
            String arr_time = Flight_Utils.getTime(dateTimeA);
            // With one segment the total is that segment's duration. Otherwise it is the last
            // segment's accumulated duration.
            int segment_size = flight_ticket_details.getOnwardFlightSegments().size();
            String totalDuration = "";
            if (flight_ticket_details.getOnwardFlightSegments().size() == 1) {
                totalDuration = flight_ticket_details.getOnwardFlightSegments().get(0).getDuration();
            } else {
                totalDuration = flight_ticket_details.getOnwardFlightSegments().get(segment_size - 1).getAccumulatedDuration();
            }

            // The logo URL is the resource prefix + the segment's image file name + ".png". Glide
            // loads it into the row's image view.
            String imageurl = getResources().getString(R.string.get_flight_image_url) + flight_ticket_details.getOnwardFlightSegments().get(i).getImageFileName() + ".png";
            Glide.with(Travel_Ticket_Details.this).load(imageurl).into(Airline_image);

            from_tv.setText("" + departureAirportCode);
            to_tv.setText("" + arrivalAirportCode);
            Departure_Date.setText(Flight_Utils.getDate(flight_ticket_details.getOnwardFlightSegments().get(i).getDepartureDateTime()));
            Arrival_Date.setText(Flight_Utils.getDate(flight_ticket_details.getOnwardFlightSegments().get(i).getArrivalDateTime()));
            dtimeTxtv.setText(dep_time);
            atimeTxtv.setText(arr_time);
            // For example, operating code "XX" and flight number "123" show "XX-123".
            String flightNumberWithAirlineCode = flight_ticket_details.getOnwardFlightSegments().get(i).getOperatingAirlineCode() + "-" + flight_ticket_details.getOnwardFlightSegments().get(i).getOperatingAirlineFlightNumber();
            Flight_number.setText(flightNumberWithAirlineCode);
            Origin_Airport.setText("" + flight_ticket_details.getOnwardFlightSegments().get(i).getIntDepartureAirportName());
            Destination_Airport.setText("" + flight_ticket_details.getOnwardFlightSegments().get(i).getIntArrivalAirportName());
            // Rows are added in list order, so the onward legs appear before the return legs.
            mainlayout.addView(flights_layout);
        }


        // Return rows are built only when the list is non-null and non-empty; one-way bookings
        // skip this block.
        if (!(flight_ticket_details.getReturnFlightSegments() == null || flight_ticket_details.getReturnFlightSegments().size() == 0)) {
            for (int i = 0; i < flight_ticket_details.getReturnFlightSegments().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.flights_tickets_top, null);
                LinearLayout flights_layout = (LinearLayout) addView.findViewById(R.id.flights_layout);
                TextView from_tv = (TextView) addView.findViewById(R.id.source);
                TextView to_tv = (TextView) addView.findViewById(R.id.destination);
                ImageView Airline_image = (ImageView) addView.findViewById(R.id.AirlineImage);
                TextView Flight_number = (TextView) addView.findViewById(R.id.flightNumber);
                TextView Origin_Airport = (TextView) addView.findViewById(R.id.FromAirport);
                TextView Destination_Airport = (TextView) addView.findViewById(R.id.ToAirport);
                TextView Departure_Date = (TextView) addView.findViewById(R.id.Departure_Date);
                TextView Arrival_Date = (TextView) addView.findViewById(R.id.Arrival_Date);
                TextView Baggage = (TextView) addView.findViewById(R.id.Baggage);
                TextView dtimeTxtv = (TextView) addView.findViewById(R.id.departure_time);
                TextView atimeTxtv = (TextView) addView.findViewById(R.id.arrival_time);

                // As for onward, the baggage shown on every return row is the first return
                // segment's.
                String cbaggage = flight_ticket_details.getReturnFlightSegments().get(0).getBaggageAllowed().getCheckInBaggage();
                String hbaggage = flight_ticket_details.getReturnFlightSegments().get(0).getBaggageAllowed().getHandBaggage();
                if (!cbaggage.equals("") && !hbaggage.equals("")) {
                    Baggage.setText("Check-In : " + cbaggage + "/Person, Hand: " + hbaggage + "/Person");
                } else if (cbaggage.equals("")) {
                    Baggage.setText("Hand : " + hbaggage + "/Person");
                } else if (hbaggage.equals("")) {
                    Baggage.setText("Check-In : " + cbaggage + "/Person");
                }

                String departureAirportCode = flight_ticket_details.getReturnFlightSegments().get(i).getDepartureAirportCode();
                String arrivalAirportCode = flight_ticket_details.getReturnFlightSegments().get(i).getArrivalAirportCode();

                String dateTimeD = flight_ticket_details.getReturnFlightSegments().get(i).getDepartureDateTime();
                String dateTimeA = flight_ticket_details.getReturnFlightSegments().get(i).getArrivalDateTime();

                String dep_time = Flight_Utils.getTime(dateTimeD);
                String arr_time = Flight_Utils.getTime(dateTimeA);
                int segment_size = flight_ticket_details.getReturnFlightSegments().size();
                String totalDuration = "";
                if (flight_ticket_details.getOnwardFlightSegments().size() == 1) {
                    totalDuration = flight_ticket_details.getReturnFlightSegments().get(0).getDuration();
                } else {
                    totalDuration = flight_ticket_details.getReturnFlightSegments().get(segment_size - 1).getAccumulatedDuration();
                }

                // Return logos use the same URL rule as onward logos.
                String imageurl = getResources().getString(R.string.get_flight_image_url) + flight_ticket_details.getReturnFlightSegments().get(i).getImageFileName() + ".png";
                Glide.with(Travel_Ticket_Details.this).load(imageurl).into(Airline_image);

                from_tv.setText("" + departureAirportCode);
                to_tv.setText("" + arrivalAirportCode);
                Departure_Date.setText(Flight_Utils.getDate(flight_ticket_details.getReturnFlightSegments().get(i).getDepartureDateTime()));
                Arrival_Date.setText(Flight_Utils.getDate(flight_ticket_details.getReturnFlightSegments().get(i).getArrivalDateTime()));
                dtimeTxtv.setText(dep_time);
                atimeTxtv.setText(arr_time);
                String flightNumberWithAirlineCode = flight_ticket_details.getReturnFlightSegments().get(i).getOperatingAirlineCode() + "-" + flight_ticket_details.getReturnFlightSegments().get(i).getOperatingAirlineFlightNumber();
                Flight_number.setText(flightNumberWithAirlineCode);
                Origin_Airport.setText("" + flight_ticket_details.getReturnFlightSegments().get(i).getIntDepartureAirportName());
                Destination_Airport.setText("" + flight_ticket_details.getReturnFlightSegments().get(i).getIntArrivalAirportName());
                // Return rows follow the onward rows inside the same vertical layout.
                mainlayout.addView(flights_layout);
            }

        }

        // The bottom panel is inflated once, after all segment rows.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.flights_tickets_bottom, null);
        RelativeLayout flights_bottom = (RelativeLayout) addView.findViewById(R.id.flights_bottom);
        TextView Passengers_Names = (TextView) addView.findViewById(R.id.Passengers_Names);
        TextView Reference_No = (TextView) addView.findViewById(R.id.Reference_No);
        TextView PNRNumber = (TextView) addView.findViewById(R.id.PNRNumber);
        TextView bookingdate = (TextView) addView.findViewById(R.id.booking_date);
        LinearLayout fare_layout =(LinearLayout)addView.findViewById(R.id.return_fare_layout);
        TextView onwardFare=(TextView)addView.findViewById(R.id.onwardfare_tv);
        TextView returnFare=(TextView)addView.findViewById(R.id.return_Fare_tv);

        // Every amount arrives as a string and is parsed here. A non-numeric value throws, and
        // nothing is shown.
        double ActualFareOnward = Double.parseDouble(flight_ticket_details.getActualBaseFare());
        double TaxOnward = Double.parseDouble(flight_ticket_details.getTax());
        double TchargeOnward = Double.parseDouble(flight_ticket_details.getTCharge());
        double TmarkupOnward = Double.parseDouble(flight_ticket_details.getTMarkup());
        double ServiceTaxOnward = Double.parseDouble(flight_ticket_details.getSTax());
        double ConvienceFeeOnward = Double.parseDouble(flight_ticket_details.getConveniencefee());

        // For example, base 5000 + tax 800 + TCharge 50 + TMarkup 100 + STax 20 − promo 200 =
        // 5770.
        double actualfareOnward =(ActualFareOnward + TaxOnward + TchargeOnward + TmarkupOnward + ServiceTaxOnward) - Double.parseDouble(flight_ticket_details.getPromoCodeAmount());
        // All amounts shown are converted by this one rate, onward and return alike.
        double currencyValue = Double.parseDouble(flight_ticket_details.getCurrencyValue());
        String currencyID =flight_ticket_details.getCurrencyID();
        String Currency=null;
        // Only "INR" and "USD" map to a symbol. Both the onward and return fare lines use it.
        switch (currencyID) {
            case "INR":
                Currency = "\u20B9 ";
                break;
            case "USD":
                Currency = "$ ";
                break;
        }

        // With rate 1.0, the 5770 above is formatted by Util.getprice and shown after the symbol.
        onwardFare.setText(Currency+Util.getprice(actualfareOnward*currencyValue));

        // The return fare line is made visible only when return segments exist.
        if(flight_ticket_details.getReturnFlightSegments()!=null && flight_ticket_details.getReturnFlightSegments().size()!=0){
            fare_layout.setVisibility(View.VISIBLE);
            double ActualFareReturn =Double.parseDouble(flight_ticket_details.getActualBaseFareRet());
            double TaxReturn = Double.parseDouble(flight_ticket_details.getTaxRet());
            double TchargeReturn = Double.parseDouble(flight_ticket_details.getTChargeRet());
            double TmarkupReturn = Double.parseDouble(flight_ticket_details.getTMarkupRet());
            double ServiceTaxReturn = Double.parseDouble(flight_ticket_details.getSTaxRet());
            double ConvienceFeeReturn = Double.parseDouble(flight_ticket_details.getConveniencefeeRet());

            // The return sum adds the same five kinds of charge but takes off no promo amount.
            double actualfareReturn = (ActualFareReturn + TaxReturn + TchargeReturn + TmarkupReturn + ServiceTaxReturn);
            returnFare.setText(Currency+Util.getprice(actualfareReturn*currencyValue));
        }

        // For example, "MR|A|B~MRS|C|D" becomes "MR A B", a blank line, then "MRS C D".
        Passengers_Names.setText("" + flight_ticket_details.getNames().replace("|", " ").replace("~", " \n\n"));
        Reference_No.setText("" + flight_ticket_details.getBookingRefNo());
        PNRNumber.setText("" + flight_ticket_details.getAPIRefNo());
        // The booking date goes through the same Flight_Utils.getDate formatter as the segment
        // dates.
        bookingdate.setText("" + Flight_Utils.getDate(flight_ticket_details.getBookingDate()));

        // The bottom panel is always the last child, below all segment rows.
        mainlayout.addView(flights_bottom);
        // The container is cleared first, so a second call replaces the ticket instead of adding a
        // copy.
        flight_ticket_scrool.removeAllViews();
        flight_ticket_scrool.addView(mainlayout);
    }


    /**
     * The dialog is built only on the first call, so the first message stays for later calls. It
     * cannot be cancelled by the user; it stays until hideProgressDialog runs.
     */
    private void showProgressDialog(String message, Context context) {
        // The context argument is used only on this first creation.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(message);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        // show is called every time, including when a return fetch follows the onward one.
        mProgressDialog.show();
    }

    /**
     * This is safe to call when no dialog exists or it is already hidden.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide keeps the instance, so the next showProgressDialog reuses it.
            mProgressDialog.hide();
        }
    }

    /**
     * Sums a charge that may list one amount per seat. ChargesArray is the "~" split of charges.
     * With two or more parts, each part is rounded and added; otherwise the whole string is parsed
     * and rounded. For example, "10.5~20.2" gives 11 + 20 = 31, and "15.6" gives 16.
     */
    public Integer TotalChargesFromArray(String[] ChargesArray, String charges) {
        Integer Sum = 0;

        // split("~") on text with no "~" returns a one-element array holding the whole string, so
        // the else branch covers single amounts.
        if (ChargesArray.length > 1) {
            List<String> charges_List = Arrays.asList(ChargesArray);
            for (int i = 0; i < charges_List.size(); i++) {
                Sum = Sum + RoundOff(Double.parseDouble(charges_List.get(i)));
            }
        } else {
            // Any non-numeric text throws NumberFormatException here, which the request callbacks
            // catch and print.
            Sum = RoundOff(Double.parseDouble(charges));
        }
        return Sum;
    }

    /**
     * Rounds to a whole number by looking at the fractional part of the absolute value. Below 0.5
     * it floors; from 0.5 up it ceils. For non-negative input, 2.4 gives 2 and 2.5 gives 3.
     */
    public Integer RoundOff(double ValueToRoundOff) {
        int IntegralPart = 0;
        Double DecimalPart = 0.0;
        Integer RoundedOff = 0;

        // The integral part comes from the absolute value, so the fraction is measured the same
        // way for any sign.
        double absDouble = Math.abs(ValueToRoundOff);
        IntegralPart = (int) absDouble;
        DecimalPart = absDouble - IntegralPart;
        // The comparison uses the fraction of the absolute value, but floor and ceil are applied
        // to the original value.
        if (DecimalPart < 0.5)
            RoundedOff = (int) Math.floor(ValueToRoundOff);
        else
            RoundedOff = (int) Math.ceil(ValueToRoundOff);

        // The result is boxed as an Integer; callers use it in Integer arithmetic and string
        // concatenation.
        return RoundedOff;
    }


    /**
     * Resets two static flags on UrlClass to 0. It then opens HomeActivity, clearing the screens
     * above an existing instance, and finishes this screen.
     */
    private void go_to_main_Activity() {

        // These static fields are shared across the app, and both are reset before the home screen
        // starts.
        UrlClass.homeFragmentFlagAdapter = 0;
        UrlClass.homeFragmentFlag = 0;

        Intent intent = new Intent(Travel_Ticket_Details.this, HomeActivity.class);
        // CLEAR_TOP removes activities above an existing HomeActivity in the task, so back from
        // home does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish also runs when onBackPressed has already finished the activity.
        finish();
    }

    /**
     * Back always lands on the home screen, not on the screen that opened this one.
     */
    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first; the home intent is still started
        // after it.
        super.onBackPressed();
        // This is the same navigation as the toolbar back arrow, so both exits leave in the same
        // state.
        go_to_main_Activity();
    }
}
