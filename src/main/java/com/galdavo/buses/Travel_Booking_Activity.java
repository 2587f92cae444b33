/*
 * Completes a travel or recharge booking using values passed in the launching Intent. onCreate
 * copies those values into fields, then agent users go straight to booking while other users first
 * report a successful payment to the server and only book once that call returns code 200. Each
 * booking call picks an endpoint by booking type, appends the reference number and judges the
 * outcome by the booking status in the reply. Success records the booking through
 * saveTicketDetails and opens Travel_Ticket_Details; failure shows an alert and may ask for a
 * wallet refund. All steps share the fields set in onCreate, the single progress dialog, and
 * static values held in UrlClass and Travel_Constants.
 */
package com.galdavo.buses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.serviceclasses.VolleyGetRequest;
import com.galdavo.serviceclasses.VolleyPostRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.CustomSharedPreferences;
import com.galdavo.utils.Travel_Constants;
import com.galdavo.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything runs from onCreate and the network callbacks it starts, so the fields below must be
 * filled before any request method runs.
 */
public class Travel_Booking_Activity extends AppCompatActivity {

    /**
     * Created in onCreate; saveTicketDetails reads the login id from it when building the booking
     * record.
     */
    CustomSharedPreferences customSharedPreferences;
    /**
     * Created lazily by showProgressDialog and reused for every request; hideProgressDialog hides
     * rather than dismisses it, so the same instance, with its first message, reappears on the
     * next request.
     */
    ProgressDialog mProgressDialog;

