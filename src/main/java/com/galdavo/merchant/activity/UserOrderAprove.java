/*
 * Shows one customer order to the merchant, taking the order and customer details from the
 * launching Intent's extras. It then posts the merchant id to the server to load that order's line
 * items. The merchant can approve or deny the whole order, or lower an item's quantity and push it
 * back with a per-row switch. onCreate fills the header, shows the approve/deny row only while the
 * order is pending, and starts the item load. The response selects one order by the shared
 * UrlClass.IPOSITION index and hands its items to an inner adapter. That adapter reads this
 * activity's status and orderid fields, so both must be set before any row binds. Each server call
 * is a form-encoded Volley POST with its own cancelable ProgressDialog, and every callback path
 * shown here that handles a result or error cancels that dialog.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * Merchant screen for one order: header text comes from Intent extras, item rows come from the
 * server, and approve, deny or quantity changes go back as separate POSTs.
 */
public class UserOrderAprove extends AppCompatActivity {
    LinearLayout btnhide;
    TextView detailordername,detailordernum,detaildateorderofproduct, detailorderid,detailorderadress;
    ImageView orderimg;
    RecyclerView myorderlist,aproverecyclerview;
    /**
     * Shared with the adapter by reference; cleared and refilled by each load response, so the
     * adapter always reads the latest items.
     */
    ArrayList<OrderModule> orderModuleArrayList = new ArrayList<>();
    AproveOrderAdapter aproveOrderAdapter;
    String UserId,UserName,UserContact,UserAddress;
    ProgressDialog progressDialog;
    /**
     * orderid is sent by both the approve/deny request and the adapter's quantity update; status
     * decides which buttons and switches are shown.
     */
    String orderid,date,imgurl,status;
    Button approveorder,denyorder;
    /**
     * Lists the merchant's orders; the order shown here is picked out of that list by index rather
     * than by orderid.
     */
    String url = UrlClass.url + "/Account/mOrderList";
    String ApproveOrder = UrlClass.url + "/Account/ApproveOrder";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_aprove);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnhide = findViewById(R.id.btnhide);
        approveorder = findViewById(R.id.approveorder);
        denyorder = findViewById(R.id.denyorder);
        detailorderid  = findViewById (R.id.detailorderid);
        detailorderadress = findViewById (R.id.detailorderadress);
        aproverecyclerview =findViewById (R.id.aproverecyclerview);
        detaildateorderofproduct  = findViewById (R.id.detaildateorderofproduct);
        detailordername = findViewById (R.id.detailordername);
        detailordernum =findViewById (R.id.detailordernum);
        // Every extra is read as a string. The Status extra must be present, because status.equals
        // is called on it below and in each row bind.
        Intent intent = getIntent();
        orderid =intent.getStringExtra ("OrderId");
        date  = intent.getStringExtra ("Date");
        status = intent.getStringExtra ("Status");
        UserId=intent.getStringExtra ("UserId");
        UserName = intent.getStringExtra ("UserName");
        UserContact = intent.getStringExtra ("UserContact");
        UserAddress = intent.getStringExtra ("UserAddress");
       detailorderid.setText (" OrderId: "+orderid);
       detailordername.setText (" Name: "+UserName);
       detailordernum.setText (" Contact: "+UserContact);
       detaildateorderofproduct.setText (" "+date);
       detailorderadress.setText (" Address: "+UserAddress);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       // Compared with the full label text, so the sender must pass the status with its "Status :"
       // prefix; any other value leaves btnhide as the layout defines it.
       if(status.equals ("Status :Pending"))
       {
           btnhide.setVisibility (View.VISIBLE);
       }

        getAproveOrderDatas();

        approveorder.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument only chooses the operation sent: 1 becomes "Approve" and 0 becomes
                // "Deny".
                getAproveOrder(1);
            }
        });

        denyorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAproveOrder(0);
            }
        });


    }

    /**
     * Expects a body like {"status":{"status":"OK"},"orders":[...]} and reads the Items array of
     * orders[UrlClass.IPOSITION]. For example, with IPOSITION 2 the rows come from the third
     * order. Each item becomes an OrderModule in orderModuleArrayList.
     */
    private void getAproveOrderDatas() {

        progressDialog = new ProgressDialog(this);
        // Cancelable, so the user can dismiss the spinner while the request still runs; every
        // response path below also cancels it.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The status here is a nested object, unlike the flat "status" string in the
                    // approve and update responses.
                    JSONObject status = jObj.getJSONObject("status");
                    String statusId = status.getString("status");
                    if (statusId.equals("OK")) {
                        progressDialog.cancel();
                        JSONArray jsonArray = jObj.getJSONArray("orders");
                        orderModuleArrayList.clear ();
                        try {
                            // An IPOSITION past the end of orders, or an order with no Items key,
                            // throws JSONException and goes to the inner catch below.
                            JSONArray jsonArray1 = jsonArray.getJSONObject(UrlClass.IPOSITION).getJSONArray("Items");
                            Log.e("FilesProduct",String.valueOf(jsonArray1));
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                OrderModule orderModule = new OrderModule();
                                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                                // Every item must carry all six keys. A missing key throws, which
                                // stops the loop and keeps only the items already added.
                                orderModule.setOrderproductname(jsonObject.getString("Product"));
                                orderModule.setOrderproductquntity(jsonObject.getString("Quantity"));
                                orderModule.setOrderamt(jsonObject.getString("Amount"));
                                orderModule.setOrderimg(jsonObject.getString("mpImg"));
                                orderModule.setOrdercalmt(jsonObject.getString("calcAmt"));
                                orderModule.setCpid (jsonObject.getString ("cpId"));
                                orderModuleArrayList.add(orderModule);
                                // A fresh adapter is built and attached on every pass. After the
                                // loop the last one holds the whole list, and an empty Items array
                                // attaches none, so no rows appear.
                                aproveOrderAdapter = new AproveOrderAdapter(UserOrderAprove.this,orderModuleArrayList);
                                Context  mcontext = UserOrderAprove.this.getApplicationContext();
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
                                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                aproverecyclerview.setLayoutManager(linearLayoutManager);
                                aproverecyclerview.setAdapter(null);
                                aproverecyclerview.setAdapter(aproveOrderAdapter);
                                aproveOrderAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            // The toast text is "0" followed by the JSON parser's message.
                            Toast.makeText(UserOrderAprove.this, "0"+e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            e.printStackTrace();
                        }

                    } else {
                        progressDialog.cancel();
                        Toast.makeText (UserOrderAprove.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                   progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
             progressDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The merchant id comes from the shared login state, not from this Intent.
                params.put("merchantId",UrlClass.loginid);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }

    /**
     * Posts userId (the customer id from the Intent), orderId and the chosen operation to
     * ApproveOrder. Status "1" toasts the server message and opens HomeActivity; any other status
     * only toasts it. Returns its argument unchanged.
     */
    private int getAproveOrder(final int i) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ApproveOrder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    // The status is compared as the string "1", so a numeric JSON value 1 also
                    // matches through getString.
                    if (status.equals("1")){
                        progressDialog.cancel();
                        Toast.makeText (UserOrderAprove.this,""+message,Toast.LENGTH_SHORT).show();
                        // This activity is not finished, so it stays on the back stack beneath
                        // HomeActivity.
                        startActivity (new Intent(UserOrderAprove.this,HomeActivity.class));
                    }else
                    {
                        progressDialog.cancel();
                        Toast.makeText (UserOrderAprove.this,""+message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                   progressDialog.cancel();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
           progressDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId",UserId);
                params.put("orderId",orderid);
                if(i==1) {
                    params.put("operation", "Approve");
                }else
                {
                    params.put("operation", "Deny");
                }
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The initial timeout is 0 ms with the default retry count and backoff. With Volley's
        // HttpURLConnection stack a 0 timeout means the connection waits without limit.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each call rather than shared.
        Volley.newRequestQueue(getApplicationContext()).add(request);
        return i;
    }

    /**
     * Binds each OrderModule to an approve_style row, lets the merchant lower a row's quantity,
     * and sends that quantity to updateOrder when the row's switch is turned on. It reads the
     * outer activity's status and orderid.
     */
    private class AproveOrderAdapter extends RecyclerView.Adapter<AproveOrderAdapter.ViewHolder> {
      private Activity activity;
      private ArrayList<OrderModule> list;
        String imgurl;
        String mpid = "";
        /**
         * These are adapter-wide fields, not per row, so they hold the values from whichever row
         * was changed last.
         */
        double totalval,totalamount = 0;
        ProgressDialog progressDialog;
        /**
         * Shadows the activity's url field, so inside the adapter url names the updateOrder
         * endpoint.
         */
        String url = UrlClass.url + "/Account/updateOrder";
        public AproveOrderAdapter(Activity activity, ArrayList<OrderModule> orderModuleArrayList) {
            this.activity = activity;
            this.list = orderModuleArrayList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.approve_style, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            final OrderModule item = list.get(position);
            viewHolder.detailprdctnm.setText(item.getOrderproductname());
            viewHolder.detailprdctqty.setText(item.getOrderproductquntity());
           viewHolder. detailprdctamt.setText(item.getOrderamt());
            viewHolder. totalpriceaprove.setText(item.getOrdercalmt());
            viewHolder. approveCpid.setText (item.getCpid ());
            // Stored in an adapter field and overwritten by every bind.
            imgurl = item.getOrderimg();
            // An empty path shows the bundled icon. Otherwise the path is appended to the server
            // base, for example "/img/a.png" becomes UrlClass.url + "/img/a.png".
            if (imgurl.equals("")){
                Picasso.with(activity).load(R.mipmap.icon).into(viewHolder.imgofaprovelayout);}
            else
                {
                Picasso.with(activity).load(UrlClass.url + imgurl).into(viewHolder.imgofaprovelayout);}

            viewHolder. reduceapprovequantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity is read from the row's TextView, not the model, so the change
                    // lives only in the view until it is submitted. For example, quantity "3" and
                    // amount "50" give quantity 2 and total "100.0". Both texts must parse as
                    // numbers or the click throws. At "1" only the toast is shown.
                    if (!viewHolder.detailprdctqty.getText().toString().equals ("1")) {
                        int quantity = Integer.parseInt(String.valueOf(viewHolder.detailprdctqty.getText())) -1;
                        viewHolder.detailprdctqty.setText(""+quantity);
                        double amt = Double.parseDouble(viewHolder.detailprdctamt.getText().toString());
                        int quan = Integer.parseInt(viewHolder.detailprdctqty.getText().toString().trim());
                        totalval = quan * amt;
                        viewHolder.totalpriceaprove.setText("" + totalval);
                        totalamount = totalamount - amt;
                    }else
                    {
                        Toast.makeText (activity,"Minimum 1 quantity is required",Toast.LENGTH_SHORT).show ();
                    }
                }
            });

            // Approved orders hide the switch, so they cannot be edited. The view is not made
            // visible again for other statuses.
            if (status.equals ("Status :Approved")){

                viewHolder.submitchange.setVisibility (View.GONE);
            }
            // Only switching on sends an update; switching off does nothing. The listener is
            // replaced on each bind, so a recycled row posts its current item.
            viewHolder.submitchange.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                    // Sends the quantity and cpId currently shown in the row, including any
                    // reductions made with the minus button.
                    UpdateQuantity (viewHolder.detailprdctqty.getText().toString().trim (),viewHolder.approveCpid.getText().toString().trim ());

                    }
                }
            });    }
        /**
         * Posts the merchant login id, cpId, quantity and orderId with operation "UpdateOrder".
         * Status "0" shows the server message as a long toast and "1" as a short one.
         */
        private void UpdateQuantity(String Quantity,String cpid) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Please Wait Loading ...");
            progressDialog.show();
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jObj = new JSONObject(response);
                        Log.d("statusz",jObj.toString());
                        String status = jObj.getString("status");
                        String message = jObj.getString("message");
                        if (status.equals("0")){
                            progressDialog.cancel();
                            Toast.makeText (activity,message,Toast.LENGTH_LONG).show();

                        }else if (status.equals("1")){
                            progressDialog.cancel();
                            Toast.makeText (activity,message,Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        Toast.makeText (activity,"No Data Found"+e,Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();

                    }}
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText (activity,"No Data"+error,Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Unlike getAproveOrder, which sends the customer id, this sends the logged-in
                    // merchant's id as userId.
                    params.put("userId",UrlClass.loginid);
                    params.put("cpId",cpid);
                    params.put("quantity",Quantity);
                    params.put("operation","UpdateOrder");
                    params.put("orderId",orderid);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            Volley.newRequestQueue(activity).add(request);
        }
        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it follows the activity's clear and refill.
            return list.size();
        }

        /**
         * Caches each row's child views once so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView approveCpid;
            TextView detailprdctcalamt,detailprdctnm, detailprdctqty, detailprdctamt,totalpriceaprove;
            Switch submitchange;
            ImageView imgofaprovelayout,addapprovequantity,reduceapprovequantity;
            LinearLayout orderdetailenter;
            public ViewHolder(View itemView) {
                super(itemView);
                approveCpid = (itemView.findViewById (R.id.approveCpid));
                detailprdctnm = itemView.findViewById(R.id.aprovproductname);
                submitchange = itemView.findViewById (R.id.submitchange);
                detailprdctqty = itemView.findViewById(R.id.approvequanitityofcartuser);
                detailprdctamt = itemView.findViewById(R.id.aprovepriceproduct);
                totalpriceaprove = itemView.findViewById(R.id.totalpriceaprove);
                imgofaprovelayout = itemView.findViewById(R.id.imgofaprovelayout);
                addapprovequantity = itemView.findViewById(R.id.addapprovequantity);
                reduceapprovequantity = itemView.findViewById(R.id.reduceapprovequantity);

            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow starts HomeActivity and then still passes the event to the superclass.
        if(item.getItemId() == android.R.id.home) {
            startActivity (new Intent(UserOrderAprove.this,HomeActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
