/*
 * Builds a product from four inputs: name, description, price and an image picked from the device.
 * It sends them as a form POST to /Account/AddProduct. Tapping the image opens a content picker,
 * and onActivityResult keeps the chosen Uri and shows it. The add button checks the required
 * fields and then calls AddProduct. That method Base64-encodes the image through
 * GalleryMerchants.encodeImage, shows a progress dialog and queues the request. The response
 * closes the screen only when the server reports status "1".
 */
package com.galdavo.merchant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a product to the logged-in merchant's list: name, description, price and an optional image.
 */
public class AddProductMerchant extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to tell the image pick apart from other results.
     */
    static final int PICK_IMAGE = 1;
    /**
     * Built when the activity is created, from whatever UrlClass.url holds at that moment.
     */
    String url = UrlClass.url + "/Account/AddProduct";
    EditText productname, productdescription, productprice;
    ImageView productimage;
    Uri imageUri;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_merchant);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        productname = findViewById(R.id.productname);
        productdescription = findViewById(R.id.productdescription);
        productprice = findViewById(R.id.productprice);
        productimage = findViewById(R.id.productimage);
        Button addproduct = findViewById(R.id.addproduct);
        productimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT without EXTRA_ALLOW_MULTIPLE, so at most one image comes
                // back, in data.getData().
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and price are required, and whitespace alone counts as empty. The
                // description may be blank, and the price is not checked as a number here.
                if (productname.getText().toString().trim().isEmpty() || productprice.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddProductMerchant.this, "Please enter the product name and price", Toast.LENGTH_SHORT).show();
                } else {
                    AddProduct();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the earlier image and Uri in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            productimage.setImageURI(imageUri);
        }
    }

    private void AddProduct() {
        // The image is encoded once, on the main thread, before the request is built. With no
        // image picked, mpImg is sent as an empty string.
        final String image = imageUri == null ? "" : GalleryMerchants.encodeImage(this, imageUri);
        // A new dialog for each submit. Both the response and the error path dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // valid JSON.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(AddProductMerchant.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Any status other than "1" keeps the screen open with its fields
                            // filled, so the user can change them and resend. The server's message
                            // is shown in both cases.
                            if (jsonObject.getString("status").equals("1")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed body ends here with no message to the user, since the
                            // toast above is never reached.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(AddProductMerchant.this, "Product not added", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so the text fields are read at send
                // time rather than at the moment of the tap.
                Map<String, String> params = new HashMap<>();
                // merchantId comes from the static UrlClass.loginid, not from anything on this
                // screen.
                params.put("merchantId", UrlClass.loginid);
                params.put("mpName", productname.getText().toString().trim());
                params.put("mpDesc", productdescription.getText().toString().trim());
                params.put("mpPrice", productprice.getText().toString().trim());
                params.put("mpImg", image);
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Form encoding, which matches the key/value pairs from getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each submit creates its own request queue.
        Volley.newRequestQueue(getApplicationContext()).add(postRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
