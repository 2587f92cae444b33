/*
 * Fetches the current login's help tickets and shows them as a tappable list. On creation it opens
 * a progress dialog and posts the login id to the help-tickets endpoint. On a "1" status, each
 * entry of the Tickets array becomes a ViewTicketsmodule with date, status, subject and id, and
 * Helpticketsadapter renders them. The adapter stores the index of the tapped row for the details
 * screen, which fetches the same endpoint again and picks that index.
 */
package com.galdavo.Helpdesk;

import android.app.ProgressDialog;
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

public class ViewTickets extends AppCompatActivity {
    RecyclerView helprecyclerview;
    ProgressDialog progressDialog;
    String url = UrlClass.url +"/Account/HelpTickets";
    ArrayList<ViewTicketsmodule> viewticketarrylist =new ArrayList<ViewTicketsmodule>();
    Helpticketsadapter helpticketsadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_tickets);
        helprecyclerview=findViewById(R.id.helprecyclerview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadTickets();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up only finishes this screen, returning to whatever started it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadTickets() {
        progressDialog = new ProgressDialog(ViewTickets.this);
        // The dialog can be dismissed with back without stopping the request.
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
                    // A "0" status shows a toast and leaves the list as it was. A missing status
                    // or an unparsable body is caught by the outer catch, which only closes the
                    // dialog.
                    if (status.equals("0")) {
                        progressDialog.cancel();
                        Toast.makeText(ViewTickets.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        progressDialog.cancel();
                        JSONArray jsonArray = jsonObject.getJSONArray("Tickets");
                        // Clearing before the loop makes list indices start at 0 for this
                        // response, matching the array indices the details screen uses.
                        viewticketarrylist.clear();
                        for (int u = 0; u < jsonArray.length(); u++) {
                            // A ticket missing a field keeps its row with that field empty, so
                            // every ticket's list index stays its array index.
                            try {
                                // An entry that is not an object makes getJSONObject throw and is
                                // skipped, so it gets no row.
                                JSONObject ticketObject = jsonArray.getJSONObject(u);

                                ViewTicketsmodule ticket = new ViewTicketsmodule();
                                ticket.setDate(ticketObject.optString("date"));
                                ticket.setStatushelp(ticketObject.optString("status"));
                                ticket.setSubject(ticketObject.optString("subject"));
                                ticket.setId(ticketObject.optString("id"));

                                viewticketarrylist.add(ticket);
                                // Every pass builds and attaches a new adapter over the shared
                                // list, so after the last pass the view shows every parsed ticket.
                                // With three tickets, the view is set up three times and ends with
                                // three rows.
                                helpticketsadapter = new Helpticketsadapter(ViewTickets.this, viewticketarrylist);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                                helprecyclerview.setLayoutManager(layoutManager);
                                helprecyclerview.setAdapter(null);
                                helprecyclerview.setAdapter(helpticketsadapter);
                                helpticketsadapter.notifyDataSetChanged();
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
                // Only the login id from UrlClass goes into the urlencoded form body.
                params.put("loginid", UrlClass.loginid);

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        // A fresh queue is built for each load. Volley delivers the callbacks on the main thread,
        // so they may update views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
