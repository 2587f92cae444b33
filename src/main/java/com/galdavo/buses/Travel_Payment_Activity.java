/*
 * block() runs on the calling screen. It adds the passenger and user details to the caller's JSON
 * body and posts it. On a 200 reply it stores the fare parts in static fields of UrlClass and
 * Travel_Constants, then opens this screen with the reference numbers, total and passenger as
 * extras. This screen keeps those extras as booking and pays the total either through a wallet
 * deduction post or through MainActivityQ. A successful payment on either route passes the same
 * extras, plus gateway name, payment id, response and a true status, to Travel_Booking_Activity,
 * and this screen closes.
 */
package com.galdavo.buses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.Water.MainActivityQ;
import com.galdavo.loginpackage.pojo.Login_utils;
import com.galdavo.network.WebserviceUrls;
import com.galdavo.serviceclasses.VolleyPostRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.Travel_Constants;
import com.galdavo.utils.Util;
import com.galdavo.utils.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for a held bus, flight or hotel booking, from the wallet or through the payment screen
 * (Water.MainActivityQ), and hands it to Travel_Booking_Activity. block() holds the booking first,
 * for the passenger typed into the calling screen's travel_passenger fields.
 */
public class Travel_Payment_Activity extends AppCompatActivity {
    static final int PAY = 1;
    /**
     * The extras that block() put on the intent; they are forwarded unchanged to
     * Travel_Booking_Activity.
     */
    Bundle booking;

    /**
     * Posts the booking to the travel API's block call with the passenger; the fare it answers is
     * what this screen takes, and what Travel_Booking_Activity refunds if the booking fails.
     */
    public static void block(final Activity activity, int url, JSONObject body, final String bookingType, final String typeName) {
        // The calling activity must have Name_et, Email_et and Mobile_et in its layout; if one is
        // missing, findViewById returns null and this line throws.
        final String name = ((EditText) activity.findViewById(R.id.Name_et)).getText().toString().trim();
        final String email = ((EditText) activity.findViewById(R.id.Email_et)).getText().toString().trim();
        final String mobile = ((EditText) activity.findViewById(R.id.Mobile_et)).getText().toString().trim();
        final String userType = userType(activity);
        try {
            // Adds to the caller's body in place, so the object the caller built is the one that
            // gets posted.
            body.put("Name", name).put("Email", email).put("Mobile", mobile).put("UserType", userType).put("User", UrlClass.loginid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyPostRequest volleyPostRequest = new VolleyPostRequest(activity.getResources().getString(url), body.toString(), activity);
        volleyPostRequest.sendPostRequest();
        volleyPostRequest.setOnResponseListener(new VolleyPostRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                // Any code other than 200 shows the server's message, or a generic one when there
                // was no reply, and stops before this screen opens.
                if (Util.getResponseCode(result) != 200) {
                    Util.showMessage(activity, result == null ? "Something Went Wrong!" : Util.getResponseMessage(result));
                    return;
                }
                JSONObject held;
                try {
                    held = new JSONObject(result);
                } catch (JSONException e) {
                    // A 200 reply that is not a JSON object is dropped without a message.
                    return;
                }
                // These static fields carry the fare breakdown to later screens; optString puts ""
                // in place of any missing key, so a one-way booking leaves every Return field
                // empty.
                UrlClass.ticket_booking_type = typeName;
                UrlClass.onward_ticket_booking_base_fare = held.optString("BasicFares");
                UrlClass.onward_ticket_booking_service_taxes = held.optString("Servicetax");
                UrlClass.onward_ticket_booking_operator_charges = held.optString("ServiceCharge");
                UrlClass.onward_ticket_booking_travel_date = held.optString("TravelDate");
                UrlClass.return_ticket_booking_base_fare = held.optString("ReturnBasicFares");
                UrlClass.return_ticket_booking_service_taxes = held.optString("ReturnServicetax");
                UrlClass.return_ticket_booking_operator_charges = held.optString("ReturnServiceCharge");
                UrlClass.return_ticket_booking_travel_date = held.optString("ReturnTravelDate");
                // optDouble gives NaN when TotalFare is missing or not a number.
                Travel_Constants.ticket_amount = held.optDouble("TotalFare");
                Intent intent = new Intent(activity, Travel_Payment_Activity.class);
                intent.putExtra(Travel_Constants.BOOKING_TYPE, bookingType);
                intent.putExtra(Travel_Constants.REFERENCE_NUMBER, held.optString("ReferenceNo"));
                intent.putExtra(Constants.RETURN_TICKET_REFERNCE_NUMBER, held.optString("ReturnReferenceNo"));
                intent.putExtra(Travel_Constants.TOTAL_AMOUNT, held.optString("TotalFare"));
                intent.putExtra(Travel_Constants.NAME, name);
                intent.putExtra(Travel_Constants.EMAIL, email);
                intent.putExtra(Travel_Constants.MOBILE, mobile);
                intent.putExtra(Travel_Constants.USER_TYPE, userType);
                activity.startActivity(intent);
            }
        });
    }

