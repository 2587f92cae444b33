/*
 * Shows the logged-in user's orders. On creation it POSTs the user id from UrlClass.loginid as a
 * form field to the order-list endpoint with Volley. It then parses the JSON reply into
 * OrderModule objects and shows them in a vertical RecyclerView through the inner adapter. A
 * progress dialog is shown before the request and cancelled on the reply paths. Tapping a row
 * copies that row's displayed texts into static fields of UrlClass and opens DetailOrder, and the
 * up arrow opens HomeActivity.
 */
package com.galdavo.merchant.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the parsed order list; the adapter is handed this same list object, so clearing or adding
 * here changes what the adapter reports.
 */
public class MyOrderList extends AppCompatActivity {
    RecyclerView myorderlist;
    /**
     * Base address from UrlClass plus the order-list path, read once when the activity object is
     * constructed.
     */
    String url = UrlClass.url  + "/Account/OrderList";
    /**
     * Created anew by each getOrderDatas call and cancelled from the response and error callbacks.
     */
    ProgressDialog progressDialog;
    ArrayList<OrderModule> orderModuleArrayList = new ArrayList<>();
    /**
     * Replaced by a new adapter after every order that parses, not only once per load.
     */
    OrderListAdpater orderListAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        myorderlist = findViewById(R.id.myorderlist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts the request at once; results arrive later on the Volley callbacks on the main
        // thread.
        getOrderDatas();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // Handles the action-bar up arrow by starting HomeActivity; this activity is not finished,
        // and the call still falls through to super.
        if (id == android.R.id.home) {
            startActivity(new Intent(MyOrderList.this, HomeActivity.class));

        }

        return super.onOptionsItemSelected(item);
    }

