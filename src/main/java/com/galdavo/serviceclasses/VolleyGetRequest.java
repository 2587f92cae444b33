/*
 * Sends an HTTP GET through the shared Volley request queue and hands the body back to a
 * caller-supplied listener. A caller builds it with a URL and context, registers a
 * ResponseListener with setOnResponseListener, then calls sendGetRequest. The listener receives
 * the response text on success or null on any error. It must be set before sending, since both
 * callbacks call it directly.
 */
package com.galdavo.serviceclasses;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galdavo.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class VolleyGetRequest {

    private ResponseListener mResponseListener;

    private String url;

    private Context mContext;

    public VolleyGetRequest(String url, Context context) {
        this.url = url;
        this.mContext = context;
    }

    /**
     * Callback method that an activity must implement in order to receive response
     */
    public interface ResponseListener {

        /**
         * Receives the raw body text, or null when the request failed; nothing is parsed here
         * despite the parameter name.
         */
        void setStringData(String jsonObject);
    }

    /**
     * Sets the listener for this class to the ResponseListener passed in
     *
     * @param responseListener a ResponseListener reference
     */
    public void setOnResponseListener(ResponseListener responseListener) {
        mResponseListener = responseListener;
    }

    public void sendGetRequest() {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    // A null body triggers no callback at all, so in that case the listener hears
                    // nothing.
                    @Override
                    public void onResponse(String response) {

                        //On succesful reponse, pass the response string to mResponseListener
                        if (response != null)
                            mResponseListener.setStringData(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("volley", "Error: " + error.getMessage());
                // Passing null lets the listener tell a failure apart from a real body.
                mResponseListener.setStringData(null);
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers are rebuilt each time Volley asks for them, sending a JSON content
                // type plus ConsumerKey and ConsumerSecret values.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("ConsumerKey", "YOUR_CONSUMER_KEY");
                headers.put("ConsumerSecret", "YOUR_CONSUMER_SECRET");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // 50000 ms timeout with one retry; Volley adds timeout times multiplier per retry, so the
        // retry waits 50000 + 50000 = 100000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));

        // Enqueuing returns at once, and the listener is called later when Volley delivers the
        // result.
        VolleySingleton.getInstance(mContext).getRequestQueue().add(jsonObjectRequest);
    }
}
