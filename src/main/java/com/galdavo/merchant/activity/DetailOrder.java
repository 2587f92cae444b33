/*
 * Shows one past order. The header (id, date, address, totals, buyer name and phone) comes from
 * static UrlClass fields set before this screen opens. The item rows come from a network call:
 * getOrderDatas posts the user id to OrderList, takes the order at index UrlClass.IPOSITION from
 * the returned "orders" array, and turns its "Items" into OrderModule entries. The inner
 * DetailOrderAdapter renders those entries in the detaillist RecyclerView. The activity and
 * adapter share one ArrayList, so filling the list changes what the adapter shows.
 */
package com.galdavo.merchant.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailOrder extends AppCompatActivity {
    TextView finalamt, detailorderid, totl, detailorderusername, detailmblno, shippingaddress, detaildateorderofproduct,detailamtorderofproduct, dwnloadinvoice,Serviceamt;
    DetailOrderAdapter detailOrderAdapter;
    ProgressDialog progressDialog;
    RecyclerView myorderlist, detaillist;
    /**
     * Returns every order of the user; only one of them is displayed here.
     */
    String url = UrlClass.url + "/Account/OrderList";
    /**
     * The adapter holds this same list object, so clearing or adding here changes its item count
     * directly.
     */
    ArrayList<OrderModule> orderModuleArrayList = new ArrayList<>();
    ImageView orderimg;
    String imgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
       Serviceamt=findViewById(R.id.Serviceamt);
        finalamt = findViewById(R.id.finalamts);
        detailorderid = findViewById(R.id.detailorderid);
        totl = findViewById(R.id.totl);
        detailorderusername = findViewById(R.id.detailorderusername);
        detailmblno = findViewById(R.id.detailmblno);
        shippingaddress = findViewById(R.id.shippingaddress);
        detaildateorderofproduct = findViewById(R.id.detaildateorderofproduct);
        detaillist = findViewById(R.id.detaillist);

        imgurl = UrlClass.orderprdctimg;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the service amount gets the "Rs. " prefix; the other header values are shown
        // exactly as stored.
        Serviceamt.setText("Rs. "+UrlClass.DlvCharges);
        finalamt.setText(UrlClass.FinalAmt);
        detailorderid.setText(UrlClass.orderid);
        detaildateorderofproduct.setText(UrlClass.dateorderid);
        shippingaddress.setText(UrlClass.orderaddress);
        totl.setText(UrlClass.orderprdctamt);
        detailorderusername.setText(UrlClass.orderusername);
        detailmblno.setText(UrlClass.orderusercontact);
        // Runs after the header is filled, so the static values show while the item list loads.
        getOrderDatas();
    }

    private void getOrderDatas() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is nested, as in {"status":{"status":"OK"}}, so a plain string at
                    // "status" throws here and reaches the outer handler.
                    JSONObject statusObject = jsonObject.getJSONObject("status");
                    String status = statusObject.getString("status");
                    if (status.equals("OK")) {
                        progressDialog.cancel();
                        JSONArray orders = jsonObject.getJSONArray("orders");
                        // Clearing first keeps a repeated response from appending duplicate rows.
                        orderModuleArrayList.clear();
                        try {

                            // IPOSITION must index the orders array in the order the server
                            // returns it. An index past the end throws JSONException, which the
                            // inner handler shows as a toast.
                            JSONArray itemArry = orders.getJSONObject(UrlClass.IPOSITION).getJSONArray("Items");
                            Log.e("FilesProduct", String.valueOf(itemArry));
                            for (int c = 0; c < itemArry.length(); c++) {
                                OrderModule orderModule = new OrderModule();
                                JSONObject jsonObject1 = itemArry.getJSONObject(c);
                                orderModule.setOrderproductname(jsonObject1.getString("Product"));
                                orderModule.setOrderproductquntity(jsonObject1.getString("Quantity"));
                                orderModule.setOrderamt(jsonObject1.getString("Amount"));
                                orderModule.setOrderimg(jsonObject1.getString("mpImg"));
                                orderModule.setOrdercalmt(jsonObject1.getString("calcAmt"));
                                orderModuleArrayList.add(orderModule);
                                // The adapter and layout manager are rebuilt on every item, so
                                // only the last pass matters. If the Items array is empty, the
                                // loop never runs and no adapter is attached.
                                detailOrderAdapter = new DetailOrderAdapter(DetailOrder.this, orderModuleArrayList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                detaillist.setLayoutManager(linearLayoutManager);
                                // Detaching the previous adapter first makes the RecyclerView bind
                                // the new one from scratch.
                                detaillist.setAdapter(null);
                                detaillist.setAdapter(detailOrderAdapter);
                                detailOrderAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(DetailOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than "OK" is treated as no data.
                        progressDialog.cancel();
                        Toast.makeText(DetailOrder.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(DetailOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DetailOrder.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only userId is sent; the order is picked out of the response on this side.
                params.put("userId", UrlClass.loginid);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow opens HomeActivity rather than finishing this screen, and the item
                // is still passed to the superclass.
                startActivity(new Intent(DetailOrder.this, HomeActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each OrderModule to a detail_list row. Product name, quantity, calculated amount and
     * amount are shown as the raw strings parsed from the response.
     */
    private class DetailOrderAdapter extends RecyclerView.Adapter<DetailOrderAdapter.ViewHolder> {
        String mpid = "";
        private ArrayList<OrderModule> list;
        private Activity activity;
        String imgurl;
        ProgressDialog progressDialog;

        public DetailOrderAdapter(Activity activity, ArrayList<OrderModule> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override

        public DetailOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.detail_list, parent, false);
            return new DetailOrderAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // position comes from the RecyclerView and stays below getItemCount, which is the size
            // of the shared list.
            final OrderModule module = list.get(position);

            holder.detailprdctnm.setText(module.getOrderproductname());
            holder.detailprdctqty.setText(module.getOrderproductquntity());
            holder.detailprdctcalamt.setText(module.getOrdercalmt());
            holder.detailprdctamt.setText(module.getOrderamt());

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView  srnm, detailmblno , detailprdctnm,detailprdctcalamt,detailprdctqty,detailprdctamt;
            LinearLayout orderdetailenter;

            public ViewHolder(View itemView) {
                super(itemView);

                srnm=itemView.findViewById(R.id.srnm);
                detailmblno=itemView.findViewById(R.id.detailmblno);

                detailprdctnm=itemView.findViewById(R.id.detailprdctnm);
                detailprdctcalamt=itemView.findViewById(R.id.detailprdctcalamt);
                detailprdctqty=itemView.findViewById(R.id.detailprdctqty);
                detailprdctamt=itemView.findViewById(R.id.detailprdctamt);

            }
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so rows added in the activity are counted once
            // notifyDataSetChanged runs.
            return list.size();
        }
    }
}