    private void getOrderDatas() {
        progressDialog = new ProgressDialog(MyOrderList.this);
        // Cancelable, so the user can dismiss the dialog with back while the request keeps
        // running.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        // POST is needed because the user id travels in the form body built by getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The reply must hold a nested status object whose status string is
                            // exactly OK; a missing key throws into the outer catch, and any other
                            // value shows No Data Found.
                            if (jsonObject.getJSONObject("status").getString("status").equals("OK")) {
                                progressDialog.cancel();
                                JSONArray jsonArray = jsonObject.getJSONArray("orders");
                                // Cleared before refilling so a repeated load does not duplicate
                                // orders.
                                orderModuleArrayList.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Per-order try: an order missing any of these keys is skipped
                                    // with a toast, and the loop goes on with the next one.
                                    try {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        OrderModule orderModule = new OrderModule();
                                        orderModule.setOrderid(jsonObject1.getString("OrderId"));
                                        orderModule.setOrderdate(jsonObject1.getString("date"));
                                        orderModule.setOrderadress(jsonObject1.getString("address"));
                                        orderModule.setOrdertotamt(jsonObject1.getString("totalAmt"));
                                        orderModule.SetOrderstatuz(jsonObject1.getString("status"));
                                        orderModule.setOrdermobileNo(jsonObject1.getString("mobileNo"));
                                        orderModule.setOrderUserName(jsonObject1.getString("UserName"));
                                        orderModule.setFinalAmt(jsonObject1.getString("FinalAmt"));
                                        orderModule.setDlvCharges(jsonObject1.getString("DlvCharges"));
                                        // Index within the JSON array, not within the list: if the
                                        // order at index 1 fails to parse, the order at index 2
                                        // becomes list entry 1 but keeps IPosition 2.
                                        orderModule.setIPosition(i);
                                        Log.e("IPOSITION", jsonArray.getJSONObject(0) + "");

                                        // A missing Items key throws and drops this order; an
                                        // empty Items array keeps it, but leaves its product name,
                                        // quantity, amount and image null.
                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("Items");

                                        // each item overwrites the previous one, so the last item is shown
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                            orderModule.setOrderproductname(jsonObject2.getString("Product"));
                                            orderModule.setOrderproductquntity(jsonObject2.getString("Quantity"));
                                            orderModule.setOrderamt(jsonObject2.getString("Amount"));
                                            orderModule.setOrderimg(jsonObject2.getString("mpImg"));

                                        }


                                        orderModuleArrayList.add(orderModule);
                                        // Adapter and layout manager are built and attached inside
                                        // the loop after each added order, so an empty orders
                                        // array attaches none and the list keeps whatever it
                                        // showed before.
                                        orderListAdpater = new OrderListAdpater(MyOrderList.this, orderModuleArrayList);
                                        Context context = getApplicationContext();
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        myorderlist.setLayoutManager(linearLayoutManager);
                                        myorderlist.setAdapter(null);
                                        myorderlist.setAdapter(orderListAdpater);
                                        orderListAdpater.notifyDataSetChanged();


                                    } catch (JSONException e) {
                                        Toast.makeText(MyOrderList.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        progressDialog.cancel();
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                progressDialog.cancel();
                                Toast.makeText(MyOrderList.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks the status or orders key;
                            // the exception text becomes the toast.
                            Toast.makeText(MyOrderList.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here; getMessage can be null, which the
                // empty-string prefix turns into the text null.
                Toast.makeText(MyOrderList.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form body; its only field is the user id held in
                // UrlClass.loginid.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", UrlClass.loginid);

                return params;
            }

            @Override
            public String getBodyContentType() {
                // Matches the form encoding Volley uses for the params above.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // A new request queue is created on every call to this method.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Binds each OrderModule to an orderstyle row, reading from the list it was given, which is
     * the activity's own list.
     */
    private class OrderListAdpater extends RecyclerView.Adapter<OrderListAdpater.ViewHolder> {

        private Activity activity;
        private ArrayList<OrderModule> list;
        /**
         * imgurl is overwritten on each bind and used at once for the image load, so it only holds
         * the path of the row bound last.
         */
        String imgurl, mpid = "";

        public OrderListAdpater(Activity activity, ArrayList<OrderModule> list) {
            this.activity = activity;
            this.list = list;
        }

        @NonNull
        @Override
        public OrderListAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.orderstyle, parent, false);
            return new OrderListAdpater.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            OrderModule orderModule = list.get(position);
            holder.FinalAmt.setText(orderModule.getFinalAmt());
            holder.DlvCharges.setText(orderModule.getDlvCharges());
            holder.nameorderprdct.setText(orderModule.getOrderproductname());
            holder.nameorderuser.setText(orderModule.getOrderUserName());
            // The labels are written into the texts themselves, and the click handler below reads
            // the texts back with the labels still on them.
            holder.dateorderofproduct.setText("Ordered On :" + orderModule.getOrderdate());
            holder.orderidofproduct.setText("Order ID :" + orderModule.getOrderid());
            holder.Amountorderofproduct.setText("Rs. " + orderModule.getOrdertotamt());
            holder.orderusercontact.setText(orderModule.getOrdermobileNo());
            holder.Quantityorderofproduct.setText("Qty :" + orderModule.getOrderproductquntity());
            holder.orderaddress.setText(orderModule.getOrderadress());
            holder.status.setText("Tracking Of Delivery :" + orderModule.getOrderstatuz());
            // Stores the order's array index as text in the row so the click handler can parse it
            // back.
            holder.listorderitemarray.setText(orderModule.getIPosition() + "");
            imgurl = orderModule.getOrderimg();
            // The image path of the order's last item is appended to UrlClass.url to form the
            // address Picasso loads into the row.
            Picasso.with(activity).load(UrlClass.url + imgurl).into(holder.orderimg);
            holder.orderdetailenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values come from the views, not from orderModule, so they keep their label
                    // prefixes: an order id 17 is stored as Order ID :17, and a total 250 as Rs.
                    // 250.
                    UrlClass.orderid = holder.orderidofproduct.getText().toString().trim();
                    UrlClass.orderusername = holder.nameorderuser.getText().toString().trim();
                    UrlClass.nameorderprdct = holder.nameorderprdct.getText().toString().trim();
                    UrlClass.orderprdctamt = holder.Amountorderofproduct.getText().toString().trim();
                    UrlClass.orderusercontact = holder.orderusercontact.getText().toString().trim();
                    UrlClass.dateorderid = holder.dateorderofproduct.getText().toString().trim();
                    UrlClass.orderaddress = holder.orderaddress.getText().toString().trim();
                    UrlClass.FinalAmt = holder.FinalAmt.getText().toString().trim();
                    UrlClass.DlvCharges = holder.DlvCharges.getText().toString().trim();
                    // Parses the index text set in onBindViewHolder, which is always the decimal
                    // form of an int, so parseInt gets a valid number.
                    UrlClass.IPOSITION = Integer.parseInt(holder.listorderitemarray.getText().toString().trim());
                    Log.d("positions", UrlClass.FinalAmt + UrlClass.DlvCharges);

                    // No extras go on the Intent; the UrlClass fields set above are how the values
                    // leave this screen.
                    startActivity(new Intent(activity, DetailOrder.class));
                    Toast.makeText(activity, "Generating Invoice", Toast.LENGTH_SHORT).show();

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it also reflects orders added after this adapter was
            // created.
            return list.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameorderprdct, orderidofproduct, Quantityorderofproduct, Amountorderofproduct,
                    dateorderofproduct, orderusercontact, nameorderuser, orderaddress, status, DlvCharges,
                    FinalAmt, listorderitemarray;
            ImageView orderimg;
            LinearLayout orderdetailenter;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                DlvCharges = itemView.findViewById(R.id.DlvCharges);
                FinalAmt = itemView.findViewById(R.id.FinalAmt);
                listorderitemarray = itemView.findViewById(R.id.listorderitemarrays);
                nameorderprdct = itemView.findViewById(R.id.nameorderprdct);
                status = itemView.findViewById(R.id.status);
                orderaddress = itemView.findViewById(R.id.listorderaddress);
                nameorderuser = itemView.findViewById(R.id.nameorderprodct);
                dateorderofproduct = itemView.findViewById(R.id.dateorderofproduct);
                orderidofproduct = itemView.findViewById(R.id.orderidofproduct);
                orderimg = itemView.findViewById(R.id.orderimg);
                orderdetailenter = itemView.findViewById(R.id.orderdetailenter);
                orderusercontact = itemView.findViewById(R.id.orderusercontact);
                Amountorderofproduct = itemView.findViewById(R.id.Amountorderofproduct);
                Quantityorderofproduct = itemView.findViewById(R.id.Quantityorderofproduct);


            }
        }
    }
}
