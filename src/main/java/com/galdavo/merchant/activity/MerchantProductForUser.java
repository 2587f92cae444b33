/*
 * Shows one merchant's products to a user. onCreate finds the list view and calls getDatas, which
 * POSTs UrlClass.merchantid as the form field merchantId. A status of "1" refills productArrayList
 * from the "details" array and binds it through the inner adapter, while "0" only shows a toast.
 * Tapping a row opens DetailAboutProduct, with the row's values passed through static UrlClass
 * fields rather than intent extras.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdavo.Module.MerchantListmodule;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.utils.VolleySingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantProductForUser extends AppCompatActivity {

    /**
     * Built once from UrlClass.url when the activity instance is created; the merchant id goes in
     * the POST body, not in this address.
     */
    String url = UrlClass.url + "/Account/mProductList";
    MerchantProductForUserListAdpater productMerchatListAdpater;
    RecyclerView productmerchantforuserlistecyclerview;
    /**
     * The adapter keeps this same list object, so clearing or adding here changes what it shows
     * once it is notified.
     */
    ArrayList<MerchantListmodule> productArrayList = new ArrayList<>();
    /**
     * Kept as a field so the Volley callbacks, which run later, can close the dialog that getDatas
     * opened.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_product_for_user);
        productmerchantforuserlistecyclerview = findViewById(R.id.productmerchantforuserlistecyclerview);
        // Shows the up arrow that onOptionsItemSelected receives as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only queues the request; the list stays empty until Volley delivers the response on the
        // main thread.
        getDatas();
    }
                   //***** Action Bar *********\\

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the one below it on the back stack; the
        // item still goes on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Status "0", status "1", a parse failure and a network error each cancel the dialog. Any
     * other status leaves it showing until the user dismisses it, which setCancelable(true)
     * allows.
     */
    private void getDatas() {
        progressDialog = new ProgressDialog(MerchantProductForUser.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString also turns a numeric status into text, so 1 and "1" both match
                    // below; a missing key throws into the outer catch.
                    String statusz = jsonObject.getString("status");
                    Log.d("statusz", statusz);
                    if (statusz.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(MerchantProductForUser.this, "No Data Found", Toast.LENGTH_SHORT).show();

                    } else if (statusz.equals("1")) {
                        progressDialog.cancel();
                        // A missing "details" array throws after the dialog is already cancelled,
                        // so control goes to the outer catch and the list is left as it was.
                        JSONArray jsonArray = jsonObject.getJSONArray("details");

                        // Clearing first makes a repeated load replace the earlier rows instead of
                        // adding to them.
                        productArrayList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row has its own try, so a row missing any of the six keys is
                            // skipped and the loop goes on with the next row.
                            try {

                                JSONObject object = jsonArray.getJSONObject(i);
                                MerchantListmodule product = new MerchantListmodule();
                                product.setMPid(object.getString("mpId"));
                                product.setMerchantids(object.getString("merchantId"));
                                product.setMPimg(object.getString("mpImg"));
                                product.setMPName(object.getString("mpName"));
                                product.setMPPrice(object.getString("mpPrice"));
                                product.setMPdecrptn(object.getString("mpDesc"));
                                productArrayList.add(product);

                                // This block runs once per parsed row. For a three-row response
                                // the adapter is built and set three times, each over the same
                                // shared list, so the last pass shows all three rows. An empty
                                // "details" array never gets here, so a first load sets no
                                // adapter.
                                productMerchatListAdpater = new MerchantProductForUserListAdpater(MerchantProductForUser.this, productArrayList);
                                Context context = getApplicationContext();
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                productmerchantforuserlistecyclerview.setLayoutManager(linearLayoutManager);
                                productmerchantforuserlistecyclerview.setAdapter(null);
                                productmerchantforuserlistecyclerview.setAdapter(productMerchatListAdpater);
                                productMerchatListAdpater.notifyDataSetChanged();

                            } catch (JSONException e) {
                                progressDialog.cancel();
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (JSONException e) {
                    progressDialog.cancel();

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("merchantId", UrlClass.merchantid);
                return params;
            }
        };
        VolleySingleton.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Binds each MerchantListmodule to a style_my_productsfor_user_merchants row. Ids and the
     * image path are written into the row's views so the click handler can read them back from
     * that row.
     */
    private class MerchantProductForUserListAdpater extends RecyclerView.Adapter<MerchantProductForUserListAdpater.ViewHolder> {
        
        private Activity activity;
        private ArrayList<MerchantListmodule> list;

        /**
         * Scratch value rewritten on every bind; it holds the last bound row's image path, not one
         * value per row.
         */
        String imgurl;
        String mpid = "";
        double DIV=0.0;
        ProgressDialog progressDialog;

        public class ViewHolder extends RecyclerView.ViewHolder {
              /**
               * Besides the name, description and price, the holder keeps the product id, image
               * path and merchant id in TextViews, and the click handler reads them back from
               * there.
               */
              TextView nameodprodct, desrofproduct, priceofproduct, mpidofproduct, imgstrofproduct, merchntidofprodctuser,divdetails;
            ImageView productmerchntimg;
            Button buynowprodctuser,addtocrtprodctuser;
            LinearLayout layoutofproduct;


            public ViewHolder(View view) {
                super(view);
                layoutofproduct =view.findViewById(R.id.layoutofproduct);
                merchntidofprodctuser = view.findViewById(R.id.merchntidofprodctuser);
                divdetails= view.findViewById(R.id.divdetails);
                nameodprodct = view.findViewById(R.id.nameodprodctuser);
                mpidofproduct = view.findViewById(R.id.mpidofprodctuser);
                imgstrofproduct = view.findViewById(R.id.imgstrofprodctuser);
                desrofproduct = view.findViewById(R.id.desrofprodctuser);
                priceofproduct = view.findViewById(R.id.priceofprodctuser);
                productmerchntimg = view.findViewById(R.id.prodctusermerchntimg);
               buynowprodctuser =view.findViewById(R.id.buynowprodctuser);
                addtocrtprodctuser =view.findViewById(R.id.addtocrtprodctuser);
            }

        }
        String deleteproducturl=UrlClass.url + "/Account/usersCart";

        /**
         * Keeps the list reference it is given, so later changes to productArrayList show up once
         * the adapter is notified.
         */
        public MerchantProductForUserListAdpater(Activity activity, ArrayList<MerchantListmodule> list) {
            this.activity = activity;
            this.list = list;
        }

        public MerchantProductForUserListAdpater.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.style_my_productsfor_user_merchants, viewGroup, false);
            return new MerchantProductForUserListAdpater.ViewHolder(v);
        }

        public void onBindViewHolder(MerchantProductForUserListAdpater.ViewHolder viewHolder, int position) {
             MerchantListmodule product = list.get(position);
             
            viewHolder.nameodprodct.setText(product.getMPName());
            viewHolder.desrofproduct.setText(product.getMPdecrptn());
            viewHolder.priceofproduct.setText(product.getMPPrice());
            viewHolder.mpidofproduct.setText(product.getMPid());
            viewHolder.imgstrofproduct.setText(product.getMPimg());
            viewHolder.merchntidofprodctuser.setText(product.getMerchantids());

            // getString turns a JSON null into the text "null", so a product with no description
            // shows "NA" in place of the text set just above. A tap then copies "NA" into
            // UrlClass.mpdescr.
            if(product.getMPdecrptn().equals("null")){
                viewHolder.desrofproduct.setText("NA");
            }



            imgurl=product.getMPimg();
            // An empty path loads the app icon. Otherwise the path is joined straight onto
            // UrlClass.url with no separator added, so the server's path has to supply its own
            // leading slash.
            if (imgurl.equals("")){
                Picasso.with(activity)
                        .load(R.mipmap.icon)
                        .into(viewHolder.productmerchntimg);
            }else {
                Picasso.with(activity)
                        .load(UrlClass.url+imgurl)
                        .into(viewHolder.productmerchntimg);
            }

               // The listener is set again on every bind, so a recycled row always acts on the
               // product it now shows.
               viewHolder.layoutofproduct.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // startActivity returns before the new screen is created, so the static
                       // fields set below are already filled by the time it starts.
                       startActivity(new Intent(MerchantProductForUserListAdpater.this.activity, DetailAboutProduct.class));
                       final String merchntid =viewHolder.merchntidofprodctuser.getText().toString();
                       mpid =viewHolder.mpidofproduct.getText().toString();
                       UrlClass.merchantidclickd=merchntid;
                       // Every tap sets the cart operation to "Insert", whatever it was before.
                       UrlClass.cartupdtoperation="Insert";
                       UrlClass.mpid=mpid;

                       UrlClass.mpname=viewHolder.nameodprodct.getText().toString();
                       UrlClass.mpdescr=viewHolder.desrofproduct.getText().toString();
                       UrlClass.mppice=viewHolder.priceofproduct.getText().toString();
                       UrlClass.imgstrofproduct=viewHolder.imgstrofproduct.getText().toString();

                   }
               });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


}
