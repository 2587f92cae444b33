/*
 * Runs an electricity bill payment screen. It loads the circle and operator lists from the server,
 * lets the user pick each one in a bottom sheet, and shows the input fields that the chosen
 * operator needs. It then fetches the bill and pays it, either straight from the wallet or after a
 * gateway activity returns. Control passes from the proceed button to chkbill, then to a bill
 * confirmation dialog and a payment dialog, and then either to payelectricitybill or to
 * MainActivityQ. When MainActivityQ returns, onActivityResult routes to AddMoney or
 * payelectricitybill. State is shared through instance fields, the static wallet balance and the
 * static UrlClass fields Payflag and rechargependingamt, which carry the payment mode and pending
 * amount across the gateway round trip.
 */
package com.galdavo.Electricity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.Water.MainActivityQ;
import com.galdavo.home.DeviceLoginStatus;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.networkconnection.AppStatus;
import com.galdavo.networkconnection.CustomAlertDialogNetworkAPICall;
import com.galdavo.networkconnection.NetworkChangeReceiverAPICall;
import com.galdavo.utils.CustomSharedPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network dialog callback so that a positive click can reload the circle and
 * operator lists once the device is back online.
 */
public class ElectricityAPi extends AppCompatActivity implements CustomAlertDialogNetworkAPICall.DialogClickInterface {
    AdRequest adRequest;
    private AdView adView;
    /**
     * Containers for operator-specific inputs. Only the ones that suit the selected operator are
     * made visible in the operator picker; the rest are set to GONE.
     */
    LinearLayout pclinear, Lluttrakhandbilyr, Lluttrakhandadress, othervalsubunit,spinnerothervalsubunit;
    /**
     * Trimmed input values captured when proceed is pressed. The getParams overrides of both the
     * bill fetch and the payment request read them later, so they must be set before chkbill runs.
     */
    String strsubdivision, strconsumernumber, strprocessingcycle, struttrakhandbilyr, struttrakhandadress;
    /**
     * Clickable labels that open the circle and operator bottom sheets. After a pick they show the
     * chosen name.
     */
    TextView selectstate, selectoperator;

