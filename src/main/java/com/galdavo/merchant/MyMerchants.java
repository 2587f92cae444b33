/*
 * Lists merchants for the id in UrlClass.linkid. On creation it POSTs that id as loginid to
 * MyMerchantList with Volley, turns the reply's message array into MerchantListmodule rows and
 * shows them through MymerchantListAdapter in a vertical RecyclerView. The reply carries an
 * integer status: 0 shows a "No Data Found" toast, 1 fills the list, and any other value changes
 * nothing visible. A progress dialog covers the request and is dismissed on every outcome, and the
 * up arrow closes the screen.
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

public class MyMerchants extends AppCompatActivity {
    RecyclerView mymerchantlist;
    ProgressDialog progressDialog;
    MerchantListmodule merchantListmodule;
    /**
     * Null until a status 1 reply arrives; each such reply replaces it with a new list.
     */
    ArrayList<MerchantListmodule> merchantListarrylist;
    MymerchantListAdapter mymerchantListAdapter;
    /**
     * Built once from UrlClass.url when the activity instance is created.
     */
    String url = UrlClass.url + "/Account/MyMerchantList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_merchants);
        mymerchantlist = findViewById(R.id.mymerchantlist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LoadMerchantList();
    }

    /**
     * Creates a fresh dialog and a fresh queue per call and sends one POST; the listeners run on
     * the main thread.
     */
    private void LoadMerchantList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("para", response);
                        JSONObject jsonObject;
                        // The dialog is closed before parsing, so a malformed body still dismisses
                        // it; the JSONException is only printed.
                        progressDialog.dismiss();
                        try {
                            jsonObject = new JSONObject(response);
                            // getInt throws if status is missing or not numeric, which ends in the
                            // catch below with no message to the user.
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                Toast.makeText(MyMerchants.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            } else if (status == 1) {
                                // Expected success reply:
                                // {"status":1,"message":[{"merchantId":..,"merchantName":..,"categoryName":..,"subCategoryName":..},
                                // ...]}.
                                JSONArray merchants = jsonObject.getJSONArray("message");
                                // A new list per reply, so an adapter from an earlier load keeps
                                // its old list until it is replaced below.
                                merchantListarrylist = new ArrayList<>();
                                merchantListarrylist.clear();
                                for (int i = 0; i < merchants.length(); i++) {
                                    // Row-level try: an element missing any of the four keys is
                                    // skipped while the rest still load.
                                    try {
                                        JSONObject c = merchants.getJSONObject(i);
                                        merchantListmodule = new MerchantListmodule();
                                        merchantListmodule.setMerchantid(c.getString("merchantId"));
                                        merchantListmodule.setMerchantname(c.getString("merchantName"));
                                        merchantListmodule.setCatname(c.getString("categoryName"));
                                        merchantListmodule.setSubcatname(c.getString("subCategoryName"));

                                        merchantListarrylist.add(merchantListmodule);
                                        // The adapter and layout manager are rebuilt after every
                                        // parsed row, each time over the same growing list, so the
                                        // final state shows all rows that parsed. For status 1
                                        // with an empty array no adapter is set and the view keeps
                                        // whatever it had.
                                        mymerchantListAdapter = new MymerchantListAdapter(MyMerchants.this, merchantListarrylist);
                                        LinearLayoutManager flayoutManager = new LinearLayoutManager(getApplicationContext());
                                        flayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        mymerchantlist.setLayoutManager(flayoutManager);
                                        mymerchantlist.setAdapter(mymerchantListAdapter);
                                        mymerchantListAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Volley failures such as a timeout, no connection or an HTTP error show a
                        // short toast with the error text.
                        Toast.makeText(MyMerchants.this, "No Data" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // The body is form-encoded as loginid=<UrlClass.linkid>.
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", UrlClass.linkid);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };

        // Each attempt may wait 50000 ms (50 s). retry rethrows, so there is no second attempt and
        // the failure goes to onErrorResponse.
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
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity; other items use the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
