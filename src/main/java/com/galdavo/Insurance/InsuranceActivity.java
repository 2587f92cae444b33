/*
 * Handles paying an insurance bill. onCreate loads the circle list and the provider list from the
 * server into adapters for bottom-sheet pickers, and fetches the wallet balance into a static
 * field. The Proceed button checks the inputs, then opens a confirm dialog whose checkbox sets
 * `flag`. Wallet-only payment calls payinsurancebill directly. The gateway paths store the pay
 * flag and pending amount in UrlClass static fields and start MainActivityQ for a result;
 * onActivityResult reads them back to either credit the wallet through AddMoney first or pay
 * straight through the gateway. payinsurancebill posts the bill fields and, on status 1, returns
 * to a fresh home screen.
 */
package com.galdavo.Insurance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceActivity extends AppCompatActivity {
    /**
     * Built by getstates and getoperators when their responses arrive; until then they are null,
     * and a picker opened earlier shows no rows.
     */
    ArrayAdapter stateAdapter, operatorAdapter;
    ArrayList statelist, operatorlist;
    String statename, operatorsname;
    /**
     * Row id of the chosen circle, sent as circleCode. For an ArrayAdapter the id equals the
     * position, so with the placeholder at index 0 the third real circle gives "3".
     */
    String selectedstate;
    /**
     * Display text of the chosen circle, used only by the Proceed checks to spot the placeholder
     * row.
     */
    String selectedstates;
    String selectedoperator;
    TextView selectstate, selectoperator;
    /**
     * Trimmed field values captured when Proceed is tapped. payinsurancebill reads these later,
     * possibly after the gateway returns, so they hold the values from that tap.
     */
    String stramountbill, strconsumernumber, strdobInsurance, strsubdivision;
    EditText amountbill, consumernumber,dobInsurance, subdivision;
    Button proceedbill;
    LinearLayout dobinsurnce;
    /**
     * Set to "I" or "T" when a provider that needs a date of birth is picked; payinsurancebill
     * adds otherval only when it holds one of these letters.
     */
    String paraflag = "";
    ImageView back_arrow;
    /**
     * Amount shown in the confirm dialog for the current checkbox state: the shortfall over the
     * wallet when topping up, otherwise the full bill.
     */
    double total_remaining_amount_to_add;
    /**
     * Endpoints built on the shared base URL from UrlClass.
     */
    String addmoney = UrlClass.url + "/Account/AddMoney";
    String states = UrlClass.url + "/account/CircleCode";
    String operators = UrlClass.url + "/account/operators";
    String hitutility = UrlClass.url + "/Account/HitUtility";
    /**
     * Static, so every instance of this screen shares it. It is written asynchronously by
     * checkGaldaVoWalletBalance and read when the confirm dialog opens, keeping 0.0 until a status
     * 1 reply arrives.
     */
    static double btn_wallet_balance;
    ProgressDialog progressDialog;
    /**
     * Matches the gateway screen's result in onActivityResult.
     */
    private final static int REQUEST_CODE = 3;
    int backpres = 0;
    int flag;
    /**
     * Full bill amount parsed from the amount field when the confirm dialog opens.
     */
    double total_amount_paid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        dobinsurnce = findViewById(R.id.dobinsurnce);
        proceedbill = findViewById(R.id.proceedbillInsurance);
        amountbill = findViewById(R.id.amountInsurancebill);
        dobInsurance = findViewById(R.id.dobInsurance);
        consumernumber = findViewById(R.id.cnectionidInsurance);
        selectstate = findViewById(R.id.Insuranceselectstate);
        selectoperator = findViewById(R.id.selectInsuranceprovider);
        statelist = new ArrayList();
        operatorlist = new ArrayList();

        // Both list requests run asynchronously. The pickers only fill once the replies arrive.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getstates();
        getoperators();

        //set wallet balance
        DeviceLoginStatus.getLoginStatus(this);
        // Fetched early so the balance is likely in place before the user reaches the confirm
        // dialog.
        checkGaldaVoWalletBalance();

        // Each tap inflates a new bottom sheet over the shared adapter, so the list always shows
        // the latest loaded circles.
        selectstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_list, null);
                TextView txt_bottom_sheet_name = sheetView.findViewById(R.id.txt_bottom_sheet_name);
                txt_bottom_sheet_name.setText(R.string.bottom_circle);
                ListView listViewCircle = sheetView.findViewById(R.id.listView);
                listViewCircle.setAdapter(stateAdapter);
                BottomSheetDialog dialog = new BottomSheetDialog(InsuranceActivity.this);
                dialog.setContentView(sheetView);
                dialog.show();

                listViewCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Selecting the placeholder row stores "Select State", which the Proceed
                        // checks reject.
                        selectedstate = String.valueOf(listViewCircle.getItemIdAtPosition(position));
                        selectedstates = String.valueOf(listViewCircle.getItemAtPosition(position));
                        selectstate.setText(selectedstates);
                        dialog.dismiss();
                    }
                });

                ImageButton dialogButton = sheetView.findViewById(R.id.btn_image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Same bottom-sheet pattern as the circle picker, but over the provider adapter.
        selectoperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_list, null);
                TextView txt_bottom_sheet_name = sheetView.findViewById(R.id.txt_bottom_sheet_name);
                txt_bottom_sheet_name.setText(R.string.bottom_operators);
                ListView listViewOperator = sheetView.findViewById(R.id.listView);
                listViewOperator.setAdapter(operatorAdapter);
                BottomSheetDialog dialog = new BottomSheetDialog(InsuranceActivity.this);
                dialog.setContentView(sheetView);
                dialog.show();

                listViewOperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedoperator = listViewOperator.getItemAtPosition(position).toString();
                        selectoperator.setText(selectedoperator);
                        dialog.dismiss();
                        // Two named providers need a date of birth, so the date row is shown and
                        // paraflag marks which one was picked. Any other provider hides the row.
                        if (selectedoperator.equals("ICICI Prudential Life Insurance")) {
                            paraflag = "I";
                            dobinsurnce.setVisibility(View.VISIBLE);
                        } else if (selectedoperator.equals("Tata AIG General Insurance")) {
                            paraflag = "T";
                            dobinsurnce.setVisibility(View.VISIBLE);
                        } else {
                            dobinsurnce.setVisibility(View.GONE);
                        }
                    }
                });

                ImageButton dialogButton = sheetView.findViewById(R.id.btn_image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Checks run in order and stop at the first failure; only a fully valid form builds the
        // confirm dialog.
        proceedbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("selectedoperator", selectedoperator + selectedstates);
                    stramountbill = amountbill.getText().toString().trim();
                    strconsumernumber = consumernumber.getText().toString().trim();
                    strdobInsurance = dobInsurance.getText().toString().trim();

                    // Only the exact strings "" and "0" are rejected here, so input such as "00"
                    // passes on to the later checks.
                    if (stramountbill.equals("") || stramountbill.equals("0")) {
                        amountbill.setFocusable(true);
                        amountbill.setError("Please Enter valid Amount");
                    } else if (strconsumernumber.equals("")) {
                        consumernumber.setFocusable(true);
                        consumernumber.setError("Please Enter Connection Id");
                    } else if (selectedoperator == null || selectedoperator.equals("Select Operators")) {
                        Toast.makeText(InsuranceActivity.this, "Please Select Provider", Toast.LENGTH_SHORT).show();
                    } else if (selectedstates == null || selectedstates.equals("Select State")) {
                        Toast.makeText(InsuranceActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                    } else {
                        DeviceLoginStatus.getLoginStatus(InsuranceActivity.this);

                        View subView = getLayoutInflater().inflate(R.layout.agent_dialogs, null);
                        LinearLayout linearLayout_pay = subView.findViewById(R.id.linear_layout_pay);
                        final TextView walletView = subView.findViewById(R.id.wallet_bal);
                        final TextView showPayAmount = subView.findViewById(R.id.payAmount);
                        CheckBox checkbox = subView.findViewById(R.id.checkbox);
                        TextView AmountToPay = subView.findViewById(R.id.AmountToPay);
                        ImageView can_dialog = subView.findViewById(R.id.can_dialog);

                        //set wallet balance
                        walletView.setText("₹ " + btn_wallet_balance);

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(InsuranceActivity.this);
                        alertDialog.setTitle("Please Confirm ");
                        alertDialog.setView(subView);
                        alertDialog.setCancelable(true);

                        // With a zero balance the wallet option is hidden, so flag stays 0 and
                        // payment goes through the gateway for the full amount.
                        if (btn_wallet_balance == 0) {
                            checkbox.setVisibility(View.INVISIBLE);
                        }

                        // 0: gateway only, 1: wallet only, 2: wallet topped up through the gateway
                        flag = 0;
                        // A non-numeric amount throws here, and the outer catch ends the tap
                        // without showing a dialog.
                        total_amount_paid = Double.parseDouble(amountbill.getText().toString().trim());

                        showPayAmount.setText(total_amount_paid + "");
                        AmountToPay.setText(total_amount_paid + "");
                        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                // Worked example with a bill of 500. With a balance of 300,
                                // checking gives flag 2 and shows 200 to pay through the gateway.
                                // With a balance of 600 it gives flag 1 and shows 500 taken from
                                // the wallet. Unchecking returns to flag 0 with 500.
                                if (isChecked) {

                                    if (btn_wallet_balance < total_amount_paid) {
                                        flag = 2;
                                        total_remaining_amount_to_add = (total_amount_paid - btn_wallet_balance);
                                        Log.e("checked in if", String.valueOf(total_remaining_amount_to_add));
                                        showPayAmount.setText(String.valueOf(total_remaining_amount_to_add));
                                        AmountToPay.setText(String.valueOf(total_remaining_amount_to_add));
                                    } else if (btn_wallet_balance >= total_amount_paid) {
                                        Log.e("checked in else", String.valueOf(total_amount_paid));
                                        flag = 1;
                                        total_remaining_amount_to_add = total_amount_paid;
                                        showPayAmount.setText(String.valueOf(total_remaining_amount_to_add));
                                        AmountToPay.setText(String.valueOf(total_remaining_amount_to_add));

                                    }
                                } else {
                                    flag = 0;
                                    total_remaining_amount_to_add = (total_amount_paid);
                                    Log.e("unchecked ", String.valueOf(total_remaining_amount_to_add));
                                    showPayAmount.setText(String.valueOf(total_remaining_amount_to_add));
                                    AmountToPay.setText(String.valueOf(total_remaining_amount_to_add));
                                }

                            }
                        });

                        // Flag 1 pays from the wallet at once. Flags 2 and 0 open the gateway for
                        // the amount on screen and keep the flag and amount in UrlClass static
                        // fields, because onActivityResult and AddMoney read them after the
                        // gateway returns.
                        alertDialog.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (flag == 1) {
                                    payinsurancebill("BTMWallet");
                                } else if (flag == 2) {
                                    Log.d("flagpay", String.valueOf(flag));
                                    UrlClass.Payflag = String.valueOf(flag);
                                    Intent intent = new Intent(InsuranceActivity.this, MainActivityQ.class);
                                    intent.putExtra("Amount", showPayAmount.getText().toString().trim());
                                    startActivityForResult(intent, REQUEST_CODE);
                                    // startActivityForResult does not block, and the result
                                    // arrives only after this handler finishes, so the amount is
                                    // stored before AddMoney reads it.
                                    UrlClass.rechargependingamt = showPayAmount.getText().toString().trim();
                                } else {
                                    Log.d("flagpay", String.valueOf(flag));
                                    UrlClass.Payflag = String.valueOf(flag);
                                    Intent intent = new Intent(InsuranceActivity.this, MainActivityQ.class);
                                    intent.putExtra("Amount", showPayAmount.getText().toString().trim());
                                    startActivityForResult(intent, REQUEST_CODE);
                                    UrlClass.rechargependingamt = showPayAmount.getText().toString().trim();
                                }

                            }
                        });
                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A result counts as paid only for this request code with RESULT_OK, a non-empty key and
     * status "captured". Pay flag "2" credits the wallet through AddMoney, which then pays the
     * bill; "0" pays the bill directly in gateway mode. A result with null data or missing extras
     * throws, and the catch shows the exception text in a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                String key = data.getStringExtra("key");
                String returnedResult = data.getStringExtra("status");
                if (!key.isEmpty() && returnedResult.equals("captured")) {
                    String PayType = UrlClass.Payflag;
                    if (PayType.equals("2")) {
                        Log.d("cgcv", "" + key + PayType);
                        AddMoney(key, returnedResult, PayType);
                    } else if (PayType.equals("0")) {
                        Log.d("cgcv", "" + key + PayType);
                        payinsurancebill(PayType);
                    }
                } else {
                    Toast.makeText(this, "Transaction is failed !" + "Please Try Again ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Transaction is failed !" + "Please Try Again ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the progress dialog if one exists. It posts the gateway transaction to the add-money
     * endpoint, and on status 1 refreshes the balance and then pays the bill from the wallet.
     */
    private void AddMoney(String Key, String status, String PayType) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
        progressDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, addmoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            String statusz = jsonObject.getString("status");
                            Log.d("statusz", statusz);
                            String msg = jsonObject.getString("message");


                            if (statusz.equals("0")) {
                                progressDialog.cancel();
                                Toast.makeText(InsuranceActivity.this, msg, Toast.LENGTH_SHORT).show();

                            } else if (statusz.equals("1")) {
                                progressDialog.cancel();
                                Toast.makeText(InsuranceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                // The balance request is asynchronous, so the value logged on the
                                // next line may still be the earlier balance.
                                checkGaldaVoWalletBalance();
                                Log.e("chkbalence", String.valueOf(btn_wallet_balance));
                                // PayType here is "2", which payinsurancebill maps to wallet
                                // payment because it is not "0".
                                payinsurancebill(PayType);
                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            Log.e("addmoneyjsn", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.cancel();
                Log.e("addmoneyVolley", String.valueOf(volleyError.getMessage()));

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("loginId", UrlClass.loginid);
                // Only the top-up shortfall stored before the gateway started, not the full bill.
                param.put("Amount", UrlClass.rechargependingamt);
                param.put("txnId", Key);
                param.put("txnRef", "NA");
                // onActivityResult calls this method only for captured payments, so status is sent
                // as success on that path.
                if (status.equals("captured")) {
                    param.put("status", "success");
                }
                param.put("payFrom", UrlClass.loginid);
                param.put("payTo", "ICICI");
                param.put("Type", "Gateway");
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the login id and, on status 1, stores wallet_balance in the static field. Status 0,
     * JSON errors and network errors leave the previous balance in place.
     */
    private void checkGaldaVoWalletBalance() {
        String url = "https://wallet.example/account/EpayWallet";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statuz = jsonObject.getInt("status");
                    Log.e("status", String.valueOf(statuz));

                    if (statuz == 0) {
                        String msg = jsonObject.getString("message");
                    } else if (statuz == 1) {
                        btn_wallet_balance = jsonObject.getDouble("wallet_balance");
                        Log.e("wallet_balance", String.valueOf(btn_wallet_balance));

                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Loginid", UrlClass.loginid);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);

    }

    /**
     * Volley sends form parameters only in the body of methods such as POST, so the empty
     * getParams below has no effect on this GET.
     */
    private void getstates() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, states,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            String statusz = jsonObject.getString("status");
                            Log.d("statusz", statusz);
                            if (statusz.equals("0")) {
                                Toast.makeText(InsuranceActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            } else if (statusz.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("details");
                                // The placeholder goes first so real circles start at position 1;
                                // circleCode depends on these positions.
                                statelist.clear();
                                statelist.add(0, "Select State");
                                // The last index equals the array length, where getJSONObject
                                // throws; the inner catch skips it, so the list ends up with every
                                // circle.
                                for (int i = 0; i <= jsonArray.length(); i++) {
                                    try {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        statename = obj.getString("circleName");
                                        statelist.add(statename);
                                        // A new adapter is built over the same list on each row,
                                        // so after the loop it covers all entries. An empty
                                        // details array creates none, leaving the earlier adapter
                                        // or null.
                                        stateAdapter = new ArrayAdapter(InsuranceActivity.this, R.layout.support_simple_spinner_dropdown_item,
                                                statelist);
                                        stateAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException ignored) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();

                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Posts categoryName "Insurance" so the server returns only insurance providers. The list is
     * filled with the same placeholder-first pattern as the circles.
     */
    private void getoperators() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, operators,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            String statusz = jsonObject.getString("status");
                            Log.d("statusz", statusz);

                            if (statusz.equals("0")) {
                                Toast.makeText(InsuranceActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            } else if (statusz.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("details");
                                operatorlist.clear();
                                operatorlist.add(0, "Select Operators");
                                for (int i = 0; i <= jsonArray.length(); i++) {
                                    try {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        operatorsname = obj.getString("operatorName");

                                        operatorlist.add(operatorsname);
                                        operatorAdapter = new ArrayAdapter(InsuranceActivity.this, R.layout.support_simple_spinner_dropdown_item,
                                                operatorlist);
                                        operatorAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException ignored) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("categoryName", "Insurance");
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Replaces the progress dialog field with a new, cancelable one on each call, so AddMoney's
     * later cancel calls act on this dialog.
     */
    private void payinsurancebill(final String PaymentMode) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitutility,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            // The shared pay flag and pending amount are cleared on any parseable
                            // reply, whatever its status, so a later gateway result cannot reuse
                            // them.
                            UrlClass.rechargependingamt = "";
                            UrlClass.Payflag = "";
                            String statusz = jsonObject.getString("status");
                            String msg = jsonObject.getString("message");
                            Log.d("statusz", statusz);

                            if (statusz.equals("0")) {
                                progressDialog.cancel();
                                Toast.makeText(InsuranceActivity.this, msg, Toast.LENGTH_LONG).show();

                            } else if (statusz.equals("1")) {
                                Toast.makeText(InsuranceActivity.this, msg, Toast.LENGTH_LONG).show();
                                progressDialog.cancel();
                                startActivity(new Intent(InsuranceActivity.this, HomeActivity.class));
                                // Clearing the task leaves the home screen as the only screen, so
                                // Back cannot return to this payment form.
                                Intent intent = new Intent(InsuranceActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(InsuranceActivity.this, "No Data Found" + e, Toast.LENGTH_LONG).show();
                            progressDialog.cancel();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(InsuranceActivity.this, "No Data" + volleyError, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // circleCode is the picker position. PaymentMode maps "0" to Gateway and any other
                // value, such as "BTMWallet" or "2", to wallet payment.
                Map<String, String> param = new HashMap<>();
                param.put("category", "Insurance");
                param.put("number", strconsumernumber);
                param.put("amount", stramountbill);
                param.put("operatorName", selectedoperator);
                param.put("circleCode", selectedstate);
                param.put("userid", UrlClass.loginid);
                if (PaymentMode.equals("0")) {
                    param.put("PaymentMode", "Gateway");
                } else {
                    param.put("PaymentMode", "BTMWallet");
                }

                // otherval carries the date of birth only for the two providers that show the date
                // row.
                if (paraflag.equals("T")) {
                    param.put("otherval", strdobInsurance);
                } else if (paraflag.equals("I")) {
                    param.put("otherval", strdobInsurance);
                }
                Log.d("insurancparam", param.toString());
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Back simply closes the screen, including while a confirm dialog or request is pending.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