    NetworkChangeReceiverAPICall receiver;
    IntentFilter intentFilter;
    /**
     * selectedstate holds the 1-based list position sent as circleCode, and selectedstates holds
     * the displayed circle name. paraflag is a one-letter operator code (U, T, R, M, J) that picks
     * which extra fields are validated and sent. It starts empty, so no extra field is sent until
     * an operator from that set is picked.
     */
    String statename, selectedstate, selectedoperator, selectedstates, paraflag = "", selectedoperators;
    String chaekkk = "bfvkjbvj 2+2, ,fvajfv";
    String operatorsname;
    Runnable r;
    Spinner spinnerfrcity;
    EditText amountbill, consumernumber, subdivision, processingcycle, uttrakhandbilyr, uttrakhandadress;
    /**
     * Raw list of circle names backing stateAdapter. It is cleared and refilled on each successful
     * circle response.
     */
    ArrayList statelist;
    /**
     * stateAdapter and operatorAdapter stay null until their lists load. cityAdapter is filled
     * right away from spincities.
     */
    ArrayAdapter stateAdapter, operatorAdapter, cityAdapter;
    Handler handler;
    private CustomSharedPreferences sharedPreferences;
    /**
     * Endpoints are built from the shared base URL in UrlClass. Each one is used by exactly one
     * request method below.
     */
    String states = UrlClass.url + "/account/CircleCode";
    String operators = UrlClass.url + "/account/operators";
    String hitutility = UrlClass.url + "/Account/HitUtility";
    String billfetch = UrlClass.url + "/Account/hitbillfetch";
    String addmoney = UrlClass.url + "/Account/AddMoney";
    /**
     * Raw list of operator names backing operatorAdapter. The operator picker matches its entries
     * by exact text to choose paraflag.
     */
    ArrayList operatorlist;
    /**
     * Fixed city choices for the spinner shown when paraflag is T. The selected city is sent as
     * otherval.
     */
    String[] spincities = {"Surat", "Bhiwandi", "Ahemdabad", "Agra"};
    /**
     * flag records the payment path chosen in the pay dialog: 0 sends the full amount through the
     * gateway, 1 pays it all from the wallet, and 2 tops up the shortfall through the gateway
     * first. backpres is read by onKeyDown.
     */
    int payflag = 0, backpres = 0, flag;
    /**
     * One progress dialog is shared by every request. Each request makes it non-cancelable while
     * it runs and cancels it when a response or an error arrives.
     */
    ProgressDialog progressDialog;
    Button proceedbill;
    ImageView back_arrow;
    /**
     * Request code passed to startActivityForResult for MainActivityQ. onActivityResult acts only
     * on results carrying this code.
     */
    final static private int REQUEST_CODE = 3;
    /**
     * dueamt is the parsed bill amount sent to the payment endpoint. total_amount_paid is dueamt
     * plus a fixed 10. total_remaining_amount_to_add is the part still to be paid through the
     * gateway.
     */
    double dueamt, total_amount_paid = 0, total_remaining_amount_to_add;
    /**
     * Wallet balance, set asynchronously by checkGaldaVoWalletBalance. Being static, it keeps its
     * last value, starting at 0, until a response with status 1 replaces it.
     */
    static double btn_wallet_balance;
    private String TAG = ElectricityAPi.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_api);
        sharedPreferences = new CustomSharedPreferences(ElectricityAPi.this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiverAPICall();
        progressDialog = new ProgressDialog(ElectricityAPi.this);
        // Starts out cancelable. The request methods switch it to non-cancelable while a call is
        // in flight.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        proceedbill = findViewById(R.id.proceedbill);
        pclinear = findViewById(R.id.pclinear);
        Lluttrakhandbilyr = findViewById(R.id.Lluttrakhandbilyr);
        Lluttrakhandadress = findViewById(R.id.Lluttrakhandadress);
        othervalsubunit = findViewById(R.id.othervaluesubunit);
        spinnerothervalsubunit = findViewById(R.id.spinnerothervaluesubunit);
        subdivision = findViewById(R.id.subdivision);
        amountbill = findViewById(R.id.amountbill);
        uttrakhandbilyr = findViewById(R.id.uttrakhandbilyr);
        processingcycle = findViewById(R.id.processingcycle);
        uttrakhandadress = findViewById(R.id.uttrakhandadress);
        consumernumber = findViewById(R.id.consumernumber);
        selectstate = findViewById(R.id.selectstate);
        selectoperator = findViewById(R.id.selectoperator);
        spinnerfrcity = findViewById(R.id.spinnerfrcity);
        back_arrow = findViewById(R.id.back_arrow);

        //show back button:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DeviceLoginStatus.getLoginStatus(ElectricityAPi.this);

        // Keeps strsubdivision in step with the city spinner whenever a city is picked. The
        // proceed handler also rereads the spinner when paraflag is T.
        cityAdapter = new ArrayAdapter(ElectricityAPi.this, R.layout.support_simple_spinner_dropdown_item, spincities);
        spinnerfrcity.setAdapter(cityAdapter);
        spinnerfrcity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strsubdivision = spinnerfrcity.getSelectedItem().toString().trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both lists must exist before getstates and getoperators fill them, because their
        // callbacks clear and add to them.
        statelist = new ArrayList();
        operatorlist = new ArrayList();

        // All three requests are queued at the same time and answer in any order. Until the list
        // responses arrive, the bottom sheets get a null adapter and show nothing.
        checkGaldaVoWalletBalance();

        getstates();
        getoperators();

        selectstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bottom sheet is inflated on every click and bound to the current
                // stateAdapter, so it reflects the latest loaded list.
                View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_list, null);
                TextView textView = bottomSheetView.findViewById(R.id.txt_bottom_sheet_name);
                textView.setText(R.string.bottom_circle);
                final ListView listViewCircle = bottomSheetView.findViewById(R.id.listView);
                listViewCircle.setAdapter(stateAdapter);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ElectricityAPi.this);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();

                listViewCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For an ArrayAdapter the item id equals the position, so adding 1 gives a
                        // 1-based circle code. For example, picking the third entry sends "3" as
                        // circleCode.
                        selectedstate = String.valueOf(listViewCircle.getItemIdAtPosition(position) + 1);
                        selectedstates = String.valueOf(listViewCircle.getItemAtPosition(position));
                        selectstate.setText(selectedstates);
                        bottomSheetDialog.dismiss();
                    }
                });

                ImageButton imgbtn_close_dialog = bottomSheetView.findViewById(R.id.btn_image);
                imgbtn_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        });

        // The operator sheet works like the circle sheet. In addition, picking an operator
        // reconfigures which extra input rows are visible.
        selectoperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_list, null);
                TextView textView = bottomSheetView.findViewById(R.id.txt_bottom_sheet_name);
                textView.setText(R.string.bottom_operators);
                final ListView listViewOperator = bottomSheetView.findViewById(R.id.listView);
                listViewOperator.setAdapter(operatorAdapter);

                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ElectricityAPi.this);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();

                listViewOperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The operator is matched by its exact display text. Each branch sets
                        // paraflag and shows only the rows that operator's bill fetch needs,
                        // hiding the others.
                        selectedoperator = listViewOperator.getItemAtPosition(position).toString();
                        selectoperator.setText(selectedoperator);
                        if (selectedoperator.equals("UPCL - UTTARAKHAND")) {
                            paraflag = "U";
                            Lluttrakhandbilyr.setVisibility(View.VISIBLE);
                            Lluttrakhandadress.setVisibility(View.VISIBLE);
                            pclinear.setVisibility(View.GONE);
                            othervalsubunit.setVisibility(View.GONE);
                            spinnerothervalsubunit.setVisibility(View.GONE);
                        } else if (selectedoperator.equals("TORRENT POWER")) {
                            // Torrent uses the city spinner instead of a typed value. The chosen
                            // city is later sent as otherval.
                            paraflag = "T";
                            spinnerothervalsubunit.setVisibility(View.VISIBLE);
                            Lluttrakhandbilyr.setVisibility(View.GONE);
                            Lluttrakhandadress.setVisibility(View.GONE);
                            pclinear.setVisibility(View.GONE);
                            othervalsubunit.setVisibility(View.GONE);
                        } else if (selectedoperator.equals("Reliance Energy Limited")) {
                            paraflag = "R";
                            othervalsubunit.setVisibility(View.VISIBLE);
                            // For this operator the subdivision field is reused for a processing
                            // cycle number, so only its hint changes. The value still travels in
                            // strsubdivision.
                            subdivision.setHint("Enter Proceesing cycle No.");
                            Lluttrakhandbilyr.setVisibility(View.GONE);
                            Lluttrakhandadress.setVisibility(View.GONE);
                            pclinear.setVisibility(View.GONE);
                            spinnerothervalsubunit.setVisibility(View.GONE);
                        } else if (selectedoperator.equals("MSEDCL - MAHARASHTRA")) {
                            paraflag = "M";
                            // Maharashtra needs both the subdivision and the separate processing
                            // cycle row, so both pclinear and othervalsubunit are shown.
                            pclinear.setVisibility(View.VISIBLE);
                            othervalsubunit.setVisibility(View.VISIBLE);
                            Lluttrakhandbilyr.setVisibility(View.GONE);
                            Lluttrakhandadress.setVisibility(View.GONE);
                            spinnerothervalsubunit.setVisibility(View.GONE);
                        } else if (selectedoperator.equals("JBVNL - JHARKHAND")) {
                            othervalsubunit.setVisibility(View.VISIBLE);
                            pclinear.setVisibility(View.GONE);
                            Lluttrakhandbilyr.setVisibility(View.GONE);
                            Lluttrakhandadress.setVisibility(View.GONE);
                            spinnerothervalsubunit.setVisibility(View.GONE);
                            paraflag = "J";
                        } else {
                            // Any other operator needs only the consumer number, so all extra rows
                            // are hidden.
                            othervalsubunit.setVisibility(View.GONE);
                            Lluttrakhandbilyr.setVisibility(View.GONE);
                            Lluttrakhandadress.setVisibility(View.GONE);
                            pclinear.setVisibility(View.GONE);
                            spinnerothervalsubunit.setVisibility(View.GONE);
                        }
                        bottomSheetDialog.dismiss();
                    }
                });

                ImageButton imgbtn_close_dialog = bottomSheetView.findViewById(R.id.btn_image);
                imgbtn_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        });

        proceedbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When paraflag is T, the subdivision value comes from the city spinner rather
                    // than the text field, so the field read here must match the row that was
                    // shown.
                    strsubdivision = paraflag.equals("T") ? spinnerfrcity.getSelectedItem().toString().trim() : subdivision.getText().toString().trim();
                    strconsumernumber = consumernumber.getText().toString().trim();
                    struttrakhandbilyr = uttrakhandbilyr.getText().toString().trim();
                    struttrakhandadress = uttrakhandadress.getText().toString().trim();
                    strprocessingcycle = processingcycle.getText().toString().trim();

                    // Operator-specific checks run first. Each failing check marks the field with
                    // an error and returns before the common checks and the bill fetch.
                    if (paraflag.equals("U")) {
                        if (struttrakhandadress.equals("")) {
                            uttrakhandadress.setFocusable(true);
                            uttrakhandadress.setError("Please enter address");
                            return;
                        }
                    }

                    if (paraflag.equals("R")) {
                        if (strsubdivision.equals("")) {
                            subdivision.setFocusable(true);
                            subdivision.setError("Please Enter Sub Division");
                            return;
                        }
                    }

                    // Maharashtra requires both values. The subdivision is checked first, so at
                    // most one error is shown per press.
                    if (paraflag.equals("M")) {
                        if (strsubdivision.equals("")) {
                            subdivision.setFocusable(true);
                            subdivision.setError("Please Enter Sub Division");
                            return;
                        } else if (strprocessingcycle.equals("")) {
                            processingcycle.setFocusable(true);
                            processingcycle.setError("Please Enter Processing cycle");
                            return;
                        }
                    }
                    if (paraflag.equals("J")) {
                        if (strsubdivision.equals("")) {
                            subdivision.setFocusable(true);
                            subdivision.setError("Please Enter Sub Division");
                            return;
                        }
                    }

                    // Common checks run in order, and only the first failure is reported. If no
                    // operator or circle was picked, selectedoperator or selectedstates is still
                    // null, and equals throws. The catch below turns that into the "Please Enter
                    // All Valid Data" toast.
                    if (strconsumernumber.equals("")) {
                        consumernumber.setFocusable(true);
                        consumernumber.setError("Please Enter Consumer Number");
                    } else if (selectedoperator.equals("Select Operator")) {
                        Toast.makeText(ElectricityAPi.this, "Please Select Operator", Toast.LENGTH_SHORT).show();
                    } else if (selectedstates.equals("Select State")) {
                        Toast.makeText(ElectricityAPi.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    } else {
                        DeviceLoginStatus.getLoginStatus(ElectricityAPi.this);
                        // Sends the bill fetch request using the fields captured above.
                        chkbill();
                    }
                } catch (Exception e) {
                    // Catches any runtime failure in the handler, such as an unpicked operator or
                    // circle, and shows one generic message.
                    Toast.makeText(ElectricityAPi.this, "Please Enter All Valid Data", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts the login id and, on status 1, stores wallet_balance in the static field used by the
     * pay dialog. Status 0 and network errors leave the previous balance unchanged. The call is
     * asynchronous, so callers that read the balance right after calling see the old value.
     */
    private void checkGaldaVoWalletBalance() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://payments.example/account/EpayWallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    Log.e("status", String.valueOf(status));
                    // With status 0 the message is read but not shown, so a failed balance lookup
                    // is silent to the user.
                    if (status == 0) {
                        jsonObject.getString("message");
                    } else if (status == 1) {
                        btn_wallet_balance = jsonObject.getDouble("wallet_balance");

                        Log.e("wallet_balance", String.valueOf(btn_wallet_balance));
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged, and the stored balance keeps its
                    // earlier value.
                    Log.e("JSONException", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Loginid", UrlClass.loginid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads circle names with a GET request. Status "0" shows a toast. Status "1" rebuilds
     * statelist from details[].circleName and creates a new stateAdapter over it, which the circle
     * sheet uses on its next opening.
     */
    private void getstates() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, states, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d("statusz", status);
                    if (status.equals("0")) {
                        Toast.makeText(ElectricityAPi.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        // The list is cleared first so that a reload, for example after the
                        // network dialog, does not append duplicates.
                        statelist.clear();
                        for (int i = 0; i <= jsonArray.length(); i++) {
                            // The inner catch lets one element that fails to parse be logged and
                            // skipped without stopping the rest of the list.
                            try {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                statename = jsonObject1.getString("circleName");
                                statelist.add(statename);
                                // A new adapter is built on every item. The one left after the
                                // loop wraps the full list, and it is the one the bottom sheet
                                // picks up.
                                stateAdapter = new ArrayAdapter(ElectricityAPi.this, R.layout.support_simple_spinner_dropdown_item, statelist);
                                stateAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            // For a GET request Volley sends no body, so this empty parameter map has no effect on
            // the request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Loads operator names the same way as getstates, but through a POST with categoryName set to
     * Electricity. It fills operatorlist from details[].operatorName.
     */
    private void getoperators() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, operators, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d("statusz", status);
                    if (status.equals("0")) {
                        Toast.makeText(ElectricityAPi.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        // Cleared before refilling so that a repeated load replaces the list
                        // instead of growing it.
                        operatorlist.clear();
                        for (int i = 0; i <= jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                operatorsname = jsonObject1.getString("operatorName");
                                operatorlist.add(operatorsname);
                                // As with circles, the adapter built on the last item wraps the
                                // whole list and serves the operator sheet.
                                operatorAdapter = new ArrayAdapter(ElectricityAPi.this, R.layout.support_simple_spinner_dropdown_item, operatorlist);
                                operatorAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("categoryName", "Electricity");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Handles the gateway activity's result. It proceeds only on REQUEST_CODE with RESULT_OK and a
     * non-empty "key" extra, which is used as the payment id. Any other case shows a failure
     * toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any exception in this method, including a null payment id from a result without the
            // "key" extra, is caught and shown as a toast.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                String paymentid = data.getStringExtra("key");
                if (!paymentid.isEmpty()) {
                    // UrlClass.Payflag was stored by the pay dialog before the gateway was
                    // launched. It decides the next step, because this activity keeps no other
                    // record of the chosen path.
                    String payflag = UrlClass.Payflag;
                    // Flag "2" means only the wallet shortfall went through the gateway. The
                    // wallet is credited first, and AddMoney then pays the bill from it.
                    if (payflag.equals("2")) {
                        Log.d("cgcv", paymentid + payflag);
                        AddMoney(paymentid, payflag);
                    } else {
                        Log.d("cgcv", paymentid + payflag);
                        // Any other flag, in practice "0", pays the bill directly.
                        // payelectricitybill maps "0" to Gateway mode.
                        payelectricitybill(payflag);
                    }
                } else {
                    Toast.makeText(this, "Transaction is failed !Please Try Again ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Transaction is failed !Please Try Again ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Credits the wallet with the amount just paid through the gateway, then pays the bill.
     * payflags is passed through to payelectricitybill; a value of "2" is not "0", so the bill is
     * paid in BTMWallet mode.
     */
    private void AddMoney(String paymentid, String payflags) {
        progressDialog.show();
        // The dialog is made non-cancelable so the user cannot dismiss it while the credit is
        // pending. Every response and error path below cancels it.
        progressDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, addmoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d("statusz", status);
                    String message = jsonObject.getString("message");
                    // On status 0 the server message is shown and the bill is not paid.
                    if (status.equals("0")) {
                        progressDialog.cancel();

                        Toast.makeText(ElectricityAPi.this, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        progressDialog.cancel();
                        Toast.makeText(ElectricityAPi.this, message, Toast.LENGTH_SHORT).show();
                        // The balance refresh is asynchronous, so the logged value below is still
                        // the old balance. The payment request is sent without waiting for the
                        // refresh.
                        checkGaldaVoWalletBalance();
                        Log.e("chkbalence", String.valueOf(btn_wallet_balance));
                        payelectricitybill(payflags);
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON cancels the dialog and is only logged, so
                    // the user gets no message.
                    progressDialog.cancel();
                    Log.e("addmoneyjsn", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                Log.e("addmoneyVolley", String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Amount is the pending value that the pay dialog stored in
                // UrlClass.rechargependingamt, which is the shortfall sent to the gateway. txnId
                // is the payment id returned by the gateway activity.
                params.put("loginId", UrlClass.loginid);
                params.put("Amount", UrlClass.rechargependingamt);
                params.put("txnId", paymentid);
                params.put("txnRef", "NA");
                params.put("status", "success");
                params.put("payFrom", UrlClass.loginid);
                params.put("payTo", "Razorpay");
                params.put("Type", "Gateway");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the bill for the captured consumer number, operator, circle and operator-specific
     * fields. On status "1" it shows a confirmation dialog with the due amount, due date and
     * customer name, and that dialog leads to the payment dialog. On status "0" it shows an alert
     * with the inner status text.
     */
    private void chkbill() {
        progressDialog.show();
        progressDialog.setCancelable(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, billfetch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String dueamount, customername, duedate, message123;
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The message field is itself a JSON string and is parsed again. This happens
                    // before status is checked, so a status "0" reply whose message is not JSON
                    // ends in the outer catch with a "No Data Found" toast.
                    JSONObject jsonObject1 = new JSONObject(message);
                    String billstatus = jsonObject1.getString("status");
                    if (status.equals("0")) {
                        progressDialog.cancel();
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ElectricityAPi.this);
                        // On status "0" the alert shows the inner status value from the nested
                        // message, not the outer message.
                        alertBuilder.setMessage(billstatus).setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog show = alertBuilder.create();
                        show.setTitle("Alert");
                        show.show();

                    } else if (status.equals("1")) {
                        progressDialog.cancel();
                        try {
                            // The nested message is parsed again here to reach data.DueAmount,
                            // DueDate and CustomerName.
                            message123 = jsonObject.getString("message");
                            JSONObject jsonObject12 = new JSONObject(message123);
                            JSONObject billdata = jsonObject12.getJSONObject("data");
                            dueamount = billdata.getString("DueAmount");
                            duedate = billdata.getString("DueDate");
                            customername = billdata.getString("CustomerName");

                            View promptsView = getLayoutInflater().inflate(R.layout.alertlayoutelectricity, null);

                            LinearLayout linear_layout_pay = promptsView.findViewById(R.id.ly_billing_details_visibility);
                            TextView username = promptsView.findViewById(R.id.usernameofele);
                            final TextView et_dueamt = promptsView.findViewById(R.id.et_dueamt);
                            TextView et_duedate = promptsView.findViewById(R.id.et_duedate);
                            TextView txt_set_billing_msg = promptsView.findViewById(R.id.txt_set_billing_msg);

                            // A due amount of "NA" means the bill details are unavailable. The
                            // amount section is hidden and a message row is shown in its place.
                            if (dueamount.equals("NA")) {
                                linear_layout_pay.setVisibility(View.GONE);
                                txt_set_billing_msg.setVisibility(View.VISIBLE);
                            }
                            et_dueamt.setText(dueamount);
                            et_duedate.setText(duedate);
                            username.setText(customername);

                            android.app.AlertDialog.Builder success = new android.app.AlertDialog.Builder(ElectricityAPi.this);
                            success.setTitle("Please Confirm ");
                            success.setView(promptsView);
                            success.setCancelable(false);

                            // Cancel only closes the dialog. The progress dialog was already
                            // cancelled above, so calling cancel again is harmless.
                            success.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            progressDialog.cancel();
                                        }
                                    });

                            success.setPositiveButton("Pay Bill", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String duamt = et_dueamt.getText().toString();
                                    // The shown text is checked again because, with "NA", the
                                    // confirmation dialog still offers Pay Bill. Parsing "NA" as a
                                    // number would otherwise throw.
                                    if (duamt.equals("NA")) {
                                        Toast.makeText(ElectricityAPi.this, "Unable to fetch bill details.", Toast.LENGTH_LONG).show();
                                    } else {
                                        // parseDouble throws on any other non-numeric text. That
                                        // exception is not caught by the try around the dialog
                                        // construction, because this code runs later in the click
                                        // listener.
                                        dueamt = Double.parseDouble(et_dueamt.getText().toString());
                                        // Bills above 5000 are refused, except for one fixed login
                                        // id. For example, a due amount of 5200 shows the limit
                                        // toast, while 5000 proceeds.
                                        if (dueamt > 5000 && !UrlClass.loginid.equals("FF71203674815")) {
                                            progressDialog.cancel();
                                            Toast.makeText(ElectricityAPi.this, "Sorry ! Due Amount should not be greater than 5000", Toast.LENGTH_LONG).show();
                                        } else {

                                            Log.d("txt_currency_amounts", UrlClass.txt_currency_amounts);
                                            // A fixed 10 is added to the due amount as the total
                                            // to pay. For example, a due amount of 1200 gives
                                            // 1210.0.
                                            total_amount_paid = (dueamt + Double.parseDouble("10"));

                                            View promptsView = getLayoutInflater().inflate(R.layout.agent_dialogs, null);
                                            final LinearLayout linear_layout_pay = promptsView.findViewById(R.id.linear_layout_pay);
                                            final TextView txt_wallet_balance = promptsView.findViewById(R.id.wallet_bal);
                                            final TextView txt_pay_amount = promptsView.findViewById(R.id.payAmount);
                                            final CheckBox checkBox = promptsView.findViewById(R.id.checkbox);
                                            final TextView txt_Amount_to_pay = promptsView.findViewById(R.id.AmountToPay);
                                            ImageView img_can_dialog = promptsView.findViewById(R.id.can_dialog);

                                            // The balance shown is whatever the last wallet
                                            // response stored, which is 0 if no successful
                                            // response has arrived yet.
                                            txt_wallet_balance.setText("₹ " + btn_wallet_balance);
                                            android.app.AlertDialog.Builder payDialogBuilder = new android.app.AlertDialog.Builder(ElectricityAPi.this);
                                            payDialogBuilder.setTitle("Please Confirm ");
                                            payDialogBuilder.setView(promptsView);
                                            payDialogBuilder.setCancelable(true);
                                            // With a zero balance the checkbox is hidden, so flag
                                            // stays 0 and the full total goes through the gateway.
                                            if (btn_wallet_balance == 0) {
                                                checkBox.setVisibility(View.INVISIBLE);
                                            }
                                            // flag is reset each time this dialog opens, so a
                                            // choice from an earlier dialog does not carry over.
                                            flag = 0;
                                            txt_pay_amount.setText(total_amount_paid + "");
                                            txt_Amount_to_pay.setText(total_amount_paid + "");

                                            // Checking the box uses the wallet. If the balance is
                                            // below the total, flag becomes 2 and only the
                                            // difference goes to the gateway: with a balance of
                                            // 500 and a total of 1210, the amount shown is 710.0.
                                            // If the balance covers the total, flag becomes 1.
                                            // Unchecking resets flag to 0 and the amount to the
                                            // full total.
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    if (isChecked) {

                                                        if (btn_wallet_balance < total_amount_paid) {
                                                            flag = 2;
                                                            total_remaining_amount_to_add = (total_amount_paid - btn_wallet_balance);
                                                            Log.e("checked in if", String.valueOf(total_remaining_amount_to_add));
                                                            txt_pay_amount.setText(String.valueOf(total_remaining_amount_to_add));
                                                            txt_Amount_to_pay.setText(String.valueOf(total_remaining_amount_to_add));

                                                        } else if (btn_wallet_balance >= total_amount_paid) {
                                                            Log.e("checked in else", String.valueOf(total_amount_paid));
                                                            flag = 1;
                                                            total_remaining_amount_to_add = total_amount_paid;
                                                            txt_pay_amount.setText(String.valueOf(total_remaining_amount_to_add));
                                                            txt_Amount_to_pay.setText(String.valueOf(total_remaining_amount_to_add));
                                                        }
                                                    } else {
                                                        flag = 0;
                                                        total_remaining_amount_to_add = total_amount_paid;
                                                        Log.e("unchecked ", String.valueOf(total_remaining_amount_to_add));
                                                        txt_pay_amount.setText(String.valueOf(total_remaining_amount_to_add));
                                                        txt_Amount_to_pay.setText(String.valueOf(total_remaining_amount_to_add));
                                                    }
                                                }
                                            });

                                            payDialogBuilder.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // With flag 1 the bill is paid from the wallet with
                                                    // no gateway step. "BTMWallet" is not "0", so
                                                    // payelectricitybill sends BTMWallet as the payment
                                                    // mode.
                                                    if (flag == 1) {
                                                        payelectricitybill("BTMWallet");
                                                    } else if (flag == 2) {
                                                        Log.d("flagpay", String.valueOf(flag));
                                                        // The flag is stored globally because
                                                        // onActivityResult reads it when the gateway returns
                                                        // to decide between AddMoney and a direct payment.
                                                        UrlClass.Payflag = String.valueOf(flag);

                                                        Intent intent = new Intent(ElectricityAPi.this, MainActivityQ.class);
                                                        intent.putExtra("Amount", txt_pay_amount.getText().toString().trim());
                                                        startActivityForResult(intent, REQUEST_CODE);
                                                        // The pending amount is stored here so AddMoney can
                                                        // later credit exactly what was sent to the gateway.
                                                        // It is set after the launch but before the result
                                                        // can arrive.
                                                        UrlClass.rechargependingamt = txt_pay_amount.getText().toString().trim();

                                                    } else {
                                                        Log.d("flagpay", String.valueOf(flag));
                                                        // With flag 0 the full total, due amount plus fee,
                                                        // is sent to the gateway, and the bill is then paid
                                                        // in Gateway mode.
                                                        UrlClass.Payflag = String.valueOf(flag);
                                                        Intent intent = new Intent(ElectricityAPi.this, MainActivityQ.class);
                                                        intent.putExtra("Amount", txt_pay_amount.getText().toString().trim());
                                                        startActivityForResult(intent, REQUEST_CODE);
                                                        UrlClass.rechargependingamt = txt_pay_amount.getText().toString().trim();
                                                    }
                                                }
                                            });
                                            //setting negative button
                                            payDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            payDialogBuilder.show();
                                        }
                                    }

                                }
                            });

                            success.show();
                        } catch (Exception e) {
                            Log.d("esss", e.getMessage());
                            Toast.makeText(ElectricityAPi.this, "Please Enter valid Data", Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                        }
                    }
                } catch (JSONException e) {
                    // Any JSON parse failure of the outer response reports the exception text and
                    // releases the progress dialog.
                    Toast.makeText(ElectricityAPi.this, "No Data Found" + e, Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts show a short toast and release the progress dialog.
                Toast.makeText(ElectricityAPi.this, "No Data", Toast.LENGTH_SHORT).show();

                progressDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The base parameters are always sent. The operator-specific fields are added only
                // for the current paraflag, matching the fields that were validated and shown.
                Map<String, String> params = new HashMap<>();
                params.put("category", "Electricity");
                params.put("number", strconsumernumber);
                params.put("operatorName", selectedoperator);
                params.put("circleCode", selectedstate);
                params.put("userid", UrlClass.loginid);

                if (paraflag.equals("U")) {
                    params.put("optional1", struttrakhandadress);
                    params.put("optional2", struttrakhandbilyr);
                }
                // Torrent, Reliance and Jharkhand all send one extra value as otherval. For
                // Torrent it is the city, and for the others it is the subdivision field.
                if (paraflag.equals("T")) {
                    params.put("otherval", strsubdivision);
                }
                if (paraflag.equals("R")) {

                    params.put("otherval", strsubdivision);
                }
                if (paraflag.equals("M")) {

                    params.put("otherval", strsubdivision);
                    params.put("processingcycle", strprocessingcycle);
                }
                if (paraflag.equals("J")) {
                    params.put("otherval", strsubdivision);
                }
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // A fixed 50000 ms timeout is used. Because retry rethrows the error, Volley does not
        // retry; the first timeout or failure goes straight to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Submits the bill payment. The amount sent is dueamt, not the fee-inclusive total. The
     * payment mode is "Gateway" only when payflagchk is "0" and "BTMWallet" for any other value.
     * On status "1" it returns to HomeActivity.
     */
    private void payelectricitybill(String payflagchk) {
        progressDialog.show();
        progressDialog.setCancelable(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitutility, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The global payment flag and pending amount are cleared as soon as any response
                // arrives, so a later payment starts without stale gateway state.
                UrlClass.Payflag = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    UrlClass.rechargependingamt = "";
                    UrlClass.Payflag = "";
                    String status = jsonObject.getString("status");
                    String message =jsonObject.getString("message");
                    Log.d("statusz", status);
                    if (status.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(ElectricityAPi.this, message, Toast.LENGTH_LONG).show();

                    } else if (status.equals("1")) {
                        progressDialog.cancel();
                        Toast.makeText(ElectricityAPi.this, message, Toast.LENGTH_SHORT).show();
                        // HomeActivity is started twice. The second start uses CLEAR_TOP and
                        // CLEAR_TASK, which removes this screen from the back stack.
                        startActivity(new Intent(ElectricityAPi.this, HomeActivity.class));
                        Intent intent01 = new Intent(ElectricityAPi.this,HomeActivity.class);
                        intent01.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent01);
                        }
                } catch (JSONException e) {
                    // A reply that is not valid JSON shows the exception text. The global payment
                    // state has already been cleared by this point.
                    Toast.makeText(ElectricityAPi.this, "No Data Found" + e, Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ElectricityAPi.this, "No Data"+error, Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category", "Electricity");
                params.put("number", strconsumernumber);
                // String.valueOf on the double sends values such as "1200.0", not a whole-number
                // string.
                params.put("amount", String.valueOf(dueamt));
                params.put("operatorName", selectedoperator);
                params.put("circleCode", selectedstate);
                params.put("userid", UrlClass.loginid);
                // Only "0", the full-gateway path, is reported as Gateway. Wallet-only payments
                // ("BTMWallet") and wallet top-ups ("2") are both reported as BTMWallet.
                if (payflagchk.equals("0")) {
                    params.put("PaymentMode", "Gateway");
                } else {
                    params.put("PaymentMode", "BTMWallet");
                }

                // The operator-specific fields mirror those sent by chkbill, so the payment refers
                // to the same bill that was fetched.
                if (paraflag.equals("U")) {
                    params.put("optional1", struttrakhandadress);
                    params.put("optional2", struttrakhandbilyr);
                }
                if (paraflag.equals("T")) {

                    params.put("otherval", strsubdivision);
                }
                if (paraflag.equals("R")) {

                    params.put("otherval", strsubdivision);
                }
                if (paraflag.equals("M")) {

                    params.put("otherval", strsubdivision);
                    params.put("processingcycle", strprocessingcycle);
                }
                if (paraflag.equals("J")) {

                    params.put("otherval", strsubdivision);
                }
                Log.d("electricitypayparams",params.toString());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Uses the same no-retry, 50000 ms policy as the bill fetch, so a slow payment response
        // ends in the error toast rather than a repeated submission.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing when the activity is destroyed would leak its window, so
        // it is dismissed here.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    } //onDestroy

    @Override
    public void onClickPositiveButton(DialogInterface dialogInterface, int which) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (AppStatus.getInstance(ElectricityAPi.this).isOnline()) {
            getstates();
            getoperators();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    } //onPause

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With backpres at 0, the back key opens a confirmation dialog and returns true, so super
        // does not finish the activity. Only the OK button closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(backpres==0) {
                AlertDialog.Builder canccelbuilder = new AlertDialog.Builder(this);
                canccelbuilder.setMessage("Do you Want to Cancel Transaction ?").setCancelable(false).setTitle("Alert!");
                canccelbuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }

                        });
                canccelbuilder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = canccelbuilder.create();
                alertDialog.setTitle("Alert");
                alertDialog.show();
                return true;
            } else {
                finish();
            }
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
