/*
 * Collects and pays a gas bill. On start it loads a list of circles and a list of operators for
 * the bill category into bottom-sheet pickers, and it fetches the user's wallet balance. The
 * Proceed button checks the amount, connection id, operator and state, then opens a confirm dialog
 * whose checkbox sets `flag` to choose between wallet, gateway, or wallet plus gateway top-up.
 * Gateway payments go through MainActivityQ, carrying the mode and amount in the static
 * `UrlClass.Payflag` and `UrlClass.rechargependingamt`. When that activity returns a captured
 * payment, `onActivityResult` either pays the bill at once or first credits the wallet through
 * `AddMoney` and then pays. A connectivity receiver is registered while the activity is resumed.
 */
package com.galdavo.Gas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network dialog's click interface so that its positive button can dismiss any
 * spinner and reload both picker lists.
 */
public class GasActivity extends AppCompatActivity implements CustomAlertDialogNetworkAPICall.DialogClickInterface {
    EditText subdivision;
    Button proceedbill;
    EditText amountbill;
    /**
     * Raw list. Index 0 holds the "Select State" placeholder and the circle names follow. The
     * picker adapter is built on this same list.
     */
    ArrayList statelist;//for circlecodelist
    ProgressDialog progressDialog;
    EditText consumernumber;
    TextView selectstate, selectoperator;
    String strsubdivision;
    /**
     * These hold the texts chosen in the pickers and stay null until the user picks something.
     * Proceed calls `equals` on them, so a missing pick throws, and its catch shows the generic
     * "Please Enter All Valid Data" toast.
     */
    String selectedstates, selectedoperator;
    String stramountbill,strconsumernumber;
    String operatorsname;
    /**
     * Endpoint paths are appended to the shared base URL in `UrlClass`. `getstates` sends a GET,
     * and `getoperators` POSTs the category to the operators path.
     */
    String states = UrlClass.url + "/account/CircleCode";
    String operators = UrlClass.url + "/account/operators";

    String hitutility = UrlClass.url + "/Account/HitUtility";
    // the category of the operators and of the payment; WaterActivity pays under "Water"
    protected String billcategory = "GAS";
    String addmoney = UrlClass.url + "/Account/AddMoney";

    ArrayAdapter stateAdapter;//for circlecode
    ArrayAdapter operatorAdapter;//for operator

    /**
     * `selectedstate` is filled from the list item id of the picked row. For an ArrayAdapter that
     * id is the row position, so picking the third circle name sends circleCode "3", and the
     * placeholder would be "0".
     */
    String statename,selectedstate;
    ArrayList operatorlist;
    int backpres = 0;

    /**
     * `total_amount_paid` is the parsed bill amount. `total_remaining_amount_to_add` is the figure
     * shown in the dialog and later passed to the gateway; it is set only by the checkbox
     * listener.
     */
    double total_remaining_amount_to_add, total_amount_paid = 0.00;
    // 0: gateway only, 1: wallet covers the amount, 2: wallet plus gateway top-up
    int flag;
    /**
     * Static, so the last fetched balance survives across instances of this activity. It is
     * written asynchronously by `checkGaldaVoWalletBalance` and stays 0.0 until a successful
     * response arrives.
     */
    static double btn_wallet_balance;