    /** The travel user type Login_utils keeps, "5" (guest) when there is none. */
    static String userType(Activity activity) {
        String type = new Login_utils(activity).getUserDetails(Constants.USERTYPE);
        return type == null || type.equals("") ? Travel_Constants.GUEST : type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_payment);
        booking = getIntent().getExtras();
        ((TextView) findViewById(R.id.Amount_tv)).setText(Constants.AGENT_CURRENCY_SYMBOL + booking.getString(Travel_Constants.TOTAL_AMOUNT));
        findViewById(R.id.Wallet_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payFromWallet();
            }
        });
        findViewById(R.id.Online_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Travel_Payment_Activity.this, MainActivityQ.class);
                intent.putExtra("Amount", booking.getString(Travel_Constants.TOTAL_AMOUNT));
                startActivityForResult(intent, PAY);
            }
        });
    }

    private void payFromWallet() {
        // Posts a form asking the wallet to deduct the booking total.
        StringRequest request = new StringRequest(Request.Method.POST, "https://payments.example" + WebserviceUrls.WALLET_BALANCE_DEDUCTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Status 1 is the only success; the TransactionId becomes the payment
                            // id, and the whole reply is kept as the response.
                            if (json.getInt("status") == 1) {
                                book("Wallet", json.getString("TransactionId"), response);
                            } else {
                                Util.showMessage(Travel_Payment_Activity.this, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not JSON or lacks status, TransactionId or
                            // message.
                            Util.showMessage(Travel_Payment_Activity.this, "Something Went Wrong!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Util.showMessage(Travel_Payment_Activity.this, "Something Went Wrong!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Loginid", UrlClass.loginid);
                params.put("Amount", booking.getString(Travel_Constants.TOTAL_AMOUNT));
                params.put("UserTrackID", booking.getString(Travel_Constants.REFERENCE_NUMBER));
                // Read from the static field that block() set, so it holds the type of the last
                // block made in this process.
                params.put("Type", UrlClass.ticket_booking_type);
                return params;
            }
        };
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAY) return;
        // Only a RESULT_OK carrying status "captured" counts as paid; Back on the payment screen
        // (RESULT_CANCELED) or any other status shows the failure message and leaves this screen
        // open to try again.
        if (resultCode == RESULT_OK && data != null && "captured".equals(data.getStringExtra("status"))) {
            // Unlike the wallet path, which passes the full server reply, the response extra here
            // is just the status text.
            book("Gateway", data.getStringExtra("key"), data.getStringExtra("status"));
        } else {
            Util.showMessage(this, "Transaction is failed !Please Try Again ");
        }
    }

    /** Travel_Booking_Activity records the payment (update_payment_details) and books. */
    private void book(String gateway, String paymentId, String response) {
        Intent intent = new Intent(this, Travel_Booking_Activity.class);
        intent.putExtras(booking);
        intent.putExtra(Travel_Constants.PAYMENT_GATEWAY_ID, gateway);
        intent.putExtra(Travel_Constants.PAYMENT_ID, paymentId);
        intent.putExtra(Travel_Constants.RESPONSE, response);
        intent.putExtra(Travel_Constants.STATUS, true);
        startActivity(intent);
        // Closing here stops Back on the booking screen from returning to a payment that has
        // already gone through.
        finish();
    }
}
