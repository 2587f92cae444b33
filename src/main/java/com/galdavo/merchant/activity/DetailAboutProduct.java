/*
 * Shows one product and lets the user either add it to the cart or buy it at once. The static flag
 * UrlClass.cartupdtoperation picks the mode. "Insert" fills the screen from the product a listing
 * selected. Any other value fills it from an existing cart line, and the cart button then sends an
 * update. The plus and minus buttons keep the quantity field and the quantity text view in step.
 * "Add to cart" posts form fields to the usersCart endpoint. "Buy now" builds the JSON field
 * params and then calls PlacedOrderMethod, which posts it to PlaceOrder. On success both paths
 * move to another screen.
 */
package com.galdavo.merchant.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.home.activity.HomeActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAboutProduct extends AppCompatActivity {
    TextView nmofprdct, prceofprdct, decrofprdct, textofquantity,divcharges;
    ImageView decrerasenum, imageofproduct, increrasenum;
    Button addtocart, buybow;
    /**
     * Receives form-encoded fields; see getParams in AddToCartProduct.
     */
    String addproducturl = UrlClass.url + "/Account/usersCart";
    /**
     * Receives a JSON body built from the params field.
     */
    String PlaceOrder = UrlClass.url+"/Account/PlaceOrder";
    ProgressDialog progressDialog;
    /**
     * Set from the cart line in Update mode and recomputed from the shown price on "Buy now"; the
     * recomputed value is what goes into totalAmt.
     */
    double totalamt=0.0;
    /**
     * Starts at 1 for a new product and is overwritten from the cart line in Update mode; the
     * minus button never takes it below 1.
     */
    int quantity = 1;
    String servicecharge;
    /**
     * Shared between the "Buy now" listener, which fills it, and PlacedOrderMethod, which sends
     * it. Because it is a field, a second purchase overwrites the same keys instead of starting
     * over.
     */
    JSONObject params;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_about_product);
    divcharges=findViewById(R.id.divcharges);
    nmofprdct=findViewById(R.id.nmofprdct);
    prceofprdct=findViewById(R.id.prceofprdct);
    decrofprdct=findViewById(R.id.decrofprdct);
    textofquantity=findViewById(R.id.textofquantity);
    imageofproduct=findViewById(R.id.imageofproduct);
    increrasenum=findViewById(R.id.increrasenum);
    decrerasenum=findViewById(R.id.decrerasenum);
    addtocart=findViewById(R.id.addtocart);
    buybow=findViewById(R.id.buybow);
    params=new JSONObject();

    // The comparison calls equals on the static flag, so the flag must be non-null before this
    // screen opens.
    if (UrlClass.cartupdtoperation.equals("Insert")){
        nmofprdct.setText(UrlClass.mpname);
        prceofprdct.setText(UrlClass.mppice);
        decrofprdct.setText(UrlClass.mpdescr);
        divcharges.setText(servicecharge);
        Picasso.with(this).load(UrlClass.url + UrlClass.imgstrofproduct).into(imageofproduct);
    }
    else {
        nmofprdct.setText(UrlClass.cartnameodcart);
        prceofprdct.setText(UrlClass.cartupdtpriceofproduct);
        decrofprdct.setText(UrlClass.cartupdtdesrofproduct);
        divcharges.setText(servicecharge);
        // parseInt accepts only integer text: "3" works, while "3.0" or an empty string throws
        // NumberFormatException here.
        quantity = Integer.parseInt(UrlClass.cartupdtquantity);
        textofquantity.setText(UrlClass.cartupdtquantity);
        // Price times quantity, for example "120.50" and "3" give 361.5.
        totalamt=Double.parseDouble(UrlClass.cartupdtpriceofproduct)*Double.parseDouble(textofquantity.getText().toString().trim());
        Picasso.with(this).load(UrlClass.url + UrlClass.cartupdtImageofproduct).into(imageofproduct);
        // Same button, same handler: AddToCartProduct reads the flag and sends operation "Update"
        // instead of "Insert".
        addtocart.setText("Update Cart");
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    decrerasenum.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Enforces the lower bound of 1; a tap at 1 only shows the toast.
            if (quantity <= 1) {
                Toast.makeText(DetailAboutProduct.this, "Minimum 1 quantity is required", Toast.LENGTH_SHORT).show();
                return;
            } else {
                quantity = quantity - 1;
                // The int is turned into text first, because TextView.setText(int) would look it
                // up as a string resource id.
                textofquantity.setText(""+quantity);
            }
        }
    });

    increrasenum.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No upper bound is applied; the server receives whatever count the user reaches.
            quantity = quantity + 1;
            textofquantity.setText(""+quantity);
        }
    });


    addtocart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The request reads the quantity back from textofquantity, which both buttons keep
            // equal to the quantity field.
            AddToCartProduct();
        }

    });

    buybow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order holds a single item at the quantity shown: the product from the list
            // (Insert) or the cart line (Update).
            boolean insert = UrlClass.cartupdtoperation.equals("Insert");
            JSONArray order = new JSONArray();
            JSONObject orderProduct = new JSONObject();
            try {
                // Uses the price as shown on screen, e.g. "120.50" with quantity 2 gives 241.0. A
                // non-numeric price throws NumberFormatException, which the JSONException handler
                // below does not catch.
                totalamt = Double.parseDouble(prceofprdct.getText().toString().trim()) * quantity;
                params.put("userId", UrlClass.loginid);
                params.put("totalAmt", totalamt);
                // The server tells the two cases apart by key: mpId names a listed product, cpId
                // names the cart line.
                orderProduct.put(insert ? "mpId" : "cpId", insert ? UrlClass.mpid : UrlClass.cartupdtmpId);
                orderProduct.put("merchantId", insert ? UrlClass.merchantidclickd : UrlClass.cartupdtmerchantId);
                orderProduct.put("quantity", quantity);
                order.put(orderProduct);
                params.put("Order", order);
                Log.d("oopms", params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs once the first try block finishes or is caught, so the request goes out
            // with whatever params holds at that point.
            try {
                PlacedOrderMethod();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    });
}

    /**
     * Shows a progress dialog and posts params as JSON. Status "1" shows the server's details text
     * and opens HomeActivity; any other status only shows the text. The declared JSONException can
     * come only from re-parsing params.
     */
    public void PlacedOrderMethod() throws JSONException {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        RequestQueue rq = Volley.newRequestQueue(this);
        // Serialising params and parsing it again hands Volley a separate JSONObject, so later
        // changes to the field do not touch the queued body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, PlaceOrder, new JSONObject(String.valueOf(params)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Every reply is first echoed whole as a toast, before its fields are read.
                Toast.makeText(DetailAboutProduct.this, "" + response, Toast.LENGTH_SHORT).show();
                Log.e("params", params.toString());
                progressDialog.dismiss();
                try {

                    // A response without "status" or "details" throws here, and the exception is
                    // ignored.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("details");

                    if (status.equals("1")) {
                        Toast.makeText(DetailAboutProduct.this, "" + message, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(DetailAboutProduct.this, HomeActivity.class));

                    } else {
                        Toast.makeText(DetailAboutProduct.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){}
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DetailAboutProduct.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares the body as UTF-8 JSON to match the JsonObjectRequest payload.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 0*10000 evaluates to 0, so DefaultRetryPolicy gets an initial timeout of 0 ms, one retry
        // and a backoff multiplier of 1.
        int socketTimeOut = 0*10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, 1);
        jsonObjectRequest.setRetryPolicy(policy);
        rq.add(jsonObjectRequest);

    }


@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar up arrow closes this screen and returns to whichever one opened it.
    switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
    }

    return super.onOptionsItemSelected(item);
}

    /**
     * Posts the cart change as form fields. Status "0" shows the server message and stays here.
     * Status "1" resets the mode flag and opens CartList. Any other status value changes nothing
     * and leaves the dialog showing.
     */
    private void AddToCartProduct() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, addproducturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    Log.d("statusz", status);

                    // Both status and message must be present; a missing key or non-JSON body
                    // lands in the JSONException handler with "No Data Found".
                    if (status.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(DetailAboutProduct.this, message, Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        // Resetting to "Insert" means the next time this screen opens it shows a
                        // listed product, unless the caller sets the flag to "Update" again.
                        UrlClass.cartupdtoperation="Insert";
                        progressDialog.cancel();
                        Toast.makeText(DetailAboutProduct.this, message, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(DetailAboutProduct.this,CartList.class));
                    }
                } catch (JSONException e) {
                    Toast.makeText(DetailAboutProduct.this, "No Data Found" + e, Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DetailAboutProduct.this, "No Data" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                // This local map shadows the params field, so the cart request never sends the
                // buy-now JSON.
                Map<String, String> params = new HashMap<String, String>();
                // If the flag is neither "Insert" nor "Update", no branch runs and an empty form
                // is posted.
                if (UrlClass.cartupdtoperation.equals("Insert")) {
                    params.put("userId", UrlClass.loginid);
                    params.put("merchantId", UrlClass.merchantidclickd);
                    params.put("mpId", UrlClass.mpid);
                    params.put("operation", "Insert");
                    params.put("quantity", textofquantity.getText().toString().trim());
                }
                else if (UrlClass.cartupdtoperation.equals("Update")){
                    params.put("userId", UrlClass.loginid);
                    params.put("merchantId", UrlClass.cartupdtmerchantId);
                    params.put("cpId", UrlClass.cartupdtmpId);
                    params.put("operation","Update");
                    params.put("quantity", textofquantity.getText().toString().trim());
                }
                Log.d("cndsncjskdc", params.toString());
                return params;
            }
        };
                // A fresh request queue is created on every call rather than reused.
                RequestQueue queue = Volley.newRequestQueue(DetailAboutProduct.this);
                queue.add(stringRequest);

    }
}
