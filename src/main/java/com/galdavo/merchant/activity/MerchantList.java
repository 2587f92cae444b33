/*
 * Lists merchants for a category and subcategory pair read from the launching intent, fetched from
 * a merchant-search endpoint, and re-queries by name on every change to the search box. Both
 * loaders POST the same form fields, refill the shared productArrayList from the "details" array
 * and attach a new MerchatListAdpater over that list. Each row can open the merchant's products,
 * dial, share, show a map, pay or rate, and row actions pass the merchant id to other screens
 * through static UrlClass fields. Rating runs feedback and then givefeeback, which reads the MID
 * and ratingvalue fields set beforehand.
 */
package com.galdavo.merchant.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.galdavo.ReferEarn.AddClass;
import com.galdavo.UrlClass;
import com.galdavo.home.DeviceLoginStatus;
import com.galdavo.home.activi.PayActivity;
import com.galdavo.home.activity.HomeActivity;
import com.galdavo.utils.VolleySingleton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantList extends AppCompatActivity {

  /**
   * Both the first load and the name search use this endpoint; only the "name" form value differs,
   * empty for the first and the typed text for the search.
   */
  String url = UrlClass.url + "/Account/merchantsearch";
  private AdView adView;
  AdRequest adRequest;
  ProgressDialog progressDialog;
  /**
   * Read from the intent's "maincatid" and "subcatid" extras and sent unchanged as "catid" and
   * "sCatid" in every search request; an absent extra leaves the value null.
   */
  String maincatid, subcatid;
  ImageView backbtnsub;
  RecyclerView merchantlistecyclerview;
  /**
   * The two loaders and the adapter share this one list object: each successful response clears it
   * and refills it, so the adapter's row count follows the latest response.
   */
  ArrayList<MerchantListmodule> productArrayList = new ArrayList<>();
  MerchatListAdpater merchatListAdpater;
  AutoCompleteTextView searchmembers;
  String strsearchmembers;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_merchant_list);

    merchantlistecyclerview = findViewById(R.id.merchantlistecyclerview);
    searchmembers = findViewById(R.id.searchmembers);

    Intent intent = getIntent();
    maincatid = intent.getStringExtra("maincatid");
    subcatid = intent.getStringExtra("subcatid");
    backbtnsub = findViewById(R.id.backbtnm);
    // Shows the action-bar Up arrow, which onOptionsItemSelected handles by finishing this screen.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    /*------------------------ Add Google AD*/

    adView = findViewById(R.id.ad_viewlist);
    /*---Create an ad request.---------------*/
    adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    // Unlike the Up arrow, this image starts HomeActivity as a new screen instead of finishing
    // this one.
    backbtnsub.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(MerchantList.this, HomeActivity.class));
          }
        });

    DeviceLoginStatus.getLoginStatus(this);
    // Runs with an empty name, so the category's merchants are shown before any text is typed.
    getDatas();
    AddClass.AddFunction(this);
    // Every text change, deletions included, fires a new search request with no delay, and
    // clearing the box sends an empty name, just as the first load does.
    searchmembers.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sets the AutoCompleteTextView dropdown threshold to four characters; it is reapplied
            // on each change and does not gate the search call below.
            searchmembers.setThreshold(4);

            searchmembers.setTextColor(Color.RED);
            strsearchmembers = searchmembers.getText().toString().trim();

            // The list is detached before the request goes out, so no rows show while it is in
            // flight, after a status "0" answer or after a network error.
            merchantlistecyclerview.setAdapter(null);
            getSearchedData();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
  }

  /**
   * Shows a cancelable spinner and POSTs the category ids with an empty name. On status "1" it
   * replaces productArrayList with the "details" array and rebinds the list; on status "0" it only
   * shows a toast and leaves the list untouched.
   */
  private void getDatas() {
    progressDialog = new ProgressDialog(MerchantList.this);
    progressDialog.setCancelable(true);
    progressDialog.setMessage("Please Wait Loading ...");
    progressDialog.show();

    StringRequest stringRequest =
        new StringRequest(
            Request.Method.POST,
            url,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  JSONObject jsonObject = new JSONObject(response);
                  String status = jsonObject.getString("status");
                  Log.d("statusz", response);
                  // Status is compared as a string; a body that is not JSON or has no "status" key
                  // lands in the outer catch, which only hides the spinner.
                  if (status.equals("0")) {
                    progressDialog.cancel();
                    Toast.makeText(MerchantList.this, "No Data Found", Toast.LENGTH_SHORT).show();
                  } else if (status.equals("1")) {
                    progressDialog.cancel();
                    JSONArray posts = jsonObject.getJSONArray("details");
                    productArrayList.clear();
                    // For a "details" array of three items, three adapters are built over the same
                    // list; the last one is attached holding all three rows, so the end state is
                    // the same as building it once after the loop.
                    for (int i = 0; i < posts.length(); i++) {
                      // A bad item is skipped and the loop moves on, since a missing key makes
                      // getString throw; only "rating" is optional and becomes 0 when it is absent
                      // or not numeric.
                      try {

                        JSONObject post = posts.getJSONObject(i);
                        MerchantListmodule ml = new MerchantListmodule();
                        // getString turns a JSON null into the text "null", which onBindViewHolder
                        // checks for to show placeholders.
                        ml.setName(post.getString("name"));
                        ml.setMobile(post.getString("mobile"));
                        ml.setEmail(post.getString("email"));
                        ml.setAddress(post.getString("address"));
                        ml.setPinno(post.getString("pincode"));
                        ml.setImg(post.getString("imgPath"));
                        ml.setmId(post.getString("mId"));
                        ml.setCityname(post.getString("city"));
                        ml.setAvailablity(post.getString("availablity"));
                        ml.setRating((float) post.optDouble("rating", 0));

                        productArrayList.add(ml);

                        merchatListAdpater =
                            new MerchatListAdpater(getApplicationContext(), productArrayList);
                        LinearLayoutManager linearLayoutManager2 =
                            new LinearLayoutManager(getApplicationContext());
                        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
                        merchantlistecyclerview.setLayoutManager(linearLayoutManager2);
                        // Detaching first makes the RecyclerView drop the previous adapter's views
                        // before the new adapter binds.
                        merchantlistecyclerview.setAdapter(null);
                        merchantlistecyclerview.setAdapter(merchatListAdpater);
                        merchatListAdpater.notifyDataSetChanged();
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
                // Network and HTTP errors only hide the spinner; no message is shown and the list
                // keeps what it had.
                progressDialog.cancel();
              }
            }) {
          @Override
          public String getBodyContentType() {
            // Volley sends the map from getParams as a URL-encoded form body, which matches this
            // content type.
            return "application/x-www-form-urlencoded; charset=UTF-8";
          }

          @Override
          protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("name", "");
            params.put("catid", maincatid);
            params.put("sCatid", subcatid);
            Log.d("parammm", params.toString());
            return params;
          }
        };

    // A new queue is created for this single request, whereas the search path reuses the queue
    // held by VolleySingleton.
    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
    requestQueue.add(stringRequest);
  }

  /**
   * Same parse-and-rebind flow as getDatas, except that "name" carries the trimmed search text the
   * text watcher stored in strsearchmembers just before calling this.
   */
  private void getSearchedData() {
    // only the newest search keeps a spinner; each response cancels the one in this field
    if (progressDialog != null) progressDialog.cancel();
    progressDialog = new ProgressDialog(MerchantList.this);
    progressDialog.setCancelable(true);
    progressDialog.setMessage("Please Wait Loading ...");
    progressDialog.show();

    StringRequest stringRequest =
        new StringRequest(
            Request.Method.POST,
            url,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                Log.d("pritn", response);
                try {
                  JSONObject jsonObject = new JSONObject(response);
                  String status = jsonObject.getString("status");

                  if (status.equals("0")) {
                    progressDialog.cancel();
                    Toast.makeText(MerchantList.this, "No Data Found", Toast.LENGTH_SHORT).show();
                  } else if (status.equals("1")) {
                    progressDialog.cancel();
                    JSONArray posts = jsonObject.getJSONArray("details");
                    // When requests overlap, responses are applied in the order they arrive, so
                    // the last one to arrive decides the rows shown, because each clears and
                    // refills the shared list.
                    productArrayList.clear();
                    for (int i = 0; i < posts.length(); i++) {
                      try {

                        JSONObject post = posts.getJSONObject(i);
                        MerchantListmodule ml = new MerchantListmodule();
                        ml.setName(post.getString("name"));
                        ml.setMobile(post.getString("mobile"));
                        ml.setEmail(post.getString("email"));
                        ml.setAddress(post.getString("address"));
                        ml.setPinno(post.getString("pincode"));
                        ml.setImg(post.getString("imgPath"));
                        ml.setmId(post.getString("mId"));
                        ml.setCityname(post.getString("city"));
                        ml.setAvailablity(post.getString("availablity"));
                        ml.setRating((float) post.optDouble("rating", 0));

                        productArrayList.add(ml);

                        merchatListAdpater =
                            new MerchatListAdpater(getApplicationContext(), productArrayList);
                        LinearLayoutManager linearLayoutManager2 =
                            new LinearLayoutManager(getApplicationContext());
                        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
                        merchantlistecyclerview.setLayoutManager(linearLayoutManager2);
                        merchantlistecyclerview.setAdapter(null);
                        merchantlistecyclerview.setAdapter(merchatListAdpater);
                        merchatListAdpater.notifyDataSetChanged();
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
            }) {
          @Override
          public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
          }

          @Override
          protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            // Volley reads this while building the body at send time, so a request still waiting
            // in the queue sends the most recently typed text.
            params.put("name", strsearchmembers);
            params.put("catid", maincatid);
            params.put("sCatid", subcatid);

            return params;
          }
        };

    VolleySingleton.getInstance(this).getRequestQueue().add(stringRequest);
  }

  /**
   * Row adapter over the list it is given; it keeps the reference rather than a copy, so clearing
   * and refilling productArrayList changes what it reports.
   */
  public class MerchatListAdpater extends RecyclerView.Adapter<MerchatListAdpater.ViewHolder> {

    private List<MerchantListmodule> list;
    private Context context;

    /**
     * The activity passes its application context here, which is used for inflation, Picasso and
     * toasts; screen launches go through the enclosing activity's startActivity.
     */
    public MerchatListAdpater(Context context, ArrayList<MerchantListmodule> list) {
      this.context = context;
      this.list = list;
    }

    /**
     * Caches one row's views. The view named merchntimgaddress is the ImageView with id
     * txt_address, and the address text lives in the TextView with id textadrees.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
      TextView txt_name, txt_address, txt_email, txt_mobile, txt_pincode, availability_merchant, mId,textavailble;
      ImageView merchntimg;

      ImageView share, pay, feedback, call,merchntimgaddress;
      LinearLayout linearsubcat, locatemerchant, lim;
      RatingBar showratings;
      FloatingActionButton adminaddeventbtn;
      String ReferralCount = UrlClass.url + "/Account/ReferralCount";

      public ViewHolder(View itemView) {
        super(itemView);
        textavailble = itemView.findViewById(R.id.textavailble);
        availability_merchant = itemView.findViewById(R.id.availability_merchant);
        mId = itemView.findViewById(R.id.mId);
        txt_name = itemView.findViewById(R.id.txt_name);
        txt_mobile = itemView.findViewById(R.id.txt_mobile);
        txt_email = itemView.findViewById(R.id.txt_email);
        merchntimgaddress = itemView.findViewById(R.id.txt_address);
        txt_address = itemView.findViewById(R.id.textadrees);

        txt_pincode = itemView.findViewById(R.id.txt_pincode);
        merchntimg = itemView.findViewById(R.id.merchntimg);
        locatemerchant = itemView.findViewById(R.id.locatemerchant);
        lim = itemView.findViewById(R.id.lim);
        share = itemView.findViewById(R.id.share);
        pay = itemView.findViewById(R.id.pay);

        feedback = itemView.findViewById(R.id.feedback);
        call = itemView.findViewById(R.id.call);
        showratings = itemView.findViewById(R.id.showratings);

      }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View itemView =
          LayoutInflater.from(context).inflate(R.layout.result_data, parent, false);

      return new ViewHolder(itemView);
    }

    /**
     * These are adapter-wide fields, not per row: imgurl is scratch space for the current bind,
     * and MID is overwritten by every bind with a real id and later read by givefeeback's params.
     */
    String imgurl, MID;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

      final MerchantListmodule ml = list.get(i);
      viewHolder.availability_merchant.setText(ml.getAvailablity());
// The same availability text goes into two views; availability_merchant is the one the row click
// reads back to decide whether to open the merchant.
viewHolder.textavailble.setText(ml.getAvailablity());
      viewHolder.showratings.setRating(ml.getRating());

      // A JSON null id arrives as "null"; the id view is then blanked and MID keeps whatever value
      // it held before.
      if (ml.getmId().equals("null")) {
        viewHolder.mId.setText("");
      } else {
        viewHolder.mId.setText(ml.getmId());
        MID = viewHolder.mId.getText().toString().trim();
      }
      // Every text field follows the same rule: the string "null" becomes "No Data", and anything
      // else, including an empty string, is shown as it is.
      if (ml.getName().equals("null")) {
        viewHolder.txt_name.setText("No Data");
      } else {
        viewHolder.txt_name.setText(ml.getName());
      }

      if (ml.getAddress().equals("null")) {
        viewHolder.txt_address.setText("No Data");
      } else {
        viewHolder.txt_address.setText(ml.getAddress());
      }
      if (ml.getEmail().equals("null")) {
        viewHolder.txt_email.setText("No Data");
      } else {
        viewHolder.txt_email.setText(ml.getEmail());
      }
      if (ml.getPinno().equals("null")) {
        viewHolder.txt_pincode.setText("No Data");
      } else {
        viewHolder.txt_pincode.setText(ml.getPinno());
      }
      if (ml.getMobile().equals("null")) {
        viewHolder.txt_mobile.setText("No Data");
      } else {
        viewHolder.txt_mobile.setText(ml.getMobile());
      }
      imgurl = ml.getImg();
      // An empty imgPath loads the fallback image at UrlClass.imgurl; otherwise the path is
      // appended to the base url, so the server has to send it relative to that base.
      if (imgurl.equals("")) {
        Picasso.with(context)
            .load(UrlClass.imgurl)
            .into(viewHolder.merchntimg);
      } else {

        Picasso.with(context)
            .load(UrlClass.url + imgurl)
            .into(viewHolder.merchntimg);
      }

      // Ids and texts are read back from this holder's views at click time, so they match the item
      // bound to the holder when clicked, even after it has been recycled.
      viewHolder.lim.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only the exact text "Open" after trimming opens the product screen; "open" or any
              // other value shows the unavailable toast. UrlClass.merchantid is written before the
              // check, so it changes in both branches.
              String str_availmerchant = viewHolder.availability_merchant.getText().toString().trim();
              UrlClass.merchantid = viewHolder.mId.getText().toString().trim();
              if (str_availmerchant.equals("Open")) {
                UrlClass.merchantid = viewHolder.mId.getText().toString().trim();
                startActivity(
                    new Intent(
                        context,
                        MerchantProductForUser.class));
              } else {
                Toast.makeText(
                    context,
                    "Sorry ! Merchant Services Are Not Available Right Now.",
                    Toast.LENGTH_SHORT)
                    .show();
              }
            }
          });
      viewHolder.call.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // ACTION_DIAL opens the dialer with the number filled in and does not place the
              // call; when the row shows "No Data", that text is passed as the number.
              startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",viewHolder.txt_mobile.getText().toString().trim(),null)));
            }
          });

      viewHolder.feedback.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // rate the merchant of this row, not the last bound one
              MID = viewHolder.mId.getText().toString().trim();
              feedback();
            }
          });

      viewHolder.share.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent shareIntent = new Intent(Intent.ACTION_SEND);
              shareIntent.setType("text/plain");
              shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Galdavo");
              // Built from the texts on screen, so any "No Data" placeholders appear in the shared
              // message.
              String str =
                  "\n"+"Let me recommend you GALDAVO merchants "+"\n"+"Merchant Name: " + viewHolder.txt_name.getText().toString() + "\n"+" Merchant Email ID: " +viewHolder.txt_email.getText().toString() +"\n"+" Merchant Contact No. "+viewHolder.txt_mobile.getText().toString() +"\n"+" Mechant Address: " + viewHolder.txt_address.getText().toString()+ "\n\n";

              shareIntent.putExtra(Intent.EXTRA_TEXT, str);
              startActivity(Intent.createChooser(shareIntent, "choose one"));
            }
          });

      viewHolder.merchntimgaddress.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  try {
                    String getaddress = viewHolder.txt_address.getText().toString().trim();
                    // The Geocoder lookup blocks inside the click handler; a thrown failure is
                    // caught below and shown as the toast, while zero matches does nothing.
                    List<Address> address =
                            (new Geocoder(context))
                                    .getFromLocationName(getaddress, 1);
                    if (address.size() > 0) {
                      double lat = address.get(0).getLatitude();
                      double lng = address.get(0).getLongitude();
                      // For coordinates 12.5 and 77.6 the URI is geo:12.5,77.6?q=12.5,77.6(address
                      // text), which asks a maps app for a pin at that point labelled with the
                      // address.
                      String geoUri =
                              "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "("
                                      +viewHolder.txt_address.getText().toString().trim()+ ")";
                      Intent mapvisit = new Intent(Intent.ACTION_VIEW,
                              Uri.parse(geoUri));
                       startActivity(mapvisit);
                    }
                  } catch (Exception ex) {
                    Toast.makeText(context,"Sorry! Address not found",Toast.LENGTH_SHORT).show();
                  }
                }
              });


      viewHolder.pay.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The merchant id and a payment flag of "1" go through static UrlClass fields rather
              // than intent extras, and both are set before the screen starts.
              UrlClass.mId = viewHolder.mId.getText().toString();
              UrlClass.flagtosetpayment = "1";

              startActivity(new Intent(MerchantList.this, PayActivity.class));
            }
          });
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    String feedbackurl = UrlClass.url + "/account/AddRating";
    Float ratingvalue[];

    /**
     * Builds a non-cancelable confirm dialog around a RatingBar. ratingvalue is a one-element
     * array so the anonymous listener can write into it, and the positive button calls
     * givefeeback, which reads it.
     */
    private void feedback() {

      LayoutInflater inflater = getLayoutInflater();
      View view = inflater.inflate(R.layout.feedback_layout, null);
      RatingBar showrate = view.findViewById(R.id.rating);

      // A new array is made for each dialog; if the user never moves the bar, the element stays
      // null and the rating is sent as the text "null".
      ratingvalue = new Float[1];
      showrate.setOnRatingBarChangeListener(
          new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
              ratingvalue[0] = ratingBar.getRating();
            }
          });

      AlertDialog.Builder builder = new AlertDialog.Builder(MerchantList.this);
      builder.setTitle("Please Confirm ");
      builder.setView(view);
      builder.setCancelable(false);
      builder.setNegativeButton(
          "Cancel",
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
            }
          });
      builder.setPositiveButton(
          "Rate Merchant",
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              givefeeback();
              dialogInterface.dismiss();
            }
          });
      AlertDialog dialog = builder.create();
      dialog.show();
    }

    /**
     * POSTs loginId, MID and the chosen rating to the AddRating endpoint, then shows the server's
     * "message" for status "0" (long toast) or "1" (short toast).
     */
    private void givefeeback() {
      progressDialog = new ProgressDialog(MerchantList.this);
      progressDialog.setCancelable(true);
      progressDialog.setMessage("Please Wait Loading ...");
      progressDialog.show();

      StringRequest stringRequest =
          new StringRequest(
              Request.Method.POST,
              feedbackurl,
              new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                  try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // "message" is required as well; a body with only a status throws, and the
                    // toast then shows the exception text.
                    String message = jsonObject.getString("message");
                    Log.d("statusz", status);
                    if (status.equals("0")) {

                      progressDialog.cancel();
                      Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                    } else if (status.equals("1")) {

                      progressDialog.cancel();
                      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                  } catch (JSONException e) {
                    Toast.makeText(context, "No Data Found" + e, Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                  }
                }
              },
              new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                  Toast.makeText(context, "No Data" + error, Toast.LENGTH_SHORT).show();
                  progressDialog.cancel();
                }
              }) {
            @Override
            public String getBodyContentType() {
              return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
              Map<String, String> params = new HashMap<>();

              params.put("loginId", UrlClass.loginid);
              params.put("merchantId", MID);
              params.put("rating", String.valueOf(ratingvalue[0]));
              Log.d("rate", String.valueOf(ratingvalue[0]));

              return params;
            }
          };
      // Each attempt times out after 50,000 ms, and retry rethrows the error, so the first timeout
      // or failure goes straight to the error listener with no further attempt.
      stringRequest.setRetryPolicy(
          new RetryPolicy() {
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

      RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
      requestQueue.add(stringRequest);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        finish();
        break;
    }
    // Other menu items fall through to the default handling; the home case also reaches it after
    // finish.
    return super.onOptionsItemSelected(item);
  }
}
