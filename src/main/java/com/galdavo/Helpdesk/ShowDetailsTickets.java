/*
 * Shows one help ticket's subject, message and reply. On creation it posts the stored login id to
 * the help-tickets endpoint, reads the Tickets array, and takes the entry at the index the list
 * screen saved in UrlClass.positionofhelpticket. The result is only right while the server returns
 * tickets in the same order both times. The chosen ticket becomes a one-item list shown through
 * Helpdetailsticketsadapter.
 */
package com.galdavo.Helpdesk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowDetailsTickets extends AppCompatActivity {
    RecyclerView helpdetailrecyclerview;
    ProgressDialog progressDialog;
    String url = UrlClass.url + "/Account/HelpTickets";
    ArrayList<ViewTicketsmodule> viewticketarrylist = new ArrayList<ViewTicketsmodule>();
    Helpdetailsticketsadapter helpdetailsticketsadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details_tickets);
        helpdetailrecyclerview = findViewById(R.id.helpdetailrecyclerview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadSelectedTicket();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up starts a fresh ticket list, which fetches the tickets again, and closes this screen.
        if (id == android.R.id.home) {
            startActivity(new Intent(ShowDetailsTickets.this, ViewTickets.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSelectedTicket() {
        progressDialog = new ProgressDialog(ShowDetailsTickets.this);
        // The user can dismiss the dialog with back. The request keeps running, and its callback
        // still fills the view.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("pritn", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // A "0" status shows a toast and leaves the screen empty. A "1" status reads
                    // the Tickets array. A missing status or an unparsable body ends in the outer
                    // catch, which only closes the dialog.
                    if (status.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(ShowDetailsTickets.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        progressDialog.cancel();
                        JSONArray jsonArray = jsonObject.getJSONArray("Tickets");
                        // Clearing first means the list holds only this response's ticket.
                        viewticketarrylist.clear();
                        // Only the ticket selected in the list is shown
                        for (int u = 0; u < 1; u++) {
                            try {
                                // The JSONException is caught below and nothing is shown if the
                                // stored index is past the end of the array or the entry lacks
                                // subject, message or reply, because getString throws on a missing
                                // key. For example, a stored index of 3 with a three-ticket array
                                // finds no entry.
                                JSONObject ticketObject = jsonArray.getJSONObject(UrlClass.positionofhelpticket);

                                ViewTicketsmodule ticket = new ViewTicketsmodule();
                                ticket.setSubject(ticketObject.getString("subject"));
                                ticket.setMessage(ticketObject.getString("message"));
                                ticket.setReply(ticketObject.getString("reply"));

                                viewticketarrylist.add(ticket);
                                // The view is set up only after a ticket was parsed, and the new
                                // adapter wraps the list just filled, so its one ticket is the
                                // only row.
                                helpdetailsticketsadapter = new Helpdetailsticketsadapter(ShowDetailsTickets.this, viewticketarrylist);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                                helpdetailrecyclerview.setLayoutManager(layoutManager);
                                helpdetailrecyclerview.setAdapter(null);
                                helpdetailrecyclerview.setAdapter(helpdetailsticketsadapter);
                                helpdetailsticketsadapter.notifyDataSetChanged();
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the login id from UrlClass is sent, as a urlencoded form body matching
                // getBodyContentType.
                params.put("loginid", UrlClass.loginid);

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        // A new queue is built for each load. Volley delivers the callbacks on the main thread,
        // which is why they can update views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
