package com.galdavo.Water;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.galdavo.home.DeviceLoginStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Water bill payment: the consumer number and amount go to HitUtility under the category "Water",
 * paid from the wallet.
 */
public class WaterActivity extends AppCompatActivity {
    EditText consumernumber, amountbill;
    Button proceedbill;
    String stramountbill, strconsumernumber;
    String hitrecharge = UrlClass.url + "/Account/HitUtility";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        consumernumber = findViewById(R.id.waterconsumernumber);
        amountbill = findViewById(R.id.amountWaterbill);
        proceedbill = findViewById(R.id.proceedbillWater);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DeviceLoginStatus.getLoginStatus(this);

        proceedbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    stramountbill = amountbill.getText().toString().trim();
                    strconsumernumber = consumernumber.getText().toString().trim();
                    if (strconsumernumber.equals("")) {
                        consumernumber.setError("Please Enter Consumer Number");
                    } else if (stramountbill.equals("") || Double.parseDouble(stramountbill) <= 0) {
                        amountbill.setError("Please Enter valid Amount");
                    } else {
                        paywaterbill();
                    }
                } catch (Exception e) {
                    Toast.makeText(WaterActivity.this, "Please Enter All Valid Data", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void paywaterbill() {
        progressDialog = new ProgressDialog(WaterActivity.this);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, hitrecharge,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.cancel();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(WaterActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getString("status").equals("1")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                Toast.makeText(WaterActivity.this, "No Data" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("category", "Water");
                map.put("number", strconsumernumber);
                map.put("amount", stramountbill);
                map.put("PaymentMode", "BTMWallet");
                map.put("userid", UrlClass.loginid);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
