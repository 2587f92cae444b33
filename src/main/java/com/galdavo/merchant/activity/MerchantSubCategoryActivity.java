/*
 * Lists the subcategories of one category in a three-column grid and lets the user narrow them by
 * name. onCreate reads the "cate_id" extra, hooks the search box to filter and calls getDatas,
 * which POSTs the id as categoryId and fills productArrayList from the "details" array. filter
 * hands the adapter a subset and leaves productArrayList whole, so clearing the box brings every
 * row back. Tapping a tile opens MerchantList with both ids as extras and puts the tile's image
 * address in UrlClass.imgurl.
 */
package com.galdavo.merchant.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.Module.Product;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantSubCategoryActivity extends AppCompatActivity {

     private static int SELECT_FILE = 1;
     private static int REQUEST_CAMERA, CROP_IMAGE_SIZE = 200, REQUEST_CROP_PICTURE = 2;
     private static final int RESULT_LOAD_IMAGE = 1;
     private static int CROP_IMAGE_HIGHLIGHT_COLOR = 1789347572;

    private final int GALLERY_ACTIVITY_CODE = 200;
    private final int RESULT_CROP = 400;


     EditText edit_querysrch;

    private AdView adView ;
    ActionBar actionBar;
    AdRequest adRequest;



    ImageView backbtnsub,imgcrop,profile_image;
    /**
     * Comes from the launching intent's "cate_id" extra; it is sent as categoryId and passed on as
     * maincatid.
     */
    String catid;

    RecyclerView subcat,maincat;

    String name;

    String url = UrlClass.url + "/Account/SubCategory";
    String maincaturl = UrlClass.url + "/Account/Category";
    Button srech;
    TextView walletamount;
    double valueamount;

    /**
     * Full result list. The adapter starts out holding this reference, and filter later switches
     * it to filtered copies.
     */
    ArrayList<Product> productArrayList = new ArrayList<>();
    ProductAdapter productAdapter;
    String strBase64;
    ProgressDialog progressDialog;
    ShimmerFrameLayout shimmer_view_containermaincat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_sub_category);
        maincat = findViewById(R.id.maincat);
        subcat = findViewById(R.id.subcat);
        edit_querysrch=findViewById(R.id.edit_querysrch);
        srech=findViewById(R.id.serch);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //**************************************Search*******************************

        edit_querysrch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // Read before getDatas, which needs it for the request body; if the extra is absent, catid
        // is null.
        catid = getIntent().getStringExtra("cate_id");

        getDatas();


    }

    @Override
    public void onPause() {
        // The null checks keep these lifecycle hooks from doing anything while no ad view is set.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Matches subcategory names as case-insensitive substrings. For example, "sh" keeps "Shoes"
     * and "Fresh Fish", and an empty string keeps every row. Clicks read ids from the bound view,
     * so a filtered tile still opens its own subcategory.
     */
    private void filter(String text) {
        // nothing loaded yet, so there is no adapter to filter
        if (productAdapter == null) {
            return;
        }
        ArrayList<Product> filteredList = new ArrayList<>();
        for (Product item : productArrayList) {
            if (item.getSubcatname().toLowerCase().contains(text.toLowerCase())){

                filteredList.add(item);
            }
        }
        // Points the adapter at the new list without copying it, so the full productArrayList
        // stays untouched for the next search.
        productAdapter.filterList(filteredList);
        subcat.setAdapter(productAdapter);
    }

    /**
     * With status "1" the dialog is cancelled inside the row loop, so an empty "details" array
     * leaves it showing until the user dismisses it. Status "0", parse failures and network errors
     * cancel it directly.
     */
    private void getDatas() {
        progressDialog = new ProgressDialog(MerchantSubCategoryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusz = jsonObject.getString("status");
                    Log.d("statusz", statusz);
                    if (statusz.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(MerchantSubCategoryActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();

                    } else if (statusz.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        // Rows are added without clearing productArrayList first, so every call of
                        // getDatas adds to what is already there.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row has its own try, so a row missing idno, subCategoryName or
                            // iconpath is skipped and the loop goes on.
                            try {

                                JSONObject object = jsonArray.getJSONObject(i);
                                Product product = new Product();

                                product.setSubcatid(object.getString("idno"));
                                product.setSubcatname(object.getString("subCategoryName"));
                                product.setIconpathsubcat(object.getString("iconpath"));
                                productArrayList.add(product);

                                // This runs once per row. Each pass builds a new adapter over the
                                // same full list, so the last pass shows every parsed row.
                                productAdapter = new ProductAdapter(getApplicationContext(), productArrayList);
                                // Three columns, so seven subcategories fill rows of 3, 3 and 1.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                subcat.setLayoutManager(gridLayoutManager);
                                subcat.setAdapter(null);
                                subcat.setAdapter(productAdapter);
                                productAdapter.notifyDataSetChanged();
                                progressDialog.cancel();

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
                params.put("categoryId", catid);
                return params;
            }
        };
        // Builds a new RequestQueue from the application context for this call rather than going
        // through VolleySingleton.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

                   //***** Action Bar *********\\

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds Product items to subcatlayout tiles. The list it shows can be swapped by filterList,
     * and each tile's click handler reads the subcategory id back from the tile.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private Context context;
        private List<Product> list;
        /**
         * Scratch value rewritten on every bind; it holds only the last bound tile's icon path.
         */
        String imgurl;

        public ProductAdapter(Context context, ArrayList<Product> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.subcatlayout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ProductAdapter.ViewHolder viewHolder, int position) {
            final Product subcategory = list.get(position);
             viewHolder.nameproduct.setText(subcategory.getSubcatname());
             viewHolder.nameproductid.setText(subcategory.getSubcatid());

            imgurl=subcategory.getIconpathsubcat();
            // An empty path shows the launcher icon directly. Otherwise Picasso skips its memory
            // and disk caches, so each bind fetches the icon again and shows the launcher icon
            // while it loads.
            if (imgurl.equals("")){
                viewHolder.maincatimg.setImageResource(R.mipmap.ic_launcher);
            }else {
                Picasso.with(context)
                        .load(UrlClass.url+imgurl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE ).networkPolicy(NetworkPolicy.NO_CACHE )
                        .placeholder(R.mipmap.ic_launcher)
                        .into(viewHolder.maincatimg);
            }

            // The id comes from the bound TextView and is trimmed, so it matches the tile being
            // shown even after filtering.
            viewHolder.linearsubcat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(MerchantSubCategoryActivity.this, MerchantList.class);
                    intent.putExtra("maincatid", catid);
                    intent.putExtra("subcatid", viewHolder.nameproductid.getText().toString().trim());
                    // Set before startActivity, so the full image address is in place when
                    // MerchantList is created.
                    UrlClass.imgurl=UrlClass.url+subcategory.getIconpathsubcat();
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Swaps the list reference and redraws; the caller keeps ownership of both the old list
         * and the new one.
         */
        public void filterList(ArrayList<Product> filteredList) {
            list = filteredList;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  priceproduct, quantityproduct, nameproduct, nameproductid;
            ImageView maincatimg,checkdislikeheart, imageviewsproductlist;
            LinearLayout linearsubcat;
            FloatingActionButton adminaddeventbtn;

            public ViewHolder(View view) {
                super(view);
                nameproduct =  view.findViewById(R.id.subcatname);
                nameproductid = view.findViewById(R.id.subcatid);
                maincatimg = view.findViewById(R.id.subcatimg);
                linearsubcat =  view.findViewById(R.id.linearsubcat);

            }

        }
    }



}