    IntentFilter intentFilter;
    NetworkChangeReceiverAPICall receiver;
    /**
     * Request code for the MainActivityQ payment screen. `onActivityResult` accepts only results
     * carrying this code.
     */
    private static final int REQUEST_CODE = 3;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);

        // The filter listens for connectivity-change broadcasts. It and the receiver are paired in
        // `onResume` and `onPause`.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiverAPICall();

        proceedbill = findViewById(R.id.proceedbillGas);

        amountbill = findViewById(R.id.amountGasbill);
        consumernumber = findViewById(R.id.cnectionidGas);

        selectstate = findViewById(R.id.Gasselectstate);
        selectoperator = findViewById(R.id.selectGasprovider);


        statelist = new ArrayList();

        operatorlist = new ArrayList();

        // The up arrow shown here is handled by `onOptionsItemSelected`, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DeviceLoginStatus.getLoginStatus(getApplicationContext());
        // Lists are fetched only when online. Offline, both adapters stay null, the pickers open
        // empty, and only `onClickPositiveButton` fetches again.
        if (AppStatus.getInstance(this).isOnline()) {

            getstates();

            getoperators();
        }
        // The balance request runs whether or not the device is online. Its answer arrives later,
        // so a confirm dialog opened before then shows the previous static balance.
        checkGaldaVoWalletBalance();

        selectstate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A fresh sheet view and dialog are built on every tap. Only the adapter is shared
                // between taps.
                View vie = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_list, null);
                TextView textView = vie.findViewById(R.id.txt_bottom_sheet_name);
                textView.setText(R.string.bottom_circle);
                final ListView listViewCircle = vie.findViewById(R.id.listView);
                // If the circle request has not finished yet, `stateAdapter` is still null and the
                // sheet shows an empty list.
                listViewCircle.setAdapter(stateAdapter);
                final BottomSheetDialog dialog = new BottomSheetDialog(GasActivity.this);
                dialog.setContentView(vie);
                dialog.show();
                listViewCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The position-based id goes into `selectedstate`, which is sent as the
                        // circle code. The visible name goes into `selectedstates`, which is used
                        // only for display and for the placeholder check.
                        selectedstate = String.valueOf(listViewCircle.getItemIdAtPosition(position));
                        selectedstates= String.valueOf(listViewCircle.getItemAtPosition(position));
                        selectstate.setText(selectedstates);
                        dialog.dismiss();
                    }
                });
                // The close button in the sheet dismisses it without changing the current
                // selection.
                ImageButton imageButton = vie.findViewById(R.id.btn_image);

                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });


        selectoperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View vie = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_list, null);
                TextView textView = vie.findViewById(R.id.txt_bottom_sheet_name);
                textView.setText(R.string.bottom_operators);
                final ListView listViewOperator = vie.findViewById(R.id.listView);
                listViewOperator.setAdapter(operatorAdapter);
                final BottomSheetDialog dialog = new BottomSheetDialog(GasActivity.this);
                dialog.setContentView(vie);
                dialog.show();
                listViewOperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Only the operator name is kept. `paygasbill` sends this name, not an id.
                        selectedoperator= listViewOperator.getItemAtPosition(position).toString();

                        selectoperator.setText(selectedoperator);
                        dialog.dismiss();
                    }
                });
                ImageButton imageButton = vie.findViewById(R.id.btn_image);

                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        proceedbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    stramountbill = amountbill.getText().toString().trim();
                    strconsumernumber = consumernumber.getText().toString().trim();

                    // Only an empty field or the literal "0" is rejected here. Inputs such as
                    // "0.0" or "00" pass and reach parsing later.
                    if (stramountbill.equals("") || stramountbill.equals("0")) {
                        amountbill.setFocusable(true);
                        amountbill.setError("Please Enter valid Amount");
                    } else if (strconsumernumber.equals("")) {
                        consumernumber.setFocusable(true);
                        consumernumber.setError("Please Enter Connection Id");
                    } else if (selectedoperator.equals("Select Operators")) {

                        Toast.makeText(GasActivity.this, "Please Select Provider", Toast.LENGTH_SHORT).show();
                    } else if (selectedstates.equals("Select State")) {

                        Toast.makeText(GasActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        DeviceLoginStatus.getLoginStatus(getApplicationContext());
                        View dialogview = getLayoutInflater().inflate(R.layout.agent_dialogs, null);

                        LinearLayout linearLayout = dialogview.findViewById(R.id.linear_layout_pay);
                        TextView wallet_bal, txt_pay_amount;
                        wallet_bal = dialogview.findViewById(R.id.wallet_bal);
                        txt_pay_amount = dialogview.findViewById(R.id.payAmount);
                        final CheckBox checkBox = dialogview.findViewById(R.id.checkbox);

                        final TextView btmPaytxt = dialogview.findViewById(R.id.AmountToPay);


                        ImageView imageviewcan = dialogview.findViewById(R.id.can_dialog);
                        wallet_bal.setText("₹ " + btn_wallet_balance);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(GasActivity.this);
                        builder.setTitle("Please Confirm ");
                        builder.setView(dialogview);
                        builder.setCancelable(true);

                        // With a zero balance the checkbox is hidden, so it cannot be ticked and
                        // `flag` stays 0, which means gateway-only payment.
                        if (btn_wallet_balance == 0) {
                            checkBox.setVisibility(View.INVISIBLE);
                        }
                        // `flag` is reset every time the dialog is built, so a choice from an
                        // earlier dialog does not carry over.
                        flag = 0;

                        // A non-numeric amount throws NumberFormatException here, and the outer
                        // catch shows the generic toast instead of the dialog.
                        total_amount_paid = Double.parseDouble(amountbill.getText().toString().trim());




                        txt_pay_amount.setText("" + total_amount_paid);
                        btmPaytxt.setText("" + total_amount_paid);


                        // Example: for a bill of 500 and a wallet of 200, ticking gives `flag` 2
                        // and shows 300 to top up. For a wallet of 600 it gives `flag` 1 and shows
                        // the full 500. Unticking goes back to `flag` 0 and 500.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    // A wallet short of the bill leaves a remainder to pay through
                                    // the gateway. The remainder is the difference between the
                                    // bill and the balance.
                                    if (btn_wallet_balance < total_amount_paid) {
                                        flag = 2;
                                        total_remaining_amount_to_add = total_amount_paid - btn_wallet_balance;
                                        Log.e("checked in if", String.valueOf(total_remaining_amount_to_add));

                                        txt_pay_amount.setText(String.valueOf(total_remaining_amount_to_add));
                                        btmPaytxt.setText(String.valueOf(total_remaining_amount_to_add));
                                    } else if (btn_wallet_balance >= total_amount_paid) {
                                        Log.e("checked in else", String.valueOf(total_amount_paid));
                                        flag = 1;
                                        // When the wallet covers the bill, the shown figure is the
                                        // whole bill. No gateway call follows for this case.
                                        total_remaining_amount_to_add = total_amount_paid;
                                        txt_pay_amount.setText(String.valueOf(total_remaining_amount_to_add));
                                        btmPaytxt.setText(String.valueOf(total_remaining_amount_to_add));
                                    }
                                } else {
                                    // Unticking restores gateway-only payment of the full bill
                                    // amount.
                                    flag = 0;
                                    total_remaining_amount_to_add = total_amount_paid;
                                    Log.e("unchecked ", String.valueOf(total_remaining_amount_to_add));
                                    txt_pay_amount.setText(String.valueOf(total_remaining_amount_to_add));
                                    btmPaytxt.setText(String.valueOf(total_remaining_amount_to_add));

                                }
                            }
                        });




                        builder.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Wallet-only payment skips the gateway. `paygasbill` maps any
                                // `payflag` other than "0" to the BTMWallet mode, so "BTMWallet"
                                // here gives that mode.
                                if (flag==1)
                                {
                                    paygasbill("BTMWallet");
                                }
                                else if(flag == 2)
                                { Log.d("flagpay", String.valueOf(flag));

                                    //proceed to bill
                                    UrlClass.Payflag = String.valueOf(flag);
                                    // The flag is parked in `UrlClass` because this activity reads
                                    // it back in `onActivityResult` after MainActivityQ returns.
                                    // The shown amount is passed as the "Amount" extra.
                                    Intent intent = new Intent(GasActivity.this, MainActivityQ.class);
                                    intent.putExtra("Amount", txt_pay_amount.getText().toString().trim());
                                    startActivityForResult(intent, REQUEST_CODE);
                                    // This is assigned after `startActivityForResult`, but that
                                    // call only queues the launch, so the value is in place before
                                    // any result returns. `AddMoney` reads it as the top-up
                                    // amount.
                                    UrlClass.rechargependingamt = txt_pay_amount.getText().toString().trim();
                                } else {
                                    // `flag` 0 follows the same gateway path. `Payflag` "0" later
                                    // makes `onActivityResult` call `paygasbill` with Gateway
                                    // mode, without a top-up.
                                    Log.d("flagpay", String.valueOf(flag));
                                    //proceed to bill
                                    UrlClass.Payflag = String.valueOf(flag);
                                    Intent intent = new Intent(GasActivity.this, MainActivityQ.class);
                                    intent.putExtra("Amount", txt_pay_amount.getText().toString().trim());
                                    startActivityForResult(intent, REQUEST_CODE);
                                    UrlClass.rechargependingamt = txt_pay_amount.getText().toString().trim();
                                }
                            }
                        });

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    // Any exception in validation or dialog setup ends here, including an
                    // unparseable amount and unselected pickers.
                    Toast.makeText(GasActivity.this, "Please Enter All Valid Data", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Both a foreign request code and a cancelled or failed payment screen fall through to
            // the failure toast.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                // These extras are read straight from `data`. A null intent or a missing extra
                // throws, and the outer catch shows the exception text.
                String paymentId = data.getStringExtra("key");
                String status = data.getStringExtra("status");

                // Only a non-empty payment id with status "captured" counts as paid. Anything else
                // shows the failure toast and makes no server call.
                if (!paymentId.isEmpty() && status.equals("captured")) {
                    String payflag = UrlClass.Payflag;
                    // Flag "2" means the gateway paid only the shortfall. That amount is credited
                    // to the wallet first, and `AddMoney` then pays the bill.
                    if (payflag.equals("2")) {
                        Log.d("cgcv", paymentId + payflag);

                        AddMoney(paymentId, status, payflag);
                    } else {
                        Log.d("cgcv", paymentId + payflag);
                        // Here the flag is "0", so `paygasbill` sends PaymentMode "Gateway".
                        paygasbill(payflag);
                    }
                } else {
                    Toast.makeText(GasActivity.this, "Transaction is failed !Please Try Again ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GasActivity.this, "Transaction is failed !Please Try Again ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(GasActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the gateway payment as a wallet credit. On status "1" it goes on to pay the bill
     * with the same flag, which `paygasbill` turns into BTMWallet mode. On status "0", a parse
     * error or a network error it only closes the spinner, so the bill is not paid.
     */
    private void AddMoney(final String paymentId, final String status, final String payflag) {
        // The progress dialog is created only once and reused. It is made non-cancellable while
        // the credit request is in flight.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
        progressDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, addmoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.d("statusz", status);
                            String message = jsonObject.getString("message");
                            if (status.equals("0")) {
                                progressDialog.cancel();
                                Toast.makeText(GasActivity.this, message, Toast.LENGTH_SHORT).show();

                            } else if (status.equals("1")) {
                                progressDialog.cancel();
                                Toast.makeText(GasActivity.this, message, Toast.LENGTH_SHORT).show();
                                // The balance refresh is asynchronous, so the log line below still
                                // prints the old value, and `paygasbill` starts without waiting
                                // for it.
                                checkGaldaVoWalletBalance();
                                Log.e("chkbalence", String.valueOf(btn_wallet_balance));
                                paygasbill(payflag);


                            }
                        } catch (JSONException e) {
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
                params.put("loginId", UrlClass.loginid);
                // The amount comes from the static set when the gateway screen was launched, not
                // from this activity's fields.
                params.put("Amount", UrlClass.rechargependingamt);
                params.put("txnId", paymentId);
                params.put("txnRef", "NA");
                // The status field is added only for "captured". `onActivityResult` calls this
                // method only in that case, so it is always present.
                if(status.equals("captured")){
                    params.put("status", "success");}
                params.put("payFrom", UrlClass.loginid);
                params.put("payTo", "ICICI");
                params.put("Type", "Gateway");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * POSTs the login id. Status 1 stores wallet_balance in the static field. Status 0, parse
     * failures and network errors all leave the previous balance in place.
     */
    private void checkGaldaVoWalletBalance() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wallet.example/account/EpayWallet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");

                            Log.e("status", String.valueOf(status));
                            if (status == 0) {
                                String message = jsonObject.getString("message");

                            } else if (status == 1) {
                                btn_wallet_balance = jsonObject.getDouble("wallet_balance");

                                Log.e("wallet_balance", String.valueOf(btn_wallet_balance));


                            }
                        } catch (JSONException e) {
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

    /**
     * Loads the circle list. Status "0" shows "No Data Found". Status "1" rebuilds the list from
     * details[].circleName. Other statuses, parse errors and network errors change nothing.
     */
    private void getstates() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, states,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.d("statusz", status);
                            if (status.equals("0")) {
                                Toast.makeText(GasActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("details");
                                // The list is cleared before the placeholder goes in at index 0,
                                // so a repeated fetch does not duplicate entries and position 0
                                // always holds "Select State".
                                statelist.clear();
                                statelist.add(0, "Select State");
                                int count = jsonArray.length();
                                for (int i = 0; i <= count; i++) {
                                    // Each element is read in its own try, so a failing entry only
                                    // skips itself and the rest of the list still loads.
                                    try {
                                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                                        statename = jsonobject.getString("circleName");
                                        statelist.add(statename);
                                        // A new adapter over the same list is made for each entry.
                                        // The picker uses whichever adapter was created last, and
                                        // it holds every added name.
                                        stateAdapter = new ArrayAdapter<>(GasActivity.this, R.layout.support_simple_spinner_dropdown_item, statelist);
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

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Same flow as `getstates`, but it is a POST with `categoryName` set to `billcategory`, and it
     * fills `operatorlist` from details[].operatorName.
     */
    private void getoperators() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, operators,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.d("statusz", status);
                            if (status.equals("0")) {
                                Toast.makeText(GasActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("details");
                                operatorlist.clear();
                                // The placeholder sits at index 0 so that the Proceed check can
                                // reject it by text.
                                operatorlist.add(0, "Select Operators");
                                int count = jsonArray.length();
                                for (int i = 0; i <= count; i++) {
                                    try {
                                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                                        operatorsname = jsonobject.getString("operatorName");
                                        operatorlist.add(operatorsname);
                                        operatorAdapter = new ArrayAdapter<>(GasActivity.this, R.layout.support_simple_spinner_dropdown_item, operatorlist);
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
                Map<String, String> map = new HashMap<>();
                map.put("categoryName", billcategory);
                return map;
            }



        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);



    }
    /**
     * Fetches from a fixed address and shows the raw response in a toast. The JSON is parsed only
     * to check that it is valid, and parse or network errors are also shown as toasts.
     */
    private void getoperatorsaaa() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://codes.example/api/code.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(GasActivity.this, "response "+response, Toast.LENGTH_SHORT).show();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("statuszsc", response);

                        } catch (JSONException e) {
                            Toast.makeText(GasActivity.this, "No Data Found"+e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GasActivity.this, "No Data"+error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("categoryName", "GAS");
                return map;
            }



        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow closes this screen instead of navigating up.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the bill to HitUtility using the fields captured at the last Proceed click. Examples:
     * "0" sends PaymentMode "Gateway", while "BTMWallet" (flag 1) and "2" (after a top-up) send
     * "BTMWallet".
     */
    private void paygasbill(final String payflag) {
        // A new cancellable spinner replaces the `progressDialog` reference on each call, so a
        // spinner left from `AddMoney` is not the one cancelled here.
        progressDialog = new ProgressDialog(GasActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitutility,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The shared gateway state is cleared as soon as any parseable
                            // response arrives, whether the server reports success or failure.
                            UrlClass.rechargependingamt="";
                            UrlClass.Payflag = "";
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            Log.d("statusz", status);
                            if (status.equals("0")) {
                                progressDialog.cancel();
                                Toast.makeText(GasActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("1")) {
                                Toast.makeText(GasActivity.this, message, Toast.LENGTH_SHORT).show();

                                progressDialog.cancel();
                                // On success the user is sent to the home screen with the top of
                                // the back stack cleared.
                                startActivity(new Intent(GasActivity.this, HomeActivity.class));
                                Intent intent = new Intent(GasActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON only closes the spinner. The user
                            // sees no message, and the `UrlClass` fields are left unchanged.
                            progressDialog.cancel();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GasActivity.this, "No Data" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("category", billcategory);
                map.put("number", strconsumernumber);
                map.put("amount", stramountbill);
                map.put("operatorName", selectedoperator);
                // The circle code is the picker row position stored in `selectedstate`.
                map.put("circleCode", selectedstate);
                // Any flag other than the string "0" selects wallet mode.
                if (payflag.equals("0"))
                {
                    map.put("PaymentMode", "Gateway");
                } else {
                    map.put("PaymentMode", "BTMWallet");
                }


                map.put("userid", UrlClass.loginid);
                return map;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly. A confirm dialog or request that is still open or in
        // flight is not waited on.
        finish();
    }

    @Override
    public void onClickPositiveButton(DialogInterface dialog, int which) {
        // Closes any spinner left from an earlier request before retrying, then reloads both lists
        // only if the device is back online.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (AppStatus.getInstance(GasActivity.this).isOnline()) {
            getstates();
            getoperators();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must mirror the `registerReceiver` call in `onResume`. Unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so the receiver is active only
        // while the screen is in the foreground.
        registerReceiver(receiver, intentFilter);
    }




}
