/*
 * Sends one POST with a JSON string body through the shared Volley queue and hands the reply text
 * to a single listener. Build it with the URL, body and a context, call setOnResponseListener,
 * then sendPostRequest. The listener gets the response body on success, or null after Volley
 * reports an error. The listener is read only when the answer arrives, so it has to be set before
 * then.
 */
package com.galdavo.serviceclasses;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galdavo.utils.VolleySingleton;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The POST twin of VolleyGetRequest: sends a JSON body with the same headers; the listener
 * receives the answer's body, or null on any error.
 */
public class VolleyPostRequest {

    private ResponseListener mResponseListener;
    private final String url;
    private final String jsonBody;
    private final Context mContext;

    public VolleyPostRequest(String url, String jsonBody, Context context) {
        this.url = url;
        this.jsonBody = jsonBody;
        this.mContext = context;
    }

    public interface ResponseListener {
        void setStringData(String jsonObject);
    }

    public void setOnResponseListener(ResponseListener responseListener) {
        mResponseListener = responseListener;
    }

    public void sendPostRequest() {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> mResponseListener.setStringData(response),
                error -> {
                    VolleyLog.d("volley", "Error: " + error.getMessage());
                    // Every failure reaches the listener as null, whether it is a timeout or an
                    // HTTP error, so callers can only tell an error by that null.
                    mResponseListener.setStringData(null);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("ConsumerKey", "YOUR_CONSUMER_KEY");
                headers.put("ConsumerSecret", "YOUR_CONSUMER_SECRET");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Encoded as UTF-8 to match the charset declared in getBodyContentType.
                return jsonBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        // The first attempt gets 50000 ms and there is one retry; with multiplier 1.0 the retry's
        // timeout grows by 50000 × 1.0 to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // Only queued here, so this method returns at once and the listener fires later.
        VolleySingleton.getInstance(mContext).getRequestQueue().add(request);
    }
}
