/*
 * Posts the signed-in user's loginid to the NotificationList endpoint and turns each entry of the
 * reply's "details" array into one three-line row of title, message and date. The request is sent
 * once, from onCreate. Until its reply is parsed the list has no adapter, so the empty view stays
 * up; it also stays up when the array is empty or the reply cannot be parsed.
 */
package com.galdavo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's notifications, newest first as the server gives them; the list shows its empty text
 * while there are none.
 */
public class NotificationsActivity extends AppCompatActivity {
    /**
     * Built from UrlClass.url when the activity object is constructed, so the base url must
     * already be set when this screen opens.
     */
    String notificationList = UrlClass.url + "/Account/NotificationList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ListView list = findViewById(R.id.notification_list);
        list.setEmptyView(findViewById(R.id.notification_empty));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, notificationList, response -> {
            try {
                JSONArray details = new JSONObject(response).getJSONArray("details");
                ArrayList<String> rows = new ArrayList<>();
                for (int i = 0; i < details.length(); i++) {
                    JSONObject row = details.getJSONObject(i);
                    // getString throws when any entry lacks title, message or date; the catch then
                    // drops every row, because the adapter is only set after the loop.
                    rows.add(row.getString("title") + "\n" + row.getString("message") + "\n" + row.getString("date"));
                }
                list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so loginid is read at
                // send time, not when the request object is created.
                params.put("loginid", UrlClass.loginid);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
