/*
 * The merchant's image gallery. The pick button adds images to selectedImagesUri, the list the
 * horizontal RecyclerView shows, and the cross on each item removes it again. The upload button
 * sends every selected image as its own form POST to /Account/UploadMerchantImage, each carrying
 * merchantId and a Base64 JPEG. The pending counter keeps the progress dialog up until every one
 * of those requests has answered. Images the server accepts leave the list, while failed ones stay
 * for another try. encodeImage is package-static, so AddProductMerchant reuses it.
 */
package com.galdavo.merchant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant's gallery: picks images, shows them in a strip and uploads them one request each.
 */
public class GalleryMerchants extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult so only this picker's result is read.
     */
    static final int PICK_IMAGES = 1;
    String url = UrlClass.url + "/Account/UploadMerchantImage";
    /**
     * This list is shared by reference with the adapter and each holder. Changes made here or in
     * the holders show up once notifyDataSetChanged runs.
     */
    ArrayList<Uri> selectedImagesUri = new ArrayList<>();
    TrainerImagesAdapter trainerImagesAdapter;
    RecyclerView selectedimages;
    ProgressDialog progressDialog;
    /**
     * Number of upload requests still waiting for a response or an error. uploaded() counts it
     * down.
     */
    int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_merchants);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        selectedimages = findViewById(R.id.selectedimages);
        selectedimages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        trainerImagesAdapter = new TrainerImagesAdapter(this, selectedImagesUri, selectedImagesUri);
        selectedimages.setAdapter(trainerImagesAdapter);
        Button pickimages = findViewById(R.id.pickimages);
        Button uploadimages = findViewById(R.id.uploadimages);
        pickimages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // When several images are chosen they come back in ClipData, and a single choice
                // arrives in getData().
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGES);
            }
        });
        uploadimages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImagesUri.isEmpty()) {
                    Toast.makeText(GalleryMerchants.this, "Please select images", Toast.LENGTH_SHORT).show();
                } else {
                    UploadImages();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // Picks are appended, not replaced, and duplicates are not filtered. The same image
            // picked twice appears twice and is uploaded twice.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    selectedImagesUri.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                selectedImagesUri.add(data.getData());
            }
            trainerImagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * JPEG at quality 50, then Base64, as the profile picture is sent; null if it can't be read.
     */
    static String encodeImage(Context context, Uri uri) {
        try {
            // Decodes the whole image at full size before compressing it.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 50, whatever the source format was; a PNG, for example, comes out as
            // JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void UploadImages() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Uploading ...");
        progressDialog.show();
        // The copy fixes which images go up at tap time. Responses then remove entries from the
        // live list without touching this one.
        final ArrayList<Uri> uploading = new ArrayList<>(selectedImagesUri);
        // With 3 images, pending starts at 3, and the dialog closes after the third callback,
        // success or error alike.
        pending = uploading.size();
        // One queue serves the whole batch, and every request is added before any response can
        // arrive on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        for (final Uri uri : uploading) {
            // Each image is encoded on the main thread, one after another, before its request is
            // queued.
            final String image = encodeImage(this, uri);
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("status").equals("1")) {
                                    // Only images the server accepted leave the selection.
                                    // remove(uri) takes out the first equal entry, so one
                                    // duplicate stays.
                                    selectedImagesUri.remove(uri);
                                    trainerImagesAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(GalleryMerchants.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Called after the try/catch, so even a malformed body counts this
                            // request as finished.
                            uploaded();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(GalleryMerchants.this, "Image not uploaded", Toast.LENGTH_SHORT).show();
                            // Errors count down too; otherwise pending would never reach 0 and the
                            // dialog would stay up.
                            uploaded();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("merchantId", UrlClass.loginid);
                    params.put("image", image);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            requestQueue.add(postRequest);
        }
    }

    private void uploaded() {
        // Pre-decrement: with pending at 1, the value becomes 0 and the dialog is dismissed on
        // that same call.
        if (--pending == 0) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One picked image in the strip; tapping its cross takes it out of the selection.
     */
    public static class selectedImageForPostBoardHolder extends RecyclerView.ViewHolder {
        ImageView selectedimage, removeimage;

        public selectedImageForPostBoardHolder(View itemView) {
            super(itemView);
            selectedimage = itemView.findViewById(R.id.selectedimage);
            removeimage = itemView.findViewById(R.id.removeimage);
        }

        /**
         * The listener captures the Uri, not the position, so a tap removes that image even after
         * the list has shifted.
         */
        public void onBindView(final TrainerImagesAdapter adapter, final ArrayList<Uri> selectedImagesUri, final Uri uri, int position) {
            selectedimage.setImageURI(uri);
            removeimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedImagesUri.remove(uri);
                    // Redraws the whole strip, since the removed item's index is not passed on.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