    /**
     * Filled from the launch Intent extras in onCreate. refno is the main reference used for the
     * payment update, the booking URLs, the saved record and refunds. A non-empty
     * ReturnTicketReferencenumber makes a bus booking a two-leg trip. msg carries the payment id,
     * and Response carries the gateway response text sent back to the server.
     */
    String booking_type, USER_TYPE, IsAgent, ReturnTicketReferencenumber, mfirstname, memail, amt, mphone, refno, msg, PaymentGatewayID, RequestParams, Response;
    /**
     * Payment outcome from the previous screen; only consulted for non-agent users, where true
     * starts the payment update before booking.
     */
    Boolean PayMentstatus;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_booking_activity);
        customSharedPreferences = new CustomSharedPreferences(Travel_Booking_Activity.this);

        Bundle bundle = getIntent().getExtras();
        // Extras are read only when present; every later step relies on these fields, including
        // booking_type and USER_TYPE, which are compared with equals below.
        if (bundle != null) {
            mfirstname = bundle.getString(Travel_Constants.NAME);
            memail = bundle.getString(Travel_Constants.EMAIL);
            amt = bundle.getString(Travel_Constants.TOTAL_AMOUNT);
            mphone = bundle.getString(Travel_Constants.MOBILE);
            refno = bundle.getString(Travel_Constants.REFERENCE_NUMBER);
            ReturnTicketReferencenumber = bundle.getString(Constants.RETURN_TICKET_REFERNCE_NUMBER);
            PaymentGatewayID = bundle.getString(Travel_Constants.PAYMENT_GATEWAY_ID);
            PayMentstatus = bundle.getBoolean(Travel_Constants.STATUS);
            Response = bundle.getString(Travel_Constants.RESPONSE);
            RequestParams = bundle.getString(Travel_Constants.BOOKING_REQUEST);
            IsAgent = bundle.getString(Travel_Constants.AGENT);
            msg = bundle.getString(Travel_Constants.PAYMENT_ID);
            USER_TYPE= bundle.getString(Travel_Constants.USER_TYPE);
            booking_type = bundle.getString(Travel_Constants.BOOKING_TYPE);
            Log.e("booking_type",booking_type);
        }

        // Agents book without a payment-update step; callUpdatePaymentParams repeats the same
        // three-way dispatch for paying users. Example: an agent with booking_type equal to
        // Travel_Constants.BUS goes straight to callBookBus, while a FLIGHT booking goes to
        // callBookTicket.
        if (USER_TYPE.equals(Travel_Constants.AGENT)) {
            if (booking_type.equals(Travel_Constants.BUS)){
                callBookBus();
            } else if (booking_type.equals(Travel_Constants.RECHARGE)){
                callRecharge(refno);
            } else {
                callBookTicket();
            }
        } else {
            // Non-agent users proceed only when the payment status extra is true; with false
            // nothing is requested from this screen.
            if (PayMentstatus) {
                callUpdatePaymentParams(msg);
            }
        }


    }

    /**
     * Sends the JSON from prepareUpdatePaymentdetails to the update_payment_details endpoint and
     * starts the actual booking only after a successful reply. For non-agent users this callback
     * is the only route into the booking methods.
     */
    private void callUpdatePaymentParams(String PaymentId) {
        if (Util.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog("Please wait", Travel_Booking_Activity.this);

            VolleyPostRequest volleyPostRequest = new VolleyPostRequest(getResources().getString(R.string.update_payment_details), prepareUpdatePaymentdetails(PaymentId), Travel_Booking_Activity.this);
            volleyPostRequest.sendPostRequest();
            volleyPostRequest.setOnResponseListener(new VolleyPostRequest.ResponseListener() {
                @Override
                public void setStringData(String result) {
                    hideProgressDialog();
                    if (result != null) {
                        // Success needs both response code 200 and a non-null response message.
                        // Code 200 without a message shows "Booking Failed !", any other code
                        // shows a generic toast, and a null result only hides the dialog.
                        if (Util.getResponseCode(result) == 200) {

                            if (Util.getResponseMessage(result) != null) {

                                // Same dispatch as onCreate's agent branch: bus, recharge, or
                                // every other type through callBookTicket.
                                if (booking_type.equals(Travel_Constants.BUS)) {
                                    callBookBus();
                                }
                                else if (booking_type.equals(Travel_Constants.RECHARGE)) {
                                    callRecharge(refno);
                                } else {
                                    callBookTicket();
                                }
                            } else {
                                hideProgressDialog();
                                showAlertDialog("Booking Failed !");
                            }

                        } else {
                            Util.showMessage(Travel_Booking_Activity.this, "Something Went Wrong!");
                        }
                    }

                }
            });

        } else {
            Util.showMessage(Travel_Booking_Activity.this, "No internet Connection");
        }

    }

    /**
     * Builds the payment-update body from the fields set in onCreate. The gateway response string
     * is sent twice, under PGResponse and ResponseString. User id, client id, transaction charges,
     * payment status, IP address and gateway name are fixed literals.
     */
    private String prepareUpdatePaymentdetails(String PaymentId) {
        JSONObject jsonObject = new JSONObject();
        //declare parameters
        try {
            jsonObject.put("PGResponse", Response);
            jsonObject.put("PaymentId", PaymentId);
            jsonObject.put("PaymentGatewayId", PaymentGatewayID);
            jsonObject.put("UserId", 0);
            jsonObject.put("ReferenceNumber", refno);
            jsonObject.put("Amount", amt);
            jsonObject.put("TransactionCharges", 0);
            jsonObject.put("ResponseString", Response);
            jsonObject.put("PaymentStatus", 1);
            jsonObject.put("IPAddress", "::1");
            jsonObject.put("PaymentGatewayName", "Atom");
            // org.json's put with a null value removes the key, so Request and PGRequest are
            // absent from the serialized body rather than sent as null.
            jsonObject.put("Request", null);
            jsonObject.put("ClientId", 0);
            jsonObject.put("PGRequest", null);


        } catch (JSONException e) {
            // A put failure is only logged; keys added before it are still returned, so the
            // request goes out with whatever body was built so far.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }



    /**
     * Books the onward bus leg with a GET to the book_bus_ticket URL followed by refno. A reply is
     * accepted only when the block response code is 200 and the booking status matches "3".
     * matches tests the whole string, so "3" passes while "13" or " 3" does not.
     */
    private void callBookBus() {
        if (Util.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog("Please wait", Travel_Booking_Activity.this);
            VolleyGetRequest volleyGetRequest = new VolleyGetRequest(getResources().getString(R.string.book_bus_ticket) + refno, Travel_Booking_Activity.this);
            volleyGetRequest.sendGetRequest();
            volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
                @Override
                public void setStringData(String result) {
                    Log.e("booking request", String.valueOf(result));
                    hideProgressDialog();

                    if (Util.getBlockResponseCode(result) == 200) {

                        if (Util.getBookingStatus(result).matches("3")) {

                                Bundle bundle = new Bundle();

                                String status = Util.getBookingStatus(result);

                            if (status.matches("3")==true){
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.SUCCESS);

                            }else {
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.FAILED);
                                if(Travel_Constants.ticket_amount >0){
                                    userGaldaVoWalletRefund();
                                }

                            }
                            bundle.putSerializable(Travel_Constants.BOOKING_TYPE, Travel_Constants.BUS);
                            bundle.putSerializable(Travel_Constants.REFERENCE_NUMBER, refno);



                            // For a return trip, saving and navigating wait until
                            // callReturnBookingBus has booked the second leg, so the record is
                            // saved once with both references. A single trip saves and opens the
                            // details at once, with an empty return reference.
                            if ((ReturnTicketReferencenumber != null && !ReturnTicketReferencenumber.isEmpty())) {

                                callReturnBookingBus();

                            } else {
                                saveTicketDetails();
                                send_to_ticket_Details(refno,"",booking_type);
                            }

                        } else {
                            // When the status check fails, a refund is requested only if
                            // Travel_Constants.ticket_amount is positive. For example, 450
                            // triggers it, while 0 goes straight to the alert.
                            if (Travel_Constants.ticket_amount > 0) {
                                userGaldaVoWalletRefund();
                            }
                            showAlertDialog(Util.getResponseMessage(result) + "\nBooking Failed!! \n");
                        }

                    } else {
                        // A non-200 block code only shows the alert; no refund is requested on
                        // this path.
                        showAlertDialog(Util.getResponseMessage(result) + "\nBooking Failed!! \n");
                    }
                }
            });

        } else {
            Util.showMessage(Travel_Booking_Activity.this, "No internet Connection");
        }
    }

    /**
     * Posts a form-encoded booking record to UrlClass.url plus "/account/BookingDetails". Fares,
     * taxes, charges and dates come from static UrlClass fields filled elsewhere, so they must be
     * set before this runs. The reply's status and message are only logged and a network error is
     * only printed. Callers move on to the ticket details screen without waiting for this request.
     */
    private void saveTicketDetails() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, UrlClass.url + "/account/BookingDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            Log.e("Bookingresponse", message);
                            Log.e("BookingResponse", response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Loginid",customSharedPreferences.getUserId());
                params.put("BookingType", UrlClass.ticket_booking_type);
                params.put("ReferenceNumber", refno);
                params.put("BasicFares", UrlClass.onward_ticket_booking_base_fare);
                params.put("Servicetax", UrlClass.onward_ticket_booking_service_taxes);
                params.put("ServiceCharge", UrlClass.onward_ticket_booking_operator_charges);
                params.put("TravelDate", UrlClass.onward_ticket_booking_travel_date);
                // This first ReturnBasicFares entry survives only for booking types other than
                // Bus, Hotel and Flight; the branches below put the key again, and HashMap.put
                // replaces the earlier value.
                params.put("ReturnBasicFares",UrlClass.return_ticket_booking_base_fare);
                // Bus and Hotel choose single or return from ReturnTicketReferencenumber. Null or
                // empty sends TripType Single with quote placeholders in every return field.
                // Otherwise it sends Return with the return leg's reference, fares, taxes, charges
                // and date.
                if(UrlClass.ticket_booking_type.equals("Bus") || UrlClass.ticket_booking_type.equals("Hotel")){
                    if (ReturnTicketReferencenumber == null || ReturnTicketReferencenumber.isEmpty()) {
                        params.put("ReturnReferenceNumber", "''");
                        params.put("ReturnBasicFares", "''");
                        params.put("ReturnServicetax", "''");
                        params.put("ReturnServiceCharge", "'''");
                        params.put("ReturnTravelDate", "''");
                        params.put("TripType", "Single");
                    }
                    else {
                        params.put("TripType","Return");
                        params.put("ReturnReferenceNumber", ReturnTicketReferencenumber);
                        params.put("ReturnBasicFares", UrlClass.return_ticket_booking_base_fare);
                        params.put("ReturnServicetax", UrlClass.return_ticket_booking_service_taxes);
                        params.put("ReturnServiceCharge", UrlClass.return_ticket_booking_operator_charges);
                        params.put("ReturnTravelDate", UrlClass.return_ticket_booking_travel_date);

                    }

                }
                else if(UrlClass.ticket_booking_type.equals("Flight")) {
                    // Flight chooses the trip type from the return base fare instead. An empty
                    // value means Single; otherwise the trip is sent as Return with refno as the
                    // return reference.
                    if (UrlClass.return_ticket_booking_base_fare.equals("")) {
                        params.put("ReturnReferenceNumber", "''");
                        params.put("ReturnBasicFares", "''");
                        params.put("ReturnServicetax", "''");
                        params.put("ReturnServiceCharge", "'''");
                        params.put("ReturnTravelDate", "''");
                        params.put("TripType", "Single");

                    } else {
                        params.put("TripType","Return");
                        params.put("ReturnReferenceNumber", refno);
                        params.put("ReturnBasicFares",UrlClass.return_ticket_booking_base_fare);
                        params.put("ReturnServicetax", UrlClass.return_ticket_booking_service_taxes);
                        params.put("ReturnServiceCharge", UrlClass.return_ticket_booking_operator_charges);
                        params.put("ReturnTravelDate",UrlClass.return_ticket_booking_travel_date);

                    }
                }

                params.put("BookingStatus","Booked");
                // The booking date is today's date as a two-digit day, two-digit month and
                // four-digit year separated by hyphens. It is formatted in the English locale
                // whatever the device locale is.
                params.put("BookingDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));

                return params;
            }


            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Each call builds a new request queue from the application context rather than sharing
        // one across requests.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    /**
     * Asks the wallet refund endpoint to return Travel_Constants.ticket_amount for refno, tagged
     * with UrlClass.loginid and the current booking type. Status 1 shows the server message,
     * resets the two home-screen flags, returns to HomeActivity and finishes this screen. Status 0
     * only shows the message. Other statuses and unparsable replies leave the user here, and a
     * network error adds a "Refund Failed!" toast.
     */
    private void userGaldaVoWalletRefund() {
        StringRequest postRequest = new StringRequest(Request.Method.POST,"https://payments.example/Account/walletrefund",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            int status = json.getInt("status");
                            Log.e("status", String.valueOf(status));

                            if(status == 0){

                                String message = json.getString("message");
                                Toast.makeText(Travel_Booking_Activity.this, ""+message, Toast.LENGTH_SHORT).show();

                            }
                            else if(status == 1){
                                String message = json.getString("message");
                                System.out.println("total_refunded_amount"+message);
                                Toast.makeText(Travel_Booking_Activity.this, ""+message, Toast.LENGTH_SHORT).show();

                                UrlClass.homeFragmentFlagAdapter = 0;
                                UrlClass.homeFragmentFlag = 0;
                                Intent homeIntent = new Intent(Travel_Booking_Activity.this, HomeActivity.class);
                                // CLEAR_TOP removes any activities stacked above an existing
                                // HomeActivity, and finish drops this screen, so Back does not
                                // return to the failed booking.
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(homeIntent);
                                finish();
                            }

                        } catch (JSONException e) {
                            String error = e.getMessage();
                            Log.e("JSONException",error);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Util.showMessage(Travel_Booking_Activity.this, "Refund Failed!");
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Loginid", UrlClass.loginid);
                params.put("Amount",String.valueOf(Travel_Constants.ticket_amount));
                params.put("UserTrackID",refno);
                params.put("Type",UrlClass.ticket_booking_type);

                return params;
            }


            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    /**
     * Books the return bus leg at the same endpoint with ReturnTicketReferencenumber appended; it
     * is reached only after the onward leg succeeded in callBookBus. On status "3" the record is
     * saved and Travel_Ticket_Details opens with both references. Otherwise a refund of the full
     * ticket amount is requested against refno and an alert is shown.
     */
    private void callReturnBookingBus() {
        if (Util.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog("Please wait", Travel_Booking_Activity.this);
            VolleyGetRequest volleyGetRequest = new VolleyGetRequest(getResources().getString(R.string.book_bus_ticket) + ReturnTicketReferencenumber, Travel_Booking_Activity.this);
            volleyGetRequest.sendGetRequest();
            volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
                @Override
                public void setStringData(String result) {

                    hideProgressDialog();

                    // Uses the same checks as the onward leg: block response code 200, then a
                    // whole-string match of the booking status against "3".
                    if (Util.getBlockResponseCode(result) == 200) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Bundle bundle = new Bundle();
                            if (Util.getBookingStatus(result).matches("3")==true){
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.SUCCESS);
                                saveTicketDetails();
                                send_to_ticket_Details(refno,ReturnTicketReferencenumber,booking_type);

                            }else {
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.FAILED);
                                if(Travel_Constants.ticket_amount > 0){
                                    userGaldaVoWalletRefund();
                                }
                                showAlertDialog(Util.getResponseMessage(result) + "\nBooking Failed!! \n");

                            }
                            bundle.putSerializable(Travel_Constants.BOOKING_TYPE, Travel_Constants.BUS);
                            bundle.putSerializable(Travel_Constants.REFERENCE_NUMBER, refno);
                            bundle.putSerializable(Travel_Constants.RETURN_TICKET_REFERNCE_NUMBER, ReturnTicketReferencenumber);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        showAlertDialog(Util.getResponseMessage(result) + "\nBooking Failed!! \n");
                    }
                }
            });

        } else {
            Util.showMessage(Travel_Booking_Activity.this, "No internet Connection");
        }
    }

    /**
     * Chooses the booking endpoint from booking_type and appends refno. Only the FLIGHT, HOTEL,
     * HOLIDAY and DOM_CAB types issue a request, through bookTicketRequest, whose callback hides
     * the progress dialog shown here.
     */
    private void callBookTicket() {
        if (Util.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog("Please wait", Travel_Booking_Activity.this);

            if (booking_type.equals(Travel_Constants.FLIGHT)){
                bookTicketRequest(getResources().getString(R.string.book_flight_ticket) + refno);
            }else if (booking_type.equals(Travel_Constants.HOTEL)){
                bookTicketRequest(getResources().getString(R.string.book_hotel) + refno);
            }else if (booking_type.equals(Travel_Constants.HOLIDAY)){
                bookTicketRequest(getResources().getString(R.string.book_holiday) + refno);
            }else if (booking_type.equals(Travel_Constants.DOM_CAB)){
                bookTicketRequest(getResources().getString(R.string.book_cab) + refno);
            }


        } else {
            Util.showMessage(Travel_Booking_Activity.this, "No internet Connection");
        }
    }

    /**
     * Opens Travel_Ticket_Details with the booking type and both references under the Constants
     * keys; single trips pass an empty return reference. This screen is not finished, so it stays
     * on the back stack.
     */
    private void send_to_ticket_Details(String refNumber, String returnRefernceNumber,String booking_type) {

        Intent ticketDetails = new Intent(Travel_Booking_Activity.this, Travel_Ticket_Details.class);
        ticketDetails.putExtra(Constants.BOOKING_TYPE,booking_type);
        ticketDetails.putExtra(Constants.REFERENCE_NUMBER, refNumber);
        ticketDetails.putExtra(Constants.RETURN_TICKET_REFERNCE_NUMBER, returnRefernceNumber);
        startActivity(ticketDetails);
    }


    /**
     * The alert cannot be cancelled, so the user must press OK. The button adds no action of its
     * own; AlertDialog closes itself when a button is pressed.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void callRecharge (String refNumber){
        if (!Util.isNetworkAvailable(getApplicationContext())) {
            Util.showMessage(Travel_Booking_Activity.this, "No internet Connection");
        }

    }

    /**
     * Each getString throws JSONException when its key is missing, so all nine keys must be
     * present for any outcome. Only Message decides the result. Exactly "Transaction Successful"
     * calls callRechargeStatus with refno; any other text shows an alert built by passing the
     * message text to Util.getResponseMessage.
     */
    public void getBookresponse(String result) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);
        String Message = jsonObject.getString("Message");
        String BookingStatus = jsonObject.getString("BookingStatus");
        String Status = jsonObject.getString("Status");
        String ReferenceNo = jsonObject.getString("ReferenceNo");
        String Message1 = jsonObject.getString("Message");
        String BookingStatus1 = jsonObject.getString("BookingStatus");
        String ResponseStatus = jsonObject.getString("ResponseStatus");
        String RefundResponse = jsonObject.getString("RefundResponse");
        String Provider = jsonObject.getString("Provider");

        if (Message.equals("Transaction Successful")) {
            callRechargeStatus(refno);
        } else {
            showAlertDialog(Util.getResponseMessage(Message) + " Recharge Failed");
        }


    }

    private void callRechargeStatus(String refNumber) {
        if (!Util.isNetworkAvailable(getApplicationContext())) {
            Util.showMessage(Travel_Booking_Activity.this, "No internet Connection");
        }

    }

    /**
     * Parses just as strictly as getBookresponse. On "Transaction Successful" it saves the booking
     * record, opens the ticket details with no return reference and toasts the message. Any other
     * message shows the recharge-failed alert.
     */
    public void getStausresponse(String result) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);
        String BookingStatus = jsonObject.getString("BookingStatus");
        String Status = jsonObject.getString("Status");
        String ReferenceNo = jsonObject.getString("ReferenceNo");
        String Message = jsonObject.getString("Message");
        String BookingStatus1 = jsonObject.getString("BookingStatus");
        String ResponseStatus = jsonObject.getString("ResponseStatus");
        String RefundResponse = jsonObject.getString("RefundResponse");
        String Provider = jsonObject.getString("Provider");


        if (Message.equals("Transaction Successful")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.SUCCESS);
            bundle.putSerializable(Travel_Constants.BOOKING_TYPE, Travel_Constants.RECHARGE);
            bundle.putSerializable(Travel_Constants.REFERENCE_NUMBER, refno);
            bundle.putSerializable(Travel_Constants.BOOKING_TYPE, booking_type);
            saveTicketDetails();
            send_to_ticket_Details(refno,"",booking_type);
            Toast.makeText(this, ""+Message, Toast.LENGTH_SHORT).show();
        } else {
            showAlertDialog(Util.getResponseMessage(Message) + " Recharge Failed");
        }


    }

    /**
     * Message and context apply only when the dialog is first created; later calls reuse the
     * existing instance unchanged. It is indeterminate and cannot be cancelled, so the user waits
     * for the callback that hides it.
     */
    private void showProgressDialog(String message, Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(message);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Hides only a dialog that exists and is showing, so a callback can call this more than once
     * without effect, as callUpdatePaymentParams can.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    /**
     * Sends the GET for callBookTicket and judges the reply by booking type: a recharge succeeds
     * on booking status "1", every other type on "3". Success saves the booking record and opens
     * ticket details with no return reference. Failure requests a refund when
     * Travel_Constants.ticket_amount is positive, and non-recharge failures also show an alert. A
     * null result shows an alert.
     */
    private void bookTicketRequest(String uri) {
        VolleyGetRequest volleyGetRequest = new VolleyGetRequest(uri, Travel_Booking_Activity.this);
        volleyGetRequest.sendGetRequest();
        volleyGetRequest.setOnResponseListener(new VolleyGetRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                hideProgressDialog();
                if (result != null) {
                    try {
                        // The parse acts as a validity check: malformed JSON jumps to the catch,
                        // where it is only printed, before any status check, save or refund.
                        JSONObject jsonObject = new JSONObject(result);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Travel_Constants.REFERENCE_NUMBER, refno);
                        if (booking_type.equals(Travel_Constants.RECHARGE)) {

                            if ((Util.getBookingStatus(result).matches("1")==true)){
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.SUCCESS);
                                saveTicketDetails();
                                send_to_ticket_Details(refno,"",booking_type);
                            }
                            else {
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.FAILED);

                                if(Travel_Constants.ticket_amount > 0){
                                    userGaldaVoWalletRefund();
                                    Log.e("userGaldaVoWalletRefund","with status 1");
                                }

                            }
                            bundle.putSerializable(Travel_Constants.BOOKING_TYPE, Travel_Constants.RECHARGE);

                        } else {



                            if (Util.getBookingStatus(result).matches("3")==true){
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.SUCCESS);
                                saveTicketDetails();
                                send_to_ticket_Details(refno,"",booking_type);
                            }
                            else {
                                bundle.putSerializable(Travel_Constants.STATUS, Travel_Constants.FAILED);

                                if(Travel_Constants.ticket_amount >0){
                                    userGaldaVoWalletRefund();
                                    Log.e("userGaldaVoWalletRefund","with status 3");
                                }
                                showAlertDialog(Util.getResponseMessage(result) + "\nBooking Failed!! \n");

                            }

                        }
                        bundle.putSerializable(Travel_Constants.REFERENCE_NUMBER, refno);
                        bundle.putSerializable(Travel_Constants.BOOKING_TYPE, booking_type);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showAlertDialog(Util.getResponseMessage(result) + "\nBooking Failed!! \n");
                }
            }
        });

    }

}
