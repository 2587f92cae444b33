/*
 * Shows the signed-in user's cart from the server, lets the user change quantities or delete
 * lines, and submits the whole cart as an order paid from the wallet balance. onCreate starts the
 * cart POST. Its response fills the list, groups lines by merchant into the Order array of params,
 * counts one delivery charge per merchant, and writes the two totals. The continue button checks
 * the wallet against the shown total. A dialog then adds address, mobile number and amount to the
 * same params before PlacedOrderMethod posts them. The nested adapter sends quantity changes to a
 * second endpoint and, on success, restarts this screen so everything reloads.
 */
package com.galdavo.merchant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.home.activity.HomeActivity;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartList extends AppCompatActivity {

    RecyclerView cartlist;

    JsonArray jsonElements;
    String totalamt;
    JSONArray Order;

    /**
     * Points at the total list of the merchant most recently met while grouping. Each new merchant
     * gets a fresh list, so after the loop this is the last merchant's list.
     */
    static List<String> merchantTotals;
    /**
     * Sum of one delivery charge per merchant. It is static so the nested adapter's quantity
     * buttons can add it to their running subtotal.
     */
    static double alldilvcharges;
    double singledilvcharges=0.0;

    String url = UrlClass.url + "/Account/MyCart";
    String PlaceOrder = UrlClass.url + "/Account/PlaceOrder";

    ArrayList<CartModule> productArrayList = new ArrayList<>();
    ArrayList<CartModule> list;

    Button continueshop;
    /**
     * Static so the static nested adapter can rewrite the shown total when a quantity changes.
     */
    static TextView totalpriceofcart;
    static TextView servicechargepriceofcart;
    ProgressDialog progressDialog;
    JSONObject newJSONObject;

    JSONObject newcpidJSONObject;

    CartListAdpater cartListAdapter;
    LinearLayout cartempty, listofcartlyt;

    JSONObject params;
    JSONObject jsonObject, jsonObject1;
    JSONObject Orderonj;
    /**
     * Used with matches(), which must cover the whole trimmed text: "9876543210" passes, while
     * "98765 43210" or eleven digits fail.
     */
    String MobilePattern = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);

        cartlist = findViewById(R.id.usercartrecyclerview);
        continueshop = findViewById(R.id.continueshop);
        totalpriceofcart = findViewById(R.id.totalpriceofcart);
        servicechargepriceofcart = findViewById(R.id.servicechargepriceofcart);
        cartempty = findViewById(R.id.cartempty);
        listofcartlyt = findViewById(R.id.listofcartlyt);

        // These statics outlive the activity, and RemoveFromCart relaunches this screen. Without
        // the reset, every reload would add the delivery charges on top of the previous sum.
        alldilvcharges = 0.0;
        singledilvcharges = 0.0;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getCartDatas();

        // Assigned after getCartDatas starts the request but before any response can use it.
        // Volley delivers responses on the main thread, so they run only after onCreate returns.
        params = new JSONObject();
        continueshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks ordering when the balance is zero or below the total shown on screen,
                // which already includes delivery. Example: balance 250 against total 300 shows
                // the toast; balance 300 opens the confirm dialog.
                if ((UrlClass.walletbalance == 0.0) || (UrlClass.walletbalance < Double.parseDouble(totalpriceofcart.getText().toString().trim()))) {
                    Toast.makeText(CartList.this, "No Sufficient Balance. Please add balance to Btm Wallet", Toast.LENGTH_SHORT).show();
                } else {
                    ShoswDialog();
                }
            }
        });

        cartempty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CartList.this, HomeActivity.class));
            }
        });

    }

    private void ShoswDialog() {

        View dialogLayout = getLayoutInflater().inflate(R.layout.alertplaceorder, null);
        final EditText orderaddres = dialogLayout.findViewById(R.id.orderaddres);
        final EditText ordermobileno = dialogLayout.findViewById(R.id.ordermobileno);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please Confirm ");
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancels the loading dialog left from the cart load. The confirm dialog itself is
                // closed by the button press.
                progressDialog.cancel();
            }
        });
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The checks run in order and only the first failure is reported. An AlertDialog
                // button closes the dialog after its listener runs, so after a failed check the
                // user taps continue again to get a fresh dialog.
                if (orderaddres.getText().toString().trim().equals("")) {
                    Toast.makeText(CartList.this, "Please Enter Address", Toast.LENGTH_SHORT).show();
                } else if (ordermobileno.getText().toString().trim().equals("")) {
                    Toast.makeText(CartList.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (!ordermobileno.getText().toString().trim().matches(MobilePattern)) {
                    Toast.makeText(CartList.this, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    dialogInterface.dismiss();
                    try {

                        // params already holds userId and Order from the cart response. These keys
                        // are added beside them, and a second submit overwrites the same keys.
                        params.put("address", orderaddres.getText().toString().trim());
                        params.put("mobileNo", ordermobileno.getText().toString().trim());
                        // The amount is taken from the displayed total, so it includes delivery
                        // charges and any local quantity edits.
                        double amount = Double.parseDouble(totalpriceofcart.getText().toString());
                        params.put("totalAmt", amount);
                        Log.d("Params", params.toString());
                        PlacedOrderMethod();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("printexception", e.getMessage());
                    }
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(CartList.this, HomeActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    private void getCartDatas() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject responseObject = new JSONObject(response);
                    String st = responseObject.getString("status");
                    Log.d("statusz", st);

                    JSONArray details = null;

                    // Status "0" means an empty cart. The empty layout is shown, and tapping it
                    // goes home.
                    if (st.equals("0")) {
                        progressDialog.cancel();
                        cartempty.setVisibility(View.VISIBLE);
                        listofcartlyt.setVisibility(View.GONE);

                    } else if (st.equals("1")) {
                        progressDialog.cancel();
                        JSONArray newJSONArray = new JSONArray();
                        JSONArray newJSONArray1 = new JSONArray();

                        // details is filled only for status "1". For any other status it stays
                        // null, so the grouping loop below throws and the outer catch ends the
                        // handler with no Order in params.
                        details = responseObject.getJSONArray("details");

                        productArrayList.clear();
                        for (int i = 0; i < details.length(); i++) {
                            try {

                                newcpidJSONObject = new JSONObject();
                                newJSONObject = new JSONObject();

                                JSONObject jsonObject1 = details.getJSONObject(i);
                                CartModule cartModuleP = new CartModule();

                                cartModuleP.setCartmid(jsonObject1.getString("cpId"));
                                cartModuleP.setCartmerchantid(jsonObject1.getString("merchantId"));
                                cartModuleP.setCartimg(jsonObject1.getString("mpImg"));
                                cartModuleP.setCartmpname(jsonObject1.getString("mpName"));
                                cartModuleP.setCartmprice(jsonObject1.getString("mpPrice"));
                                cartModuleP.setCartmpdesc(jsonObject1.getString("mpDesc"));

                                // Numbers arrive as strings. calcAmt and DlvCharges are parsed as
                                // int, so text such as "12.5" throws NumberFormatException. The
                                // inner catch only takes JSONException, so that exception reaches
                                // the outer catch.
                                cartModuleP.setTotal(Double.parseDouble(jsonObject1.getString("totalAmt")));
                                cartModuleP.setCartmquantity(Integer.parseInt(jsonObject1.getString("quantity")));
                                cartModuleP.setCalcAmt(Integer.parseInt(jsonObject1.getString("calcAmt")));

                                cartModuleP.setDlvCharges(Integer.parseInt(jsonObject1.getString("DlvCharges")));

                                productArrayList.add(cartModuleP);
                                // A new adapter is built for every line. The one left after the
                                // loop holds the full list, and it is the instance whose
                                // totalamount is filled below.
                                cartListAdapter = new CartListAdpater(CartList.this, productArrayList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                cartlist.setLayoutManager(linearLayoutManager);
                                cartlist.setAdapter(null);
                                cartlist.setAdapter(cartListAdapter);
                                cartListAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                progressDialog.cancel();
                                e.printStackTrace();
                            }
                        }

                    }


                    // Both maps are keyed by merchantId. The first line of a merchant creates its
                    // entries, and later lines append to them.
                    Map<String, List<String>> ordercpids = new HashMap<>();
                    Map<String, List<String>> ordertotal = new HashMap<>();

                    JSONArray newJSONArray = new JSONArray();

                    try {

                        for (int i = 0; i < details.length(); i++) {
                            // Get current json object
                            JSONObject cartLine = details.getJSONObject(i);
                            String merchntid = cartLine.getString("merchantId");
                            String cpid = cartLine.getString("cpId");
                            String calcamount = cartLine.getString("calcAmt");
                            jsonObject = new JSONObject();

                            // Appends only for merchants already seen; a merchant's first cpId is
                            // stored in the else branch below. Example: A(c1,120), A(c2,80),
                            // B(c3,50) gives A→[c1,c2] with [120,80] and B→[c3] with [50], so two
                            // order entries are built.
                            if (ordercpids.containsKey(merchntid)) {
                                List<String> cpidsnewList = ordercpids.get(merchntid);
                                Log.d("hhhhsdhbsdh", ordercpids.get(merchntid) + "");
                                cpidsnewList.add(cpid);
                            }

                            if (ordertotal.containsKey(merchntid)) {
                                List<String> cpidstotalList = ordertotal.get(merchntid);
                                Log.d("hhhhsdhbsdh", ordertotal.get(merchntid) + "");
                                cpidstotalList.add(calcamount);

                            } else {

                                // Runs once per merchant. It builds the merchant's order entry and
                                // records its delivery charge.
                                List<String> cpidsnewList = new ArrayList<>();
                                cpidsnewList.add(cpid);
                                ordercpids.put(merchntid, cpidsnewList);
                                merchantTotals = new ArrayList<>();
                                merchantTotals.add(calcamount);
                                Log.d("bv", merchantTotals + "");
                                ordertotal.put(merchntid, merchantTotals);
                                jsonObject.put("merchantId", merchntid);
                                jsonObject.put("dlvCharges", cartLine.getString("DlvCharges"));
                                jsonObject.put("cpId", cpidsnewList);
                                jsonObject.put("total", merchantTotals);
                                newJSONArray.put(jsonObject);

                                // The delivery charge comes from the merchant's first line only.
                                // DlvCharges on that merchant's later lines is never added.
                                singledilvcharges = Double.parseDouble(cartLine.getString("DlvCharges"));

                                alldilvcharges = alldilvcharges+singledilvcharges;
                                Log.d("alldilvcharges",  ""+merchantTotals);
                              }
                        }

                        // With the example above, where A charges 30 and B charges 20, the service
                        // charge reads 50.
                        servicechargepriceofcart.setText(""+alldilvcharges);
                        // totalamount starts at 0 on the fresh adapter, so it becomes the sum of
                        // calcAmt: 120+80+50 = 250. The shown total is 250+50 = 300.
                        for (CartModule line : productArrayList) cartListAdapter.totalamount += line.getCalcAmt();
                        totalpriceofcart.setText("" + (cartListAdapter.totalamount + alldilvcharges));

                        double sum = 0;
                        for (int i = 0; i < newJSONArray.length(); i++) {
                            // Get current json object
                            JSONObject merchantOrder = newJSONArray.getJSONObject(i);

                            // total is read back as the text of the stored list, for example
                            // "[120, 80]". Brackets are removed, the text is split on commas, and
                            // parseDouble ignores the leading space, so the sum is 200.
                            String CartTotal = merchantOrder.getString("total");
                            CartTotal = CartTotal.replaceAll("\\[", "").replaceAll("\\]", "");
                            List<String> strings = Arrays.asList(CartTotal.split(","));
                            Log.d("SSSumsss", "" + newJSONArray);
                            try {
                                for (int j = 0; j < strings.size(); j++) {
                                    sum = sum + Double.parseDouble(strings.get(j));
                                }

                                Log.d("SSSum", "" + sum);
                                merchantOrder.put("total", sum);
                                 // final is the delivery charge plus the item sum, e.g. 30+200 =
                                 // 230. It sits next to total in the merchant's entry.
                                 double createorder = Double.parseDouble(merchantOrder.getString("dlvCharges")) + sum;
                                merchantOrder.put("final", createorder);
                                // Reset so the next merchant's sum starts from zero.
                                sum = 0;
                            }
                            catch (Exception ex){
                                Toast.makeText(CartList.this, "sd "+ex, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Appending jsonObject and then removing the last element leaves the array
                        // holding the merchant entries exactly as built above.
                        newJSONArray.put(jsonObject);

                        // The order body is now userId plus Order. Each Order entry holds
                        // merchantId, dlvCharges, cpId, total and final.
                        params.put("userId", UrlClass.loginid);
                        newJSONArray.remove(newJSONArray.length() - 1);
                        params.put("Order", newJSONArray);
                        Log.d("newJSONArray", params.toString());

                    } catch (JSONException e) {
                        progressDialog.cancel();
                        Log.d("ArrayId", e.toString());

                    }

                } catch (Exception e) {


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
                // Sent as form fields. This local map shadows the activity field params, which is
                // unaffected.
                Map<String, String> params = new HashMap<>();
                params.put("userId", UrlClass.loginid);

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    public void PlacedOrderMethod() throws JSONException {

        // Replaces the reference held in progressDialog. The cart-load dialog was already
        // cancelled by its response handler.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, PlaceOrder,
                new JSONObject(String.valueOf(params)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("params", params.toString());
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject2 = new JSONObject(String.valueOf(response));

                    String st = jsonObject2.getString("status");
                    String details = jsonObject2.getString("details");
                    // Status "1" shows the server's details text and returns home. Any other
                    // status shows the message and keeps the cart open.
                    if (st.equals("1")) {
                        Toast.makeText(CartList.this,"" + details, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(CartList.this, HomeActivity.class));
                    } else {
                        Toast.makeText(CartList.this, "" + details, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartList.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Arguments are an initial timeout of 0 ms, at most one retry, and a backoff multiplier of
        // 1.0.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(jsonObjReq);

    }

    /**
     * Binds CartModule rows and sends quantity changes and deletions to the usersCart endpoint.
     * activity and list are static, so they hold whatever the most recently built adapter was
     * given.
     */
    public static class CartListAdpater extends RecyclerView.Adapter<CartListAdpater.ViewHolder> {

        static Activity activity;
        static ArrayList<CartModule> list;
        static CartModule cardmodule;
        String imgurl;
        String quanitityofcartuser, merchantidclickd;
        static JSONArray Order;
        static JSONObject Orderonj;
        ArrayAdapter arrayAdapter;
        ProgressDialog progressDialog;
        String mpid = "";
        /**
         * totalamount is the running item subtotal without delivery. The activity seeds it with
         * the sum of calcAmt, and the plus and minus buttons move it by one unit price.
         */
        double totalamount = 0.0, totalamt,totalval;
        /**
         * The same endpoint serves both deletes and quantity updates; the operation field tells
         * them apart.
         */
        String deleteproducturl = UrlClass.url + "/Account/usersCart";
        ArrayList<Integer> quantityarray = new ArrayList<Integer>();


        public CartListAdpater(Activity cartList, ArrayList<CartModule> list) {
            this.activity = cartList;
            this.list = list;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout deletefrmcart, cartlayout;
            /**
             * The text views for product id, image path and merchant id also store row data, which
             * the click handlers read back from the views.
             */
            TextView nameodcart, desrofproduct, priceofproduct, imgstrofproduct, mpidofproduct, merchntidofcartuser, quanitityofcartuser, totalpriceproductcart;
            ImageView productmerchntimg;
            public ImageView reducequantity, addquantity;
            Spinner spinnerquantity;

            public ViewHolder(View itemView) {
                super(itemView);
                cartlayout = itemView.findViewById(R.id.cartlayout);
                deletefrmcart = itemView.findViewById(R.id.deletefrmcart);
                merchntidofcartuser = itemView.findViewById(R.id.merchntidofcartuser);
                quanitityofcartuser = itemView.findViewById(R.id.quanitityofcartuser);
                reducequantity = itemView.findViewById(R.id.reducequantity);
                addquantity = itemView.findViewById(R.id.addquantity);
                nameodcart = itemView.findViewById(R.id.nameodcartuser);
                mpidofproduct = itemView.findViewById(R.id.mpidofcartuser);
                imgstrofproduct = itemView.findViewById(R.id.imgstrofcartuser);
                desrofproduct = itemView.findViewById(R.id.desrofcartuser);
                priceofproduct = itemView.findViewById(R.id.priceofcartuser);
                totalpriceproductcart = itemView.findViewById(R.id.totalpriceproductcart);
                productmerchntimg = itemView.findViewById(R.id.cartusermerchntimg);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.cartlist_style, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Static and overwritten on every bind, so after scrolling it refers to the last row
            // bound, not to a particular row.
            cardmodule = list.get(position);
            holder.nameodcart.setText(cardmodule.getCartmpname());
            holder.desrofproduct.setText(cardmodule.getCartmpdesc());
            holder.priceofproduct.setText(cardmodule.getCartmprice());
            holder.mpidofproduct.setText(cardmodule.getCartmid());
            holder.imgstrofproduct.setText(cardmodule.getCartimg());
            holder.merchntidofcartuser.setText(cardmodule.getCartmerchantid());
            holder.quanitityofcartuser.setText(cardmodule.getCartmquantity() + "");
            holder.totalpriceproductcart.setText(cardmodule.getCalcAmt()+ "");

            // A missing description arrives as the literal text "null" and is shown as "NA".
            if (cardmodule.getCartmpdesc().equals("null")) {
                holder.desrofproduct.setText("NA");
            }


            imgurl = cardmodule.getCartimg();
            // An empty image path falls back to the bundled icon. Any other path is appended to
            // the server base URL.
            if (imgurl.equals(""))
                Picasso.with(activity).load(R.mipmap.icon).into(holder.productmerchntimg);
            else
                Picasso.with(activity).load(UrlClass.url +imgurl).into(holder.productmerchntimg);



            holder.deletefrmcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Values are taken from the views, not from list, so they match what the row
                    // displays. This includes quantities already changed by the plus and minus
                    // buttons.
                    merchantidclickd = holder.merchntidofcartuser.getText().toString();
                    quanitityofcartuser = holder.quanitityofcartuser.getText().toString();
                    mpid = holder.mpidofproduct.getText().toString();
                    showAlertDialog(merchantidclickd, quanitityofcartuser, 3);
                }
            });

             holder.addquantity.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Example: quantity 2 at price 40 becomes 3, the row shows 120, and the
                     // subtotal grows by 40. The update request follows, and its success
                     // relaunches the screen, which replaces these local figures with server
                     // values.
                     int qtVal = Integer.parseInt(String.valueOf(holder.quanitityofcartuser.getText()));
                     qtVal = qtVal + 1;
                     holder.quanitityofcartuser.setText(""+qtVal);
                     double priceofPro = Double.parseDouble(holder.priceofproduct.getText().toString());

                     totalval = (Integer.parseInt(holder.quanitityofcartuser.getText().toString().trim()) * priceofPro);
                     holder.totalpriceproductcart.setText(""+totalval);
                     totalamount = totalamount + priceofPro;
                     totalpriceofcart.setText(""+(totalamount+alldilvcharges));
                     merchantidclickd = holder.merchntidofcartuser.getText().toString();
                     quanitityofcartuser = holder.quanitityofcartuser.getText().toString();
                     mpid = holder.mpidofproduct.getText().toString();
                     RemoveFromCart(merchantidclickd, quanitityofcartuser, 1);
                 }
             });

        holder.reducequantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text comparison keeps the quantity at 1 or more. Below that, a line can only
                // be removed through delete.
                if (holder.quanitityofcartuser.getText().toString().equals("1")) {
                    Toast.makeText(activity, "Minimum 1 quantity is required", Toast.LENGTH_SHORT).show();
                } else {
                    int qtVal = Integer.parseInt(String.valueOf(holder.quanitityofcartuser.getText()));
                    qtVal = qtVal - 1;
                    holder.quanitityofcartuser.setText(""+qtVal);
                    double priceofPro = Double.parseDouble(holder.priceofproduct.getText().toString());

                    totalval = (Integer.parseInt(holder.quanitityofcartuser.getText().toString().trim()) * priceofPro);
                    holder.totalpriceproductcart.setText(""+totalval);
                    totalamount = totalamount - priceofPro;
                    totalpriceofcart.setText(""+(totalamount+alldilvcharges));
                    merchantidclickd = holder.merchntidofcartuser.getText().toString();
                    quanitityofcartuser = holder.quanitityofcartuser.getText().toString();
                    mpid = holder.mpidofproduct.getText().toString();
                    RemoveFromCart(merchantidclickd, quanitityofcartuser, 2);
                }
            }
        });

        holder.cartlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the row to DetailAboutProduct through static fields on UrlClass, set
                // before the activity starts. The values 1 and "Update" mark the row as an
                // existing cart line.
                UrlClass.cartupdtstatus = 1;
                UrlClass.cartupdtmerchantId = holder.merchntidofcartuser.getText().toString();
                UrlClass.cartupdtmpId = holder.mpidofproduct.getText().toString();
                UrlClass.cartupdtoperation = "Update";
                UrlClass.cartupdtquantity = holder.quanitityofcartuser.getText().toString();

                UrlClass.cartnameodcart = holder.nameodcart.getText().toString();
                UrlClass.cartupdtpriceofproduct = holder.priceofproduct.getText().toString();
                UrlClass.cartupdtdesrofproduct = holder.desrofproduct.getText().toString();
                UrlClass.cartupdtImageofproduct = holder.imgstrofproduct.getText().toString();

                activity.startActivity(new Intent(activity, DetailAboutProduct.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void showAlertDialog(String merchantidclickd, String quanitityofcartuser, int i) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Delete From Cart!");
        builder.setMessage("Are You Sure?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The quantity comes from the adapter field written by the delete click just
                // before the dialog opened. Operation 3 makes the request a Delete.
                RemoveFromCart(merchantidclickd, CartListAdpater.this.quanitityofcartuser, 3);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    static void DetailMethod() throws JSONException {

        for (int i = 0; i < list.size(); i++) {

            Order = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("merchantId", cardmodule.getCartmerchantid());
                jsonObject.put("cpId", cardmodule.getCartmid());

                Order.put(jsonObject);

                Orderonj = new JSONObject();
                Orderonj.put("Order", Order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void RemoveFromCart(final String merchantid, final String quantity, final int opp) {

        // Every cart change goes through here. A success relaunches CartList, so totals are
        // rebuilt from the server instead of patched locally.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, deleteproducturl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String st = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    Log.d("statusz", st);
                    // Status "0" shows the server message and keeps the screen as it is. Status
                    // "1" starts a new CartList and finishes this one; onCreate then resets the
                    // static charges and reloads the cart.
                    if (st.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    } else if (st.equals("1")) {
                        progressDialog.cancel();
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity, CartList.class));
                        activity.finish();
                    }

                } catch (JSONException js) {
                    // A response that is not JSON, or lacks status or message, lands here.
                    Toast.makeText(activity, "No Data Found" + js, Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "No Data" + error, Toast.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, not when the request is created.
                // cpId therefore comes from the field mpid as set by the latest click, while
                // merchantId and quantity are fixed by the call.
                Map<String, String> params = new HashMap<>();
                params.put("userId", UrlClass.loginid);
                params.put("merchantId", merchantid);
                params.put("cpId", mpid);
                params.put("quantity", quantity);

                // opp 3 sends Delete, and 1 or 2 send Update. Any other value sends no operation
                // field.
                if (opp == 3) {
                    params.put("operation", "Delete");
                } else if (opp == 1 || opp == 2) {
                    params.put("operation", "Update");
                }

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        Volley.newRequestQueue(activity).add(stringRequest);

    }
}

}
