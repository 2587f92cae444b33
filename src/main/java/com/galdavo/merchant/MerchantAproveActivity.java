/*
 * Shows a merchant's orders for approval. On creation it POSTs the merchant id from
 * UrlClass.loginid to the mOrderList endpoint with Volley. It parses the JSON reply into
 * MerchantListmodule rows and shows them through MymerchantAproveListAdapter in a vertical
 * RecyclerView. A progress dialog covers the request and is dismissed on both success and error.
 * The reply must hold a nested status object whose status string is "OK" plus an orders array;
 * otherwise the list is not updated, and the action-bar home arrow closes the screen.
 */
package com.galdavo.merchant;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.Module.MerchantListmodule;
import com.galdavo.R;
import com.galdavo.UrlClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantAproveActivity extends AppCompatActivity {
    RecyclerView mymerchantapprovelist;
    ProgressDialog progressDialog;
    String url = UrlClass.url + "/Account/mOrderList";
    /**
     * Backing list shared with the adapter; it is cleared, not replaced, before each successful
     * load, so the adapter and this field keep pointing at the same object.
     */
    ArrayList<MerchantListmodule> merchantListarrylist = new ArrayList<>();
    MerchantListmodule orderModule;
    MymerchantAproveListAdapter mymerchantaproveListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_aprove);
        mymerchantapprovelist = findViewById(R.id.mymerchantapprovelist);
        // Loading starts right after the views are found; the up arrow enabled next is handled in
        // onOptionsItemSelected.
        LoadMerchantApproveList();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Each call creates a fresh ProgressDialog and a fresh RequestQueue, then sends one POST; the
     * result arrives on the main thread through the listeners below.
     */
    private void LoadMerchantApproveList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw reply at error level under the tag "para".
                        Log.e("para", response);
                        JSONObject jsonObject = null;
                        // A body that is not JSON leaves jsonObject null, so the status read below
                        // throws NullPointerException. The outer catch swallows it: the dialog
                        // closes and nothing is shown.
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                        try {
                            // Expected reply shape: {"status":{"status":"OK"},"orders":[...]}. A
                            // missing status object or a non-OK value skips the list update.
                            if (jsonObject.getJSONObject("status").getString("status").equals("OK")){
                                JSONArray orders = jsonObject.getJSONArray("orders");
                                merchantListarrylist.clear();
                                // Each order is parsed in its own try, so a row missing any of the
                                // seven keys is dropped and later rows still load.
                                for (int i = 0; i < orders.length(); i++) {
                                    try {
                                        JSONObject c = orders.getJSONObject(i);
                                        orderModule = new MerchantListmodule();
                                        orderModule.setOrderidofuser(c.getString("OrderId"));
                                        orderModule.setOrderdateofuser(c.getString("date"));
                                        orderModule.setStatuzofuser(c.getString("status"));
                                        orderModule.setUserId(c.getString("UserId"));
                                        orderModule.setUserName(c.getString("UserName"));
                                        orderModule.setUsermobileNo(c.getString("mobileNo"));
                                        orderModule.setUseraddress(c.getString("address"));
                                        // pos stores the index in the server array, not in the
                                        // list. If order 1 of three is dropped, the row at list
                                        // index 1 carries pos 2, and that number later becomes
                                        // UrlClass.IPOSITION.
                                        orderModule.setPos(i);
                                        merchantListarrylist.add(orderModule);
                                        // The adapter and layout manager are rebuilt after every
                                        // parsed row, and detaching with setAdapter(null) first
                                        // makes the RecyclerView discard old holders. After the
                                        // last iteration the view shows every row that parsed.
                                        mymerchantaproveListAdapter = new MymerchantAproveListAdapter(MerchantAproveActivity.this, merchantListarrylist);
                                        LinearLayoutManager flayoutManager = new LinearLayoutManager(getApplicationContext());
                                        flayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        mymerchantapprovelist.setLayoutManager(flayoutManager);
                                        mymerchantapprovelist.setAdapter(null);
                                        mymerchantapprovelist.setAdapter(mymerchantaproveListAdapter);
                                        mymerchantaproveListAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                // On a non-OK status there is no toast, and the list keeps
                                // whatever an earlier load put in it.
                                progressDialog.cancel();
                            }

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Network or HTTP failures show a short toast with the Volley error text
                        // appended.
                        Toast.makeText(MerchantAproveActivity.this, "No Data" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the body, giving merchantId=<UrlClass.loginid>.
                Map<String, String> params = new HashMap<String, String>();
                params.put("merchantId", UrlClass.loginid);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };

        // Each attempt may wait 50000 ms, which is 50 seconds. retry rethrows, so the first
        // timeout or error ends the request in onErrorResponse whatever retry count is reported.
        postRequest.setRetryPolicy(new RetryPolicy() {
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
        // A new queue is made for each load; it is not kept or stopped here.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home (the up arrow) finishes the activity and returns to whatever launched it; other
        // items fall through to the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class MymerchantproveListAdapter {
    }
}
