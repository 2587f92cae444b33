/*
 * Gates the app behind a four-digit PIN and lets the user set, change or recover that PIN through
 * the server. onCreate wires a BlurLockView whose correct(), incorrect() and input() callbacks
 * decide what happens to each entry, and, when online, UserProfile() loads the stored code into
 * UrlClass.screenlockcode and into the lock view. A stored code of "0" means no PIN is set, so the
 * view expects "0000" and any other four digits reach incorrect(), which saves them with
 * InsertLock(). The change-pin form and the forgot-pin dialog post through InsertLock() and
 * ForgotLock(), and all three requests share progressDialog and read UrlClass.loginid. The
 * activity finishes on a correct PIN, a successful save, or a back press that carries a valid
 * code.
 */
package com.galdavo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.pinlockview.PinLockView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.home.DeviceLoginStatus;
import com.galdavo.networkconnection.AppStatus;
import com.galdavo.networkconnection.NetworkChangeReceiverAPICall;
import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Password;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Screenlock extends AppCompatActivity implements  BlurLockView.OnLeftButtonClickListener,BlurLockView.OnPasswordInputListener  {
    BlurLockView blurLockView;
    PinLockView pinLockView;
    TextView changepin,forgotpin;
    /**
     * Endpoint URLs are built from UrlClass.url when each activity instance is constructed.
     */
    String userProfile=UrlClass.url+"/Account/UserProfile";
    String insertLock=UrlClass.url+"/Account/lockcode";
    String forgotLock=UrlClass.url+"/Account/ForgotPin";
    Button done;
    LinearLayout changepwdlayout,changeforgotlayout;
    IntentFilter intentFilter;
    ProgressDialog progressDialog;
    NetworkChangeReceiverAPICall receiver;
    EditText lockcode_dots,newlockcode_dots;
    /**
     * newlockcode holds the last code from the change form, input mirrors the digits typed into
     * the lock view so onBackPressed can check them, and backpress is "1" only while the
     * change-pin form is showing.
     */
    String newlockcode="",input="",backpress="";
    TextView useridtext;
    String MobilePattern = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenlock);
        forgotpin=findViewById(R.id.forgotpin);
        changepin=findViewById(R.id.changepin);
        done=findViewById(R.id.done);
        changepwdlayout=findViewById(R.id.changepwdlayout);
        changeforgotlayout=findViewById(R.id.changeforgotlayout);
        lockcode_dots=findViewById(R.id.lockcode_dots);
        newlockcode_dots=findViewById(R.id.newlockcode_dots);
        blurLockView=findViewById(R.id.blurlockview);
        blurLockView.setType(Password.NUMBER, false);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiverAPICall();
        // Each time the screen is created, the shared UrlClass timer, screen-off and online
        // counters go back to 0 and hometoscreenlock is set to "1".
        UrlClass.timeroff=0;
        UrlClass.tscreenoff=0;
        UrlClass.isonline=0;
        UrlClass.hometoscreenlock="1";

        // The profile is fetched only when online. Offline, the lock view keeps whatever
        // UrlClass.screenlockcode already held. Any exception from the status check is printed and
        // ignored, so the screen still opens.
        try {
            if (AppStatus.getInstance(Screenlock.this).isOnline()) {
                DeviceLoginStatus.getLoginStatus(Screenlock.this);
                UserProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        blurLockView.setRightButton("Clear");
        blurLockView.setLeftButton("");
        blurLockView.setPasswordLength(4);
        // This is set before the profile response arrives. UserProfile() overwrites it once the
        // server's code is known, so early input is checked against the earlier static value.
        blurLockView.setCorrectPassword(UrlClass.screenlockcode);
        // The left button has empty text and its click handler, onClick(), does nothing, so all
        // PIN handling goes through the password listener.
        blurLockView.setOnLeftButtonClickListener(this);
        blurLockView.setOnPasswordInputListener(this);
        changepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the lock view for the change form and sets backpress, so a back press
                // returns to a fresh lock screen instead of unlocking.
                blurLockView.setVisibility(View.GONE);
                changepwdlayout.setVisibility(View.VISIBLE);
                newlockcode_dots.setVisibility(View.VISIBLE);
                backpress="1";
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newlockcode_dots.setVisibility(View.VISIBLE);
                String oldCode=lockcode_dots.getText().toString().trim();
                newlockcode=newlockcode_dots.getText().toString().trim();
                // Checks run in order and stop at the first failure. The old code must equal the
                // stored one, the new code must be at least four characters, and it must not be
                // "0000", the code the lock view expects when no PIN is set. With a stored code of
                // "1234": old "1234" with new "987" fails the length check, while old "1234" with
                // new "5678" is posted to the server.
                if(!oldCode.equals(UrlClass.screenlockcode)){

                    Toast.makeText(Screenlock.this,"Please Enter correct old code",Toast.LENGTH_SHORT).show();
                }
               else if (newlockcode.equals("")||newlockcode.length()<4){
                    Toast.makeText(Screenlock.this,"Please Enter valid new code",Toast.LENGTH_SHORT).show();

                }
                else if(newlockcode.equals("0000")){
                    Toast.makeText(Screenlock.this,"Please Enter valid code can't be 0",Toast.LENGTH_SHORT).show();

                }
                else {

                    // When offline, the save is skipped and no message is shown.
                    try {
                        if (AppStatus.getInstance(Screenlock.this).isOnline()) {
                            InsertLock(newlockcode);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });
        forgotpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.forgotcode, null);
                final EditText loginIdInput = alertLayout.findViewById(R.id.edtlogin_id);
                final EditText edt_password_lock = alertLayout.findViewById(R.id.edt_password_lock);
                Button button = alertLayout.findViewById(R.id.btnfrgot);

                // The login id is taken from UrlClass.loginid and locked against editing, so only
                // the password comes from the user.
                loginIdInput.setText(UrlClass.loginid);
                loginIdInput.setEnabled(false);
                loginIdInput.setFocusable(false);
                AlertDialog.Builder alert = new AlertDialog.Builder(Screenlock.this);
                alert.setTitle("Please Confirm ");
                alert.setView(alertLayout);
                alert.setCancelable(false);
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // no progress dialog exists yet when the profile was never loaded
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }

                        String loginId;
                        String password;
                        loginId=loginIdInput.getText().toString().trim();
                        password=edt_password_lock.getText().toString().trim();
                        // An empty password is rejected locally. The dialog still closes, because
                        // Submit is a standard positive button.
                        if(password.equals("")){
                            Toast.makeText(Screenlock.this,"Enter Valid Password",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            ForgotLock(loginId, password);
                        }

                    }
                });

                AlertDialog dialog = alert.create();
               dialog.show();


            }
        });
    }
    /**
     * Called by BlurLockView when the four entered digits match the correct password. When no PIN
     * is set the correct password is "0000", so a match here means the user typed that
     * placeholder, and the screen stays open; any other match unlocks by finishing the activity.
     */
    @Override
    public void correct(String pin) {
        if(pin.equals("0000")){
            Toast.makeText(Screenlock.this,"Password cannot be 0000..Please chose another password",Toast.LENGTH_SHORT).show();
        }
        else {
            finish();
        }
    }

    /**
     * Called by BlurLockView when the entered digits differ from the correct password. For
     * example, with stored code "0" the user types "4821": it differs from "0000", passes the
     * length check and is posted as the new PIN, and a status of "1" then finishes the screen.
     */
    @Override
    public void incorrect(String pin) {
        // a lock code of "0" means no pin is set yet, so the entered pin becomes the new one
        if (UrlClass.screenlockcode.equals("0")) {
            if (pin.equals("")||pin.length()>4||pin.length()<4) {
                Toast.makeText(Screenlock.this, "The Pin has to be 4 digit", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (AppStatus.getInstance(Screenlock.this).isOnline()) {
                        InsertLock(pin);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            Toast.makeText(Screenlock.this, "Please Enter Valid Pin ", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Stores every partial entry so that onBackPressed can unlock with the same digits.
     */
    @Override
    public void input(String input) {
        try {
            this.input = input;
        }catch(Exception e){

        }
    }
    /**
     * Posts loginid and reads back the stored lock code. On status "1" it copies details.lockCode
     * into UrlClass.screenlockcode and points the lock view at that code, or at "0000" when the
     * code is "0". The change and forgot links are shown only when a real code exists. Status "0",
     * a parse error or a network error just closes the progress dialog.
     */
    private void UserProfile() {
        progressDialog = new ProgressDialog(Screenlock.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,userProfile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                progressDialog.cancel();

                            } else if (status.equals("1")) {
                                progressDialog.cancel();

                                JSONObject jsonObjectuserdetails = jsonObject.getJSONObject("details");
                                UrlClass.screenlockcode=jsonObjectuserdetails.getString("lockCode");
                                if(UrlClass.screenlockcode.equals("0")){
                                    blurLockView.setCorrectPassword("0000");
                                }
                                else{
                                    blurLockView.setCorrectPassword(UrlClass.screenlockcode);
                                    changeforgotlayout.setVisibility(View.VISIBLE);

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
                params.put("loginid", UrlClass.loginid);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each call builds its own Volley queue on the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }


    /**
     * Saves pins as the user's lock code by posting the loginid and lockCode form fields. Status
     * "1" shows a confirmation and finishes the activity, which unlocks the app. Status "0" shows
     * an error toast and leaves the lock screen up.
     */
    private void InsertLock(final String pins) {
        progressDialog = new ProgressDialog(Screenlock.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, insertLock,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pritn", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                progressDialog.cancel();
                                Toast.makeText(Screenlock.this,"error",Toast.LENGTH_SHORT).show();

                            } else if (status.equals("1")) {
                                progressDialog.cancel();
                                Toast.makeText(Screenlock.this,"Password Added Successfully",Toast.LENGTH_SHORT).show();
                                finish();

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
                params.put("loginid",UrlClass.loginid);
                params.put("lockCode", pins);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add( stringRequest);

    }

    /**
     * Posts loginid and Password to the forgot-pin endpoint. Both status values show the server's
     * message field, so the wording for success or failure comes from the server. A response
     * without a message field throws JSONException, and the only effect is that the dialog closes.
     */
    private void ForgotLock(final String loginId, final String password) {
        progressDialog = new ProgressDialog(Screenlock.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, forgotLock,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if (status.equals("0")) {
                                progressDialog.cancel();
                                Toast.makeText(Screenlock.this,message,Toast.LENGTH_SHORT).show();

                            } else if (status.equals("1")) {
                                progressDialog.cancel();
                                Toast.makeText(Screenlock.this,message,Toast.LENGTH_SHORT).show();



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
                params.put("loginid",loginId);
                params.put("Password", password);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add( stringRequest);
    }

    /**
     * Handler for the left button, which is given empty text; clicks on it do nothing.
     */
    @Override
    public void onClick() {
    }
    /**
     * Back first leaves change-pin mode by relaunching Screenlock. Otherwise it is a second way to
     * unlock: the typed input must be at least four characters and, when a PIN is set, must equal
     * it. With no PIN set ("0"), any four digits pass. Unlocking resets the two home fragment
     * flags before finishing. Example: with stored code "1234", typing "1234" unlocks, while
     * typing "12" shows "Please Enter code".
     */
    @Override
    public void onBackPressed() {
        if(backpress.equals("1")) {
            // A new instance starts with the lock view showing and with empty backpress and input,
            // which discards the half-filled change form.
            Intent intent=new Intent(Screenlock.this,Screenlock.class);
            startActivity(intent);
            finish();
        }
        else if (input.trim().equals("")||input.length()<4){
            Toast.makeText(Screenlock.this,"Please Enter code",Toast.LENGTH_SHORT).show();
        }
        else if (!UrlClass.screenlockcode.equals("0") && !input.equals(UrlClass.screenlockcode)) {
            Toast.makeText(Screenlock.this, "Please Enter Valid Pin ", Toast.LENGTH_SHORT).show();
        }
        else {
            UrlClass.homeFragmentFlagAdapter=0;
            UrlClass.homeFragmentFlag=0;
            finish();
        }
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
