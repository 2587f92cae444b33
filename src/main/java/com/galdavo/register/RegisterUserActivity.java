/*
 * Drives new-user sign-up through three network steps against the app's server. Tapping the send
 * button posts the typed mobile number to a check endpoint. On status 1 it sends an SMS carrying a
 * six-digit code generated in onCreate, and only a successful send sets otpSent, which unlocks the
 * register click. Registration validates the form, compares the typed code with the generated one
 * and posts the account. Success then fires a second JSON registration and, when the reply names a
 * referrer, a referral-points request; all requests run on Volley queues whose callbacks share the
 * progressDialog and statuss fields.
 */
package com.galdavo.register;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.login.activity.LoginActivity;
import com.galdavo.login.activity.LoginHomeActivity;
import com.galdavo.networkconnection.AppStatus;
import com.galdavo.networkconnection.CustomAlertDialogNetworkAPICall;
import com.galdavo.networkconnection.NetworkChangeReceiverAPICall;
import com.galdavo.serviceclasses.VolleyPostRequest;
import com.galdavo.utils.Constants;
import com.galdavo.utils.CustomSharedPreferences;
import com.galdavo.utils.Util;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputLayout;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network dialog's click interface so the positive button of the connectivity alert
 * can call back into this screen.
 */
public class RegisterUserActivity extends AppCompatActivity implements CustomAlertDialogNetworkAPICall.DialogClickInterface {
    String TAG = RegisterUserActivity.class.getSimpleName();
    Button sendotp, register, signin;
    EditText reglastname, loginid, regweight;
    ImageView showimgpass, hideimgpass;
    Ad adfacebook;
    InterstitialAd interstitial;
    EditText regfirstname, regemail, regmobile, regcnfrmpassword, regpassword, otpInput;
    TextInputLayout enterotp, enterfname, enterlname, enteraEmail;
    LinearLayout showpassword,showcnfrmpassword;
    ImageView showcnfrmimgpass , hidecnfrmimgpass;
    /**
     * Bluetooth name of the device, or Constants.DeviceModel when no adapter exists; sent as
     * deviceName in the registration form.
     */
    String deviceName;

    /**
     * RefId holds the referrer named in the registration reply, where an empty string means no
     * referral; cncatfnlname is first and last name joined by one space.
     */
    String strregfirstname,cncatfnlname,RefId;
    String strreglastname;
    String strregemail;
    String strregmobile;
    String strregpassword, strregcnfrmpassword;

    // regEx
    String emailPattern = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
    /**
     * String.matches needs the whole input to match, so exactly ten ASCII digits pass, while a
     * leading '+', inner spaces or nine digits fail.
     */
    String MobilePattern = "[0-9]{10}";
    /**
     * Each request method replaces this with a new dialog, so dismissing it reaches only the most
     * recently created one.
     */
    ProgressDialog progressDialog;
    /**
     * Parsed status of the latest check-mobile or registration reply; both callbacks overwrite it.
     */
    int statuss;
    StringBuilder builder;
    /**
     * otpstr is the code built once in onCreate; it is both put into the SMS body and compared
     * with otpInput, so it must stay unchanged between sending and registering.
     */
    String otpstr, android_id,msg, contactNo, id1;
    /**
     * Becomes 1 only after the SMS endpoint answers status "1"; until then the register click
     * ignores all input.
     */
    int otpSent = 0;
    String flag = "";
    /**
     * Endpoint addresses are fixed when the activity is constructed, from UrlClass constants.
     */
    String otpurl = UrlClass.SmsUrl;
    String chkmobilurl = UrlClass.url + "/account/CheckMobile";
    String registrurl = UrlClass.url + "/Account/Registration";
    String ReferralPoints = UrlClass.url + "/Account/ReferralPoints";

    /**
     * Built in onCreate and used by onResume, which always runs after onCreate, to register the
     * connectivity receiver.
     */
    IntentFilter intentFilter;
    NetworkChangeReceiverAPICall receiver;
    CustomSharedPreferences sharedPreferences;

    /**
     * Applied only to the password's first character in the register click.
     */
    Pattern p = Pattern.compile("[^A-Za-z0-9]");   // matches any non-alphanumeric character

    /**
     * Binds the views, starts loading an interstitial ad, generates the one-time code and wires
     * every click handler; no request leaves the app until a button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);

        // Add network connectivity change action.
        intentFilter = new IntentFilter();
        // Connectivity broadcasts reach the receiver only while it is registered, between onResume
        // and onPause.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Set broadcast receiver class instance.
        receiver = new NetworkChangeReceiverAPICall();

        sendotp = findViewById(R.id.sendotp);
        register = findViewById(R.id.registerhere);
        signin = findViewById(R.id.rloginhere);
        showimgpass = findViewById(R.id.showimgpass);
        hideimgpass = findViewById(R.id.hideimgpass);

        showcnfrmimgpass = findViewById(R.id.showcnfrmimgpass);
        hidecnfrmimgpass = findViewById(R.id.hidecnfrmimgpass);

        regfirstname = findViewById(R.id.regfirstname);
        reglastname = findViewById(R.id.reglastname);
        regemail = findViewById(R.id.regemail);
        regmobile = findViewById(R.id.regmobile);
        regcnfrmpassword = findViewById(R.id.regcnfrmpassword);

        regpassword = findViewById(R.id.regpassword);
        loginid = findViewById(R.id.loginid);
        enterotp = findViewById(R.id.enterotp);
        enterfname = findViewById(R.id.enterfname);
        enterlname = findViewById(R.id.enterlname);
        enteraEmail = findViewById(R.id.enteraEmail);
        // The ad loads asynchronously; onAdLoaded stores the loaded Ad in adfacebook.
        interstitial = new InterstitialAd(this, getString(R.string.facebook_interstial));
        interstitial.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adfacebook = ad;
                Log.d("Ad", "ad");
            }
        });
        interstitial.loadAd();
        otpInput = findViewById(R.id.otp);
        showpassword = findViewById(R.id.showpassword);
        showcnfrmpassword = findViewById(R.id.showcnfrmpassword);
        // ANDROID_ID is later sent both as deviceId in the account form and as DeviceToken in the
        // JSON payload.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Six-digit one time password
        SecureRandom rnd = new SecureRandom();
        builder = new StringBuilder();
        // i runs 0 through 5, giving six digits each drawn from 0-9; kept as text, leading zeros
        // survive, so draws 0,4,2,9,1,7 give "042917".
        for (int i = 0; i <= 5; i++) {
            builder.append(rnd.nextInt(10));
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, hence the fallback.
        deviceName = bluetoothAdapter != null ? bluetoothAdapter.getName() : Constants.DeviceModel;
        otpstr = builder.toString();
        sharedPreferences = new CustomSharedPreferences(getApplicationContext());

        sharedPreferences.getUserId();

        sendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on the untrimmed text, so surrounding spaces fail here and the trim
                // below changes nothing.
                if ((regmobile.getText().toString().length() != 10) || !regmobile.getText().toString().matches(MobilePattern)) {
                    Toast.makeText(RegisterUserActivity.this, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    strregmobile = regmobile.getText().toString().trim();
                    // Sending the code waits for the server's answer; nothing is sent if the
                    // number is rejected.
                    checkMobile(strregmobile);
                }
            }
        });

        hideimgpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding the password variation masks the text again; the two icons swap so only
                // one of them shows at a time.
                regpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showimgpass.setVisibility(View.VISIBLE);
                hideimgpass.setVisibility(View.GONE);
            }
        });
        showimgpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain text class without the password variation shows the characters.
                regpassword.setInputType(InputType.TYPE_CLASS_TEXT);
                showimgpass.setVisibility(View.GONE);
                hideimgpass.setVisibility(View.VISIBLE);
            }
        });

        hidecnfrmimgpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same masking toggle as above, for the confirmation field.
                regcnfrmpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showcnfrmimgpass.setVisibility(View.VISIBLE);
                hidecnfrmimgpass.setVisibility(View.GONE);
            }
        });
        showcnfrmimgpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regcnfrmpassword.setInputType(InputType.TYPE_CLASS_TEXT);
                hidecnfrmimgpass.setVisibility(View.VISIBLE);
                showcnfrmimgpass.setVisibility(View.GONE);

            }
        });


        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login without finishing this screen, so back from login returns here.
                startActivity(new Intent(RegisterUserActivity.this, LoginActivity.class));
            }
        });


        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are stored in fields because Register, preparePayload and the
                // referral request read them later.
                strregfirstname = regfirstname.getText().toString().trim();
                strreglastname = reglastname.getText().toString().trim();
                strregemail = regemail.getText().toString().trim();
                strregmobile = regmobile.getText().toString().trim();
                strregpassword = regpassword.getText().toString().trim();
                strregcnfrmpassword = regcnfrmpassword.getText().toString().trim();

                // The password must not start with a special character
                Matcher m = p.matcher(strregpassword.isEmpty() ? "" : strregpassword.substring(0, 1));

                // Before a code has been sent successfully the click does nothing, not even an
                // error message.
                if (otpSent == 1) {

                    // Checks run in order and stop at the first failure, focusing that field; the
                    // code comparison comes after the password checks and the first-character test
                    // is last.
                    if (strregfirstname.equals("")) {
                        regfirstname.requestFocus();
                        regfirstname.setError("Enter First Name");
                    } else if (strreglastname.equals("")) {
                        reglastname.requestFocus();
                        reglastname.setError("Enter Last Name");
                    } else if (!strregemail.matches(emailPattern)) {
                        // The email must match whole: a local part of letters, digits, dots,
                        // underscores or hyphens, an @, one or more labels each ending in a dot,
                        // then letters.
                        regemail.requestFocus();
                        regemail.setError("Enter Email Id");
                    } else if (!strregmobile.matches(MobilePattern)) {
                        regmobile.requestFocus();
                        regmobile.setError("Enter Valid Mobile Number");
                    } else if (strregpassword.equals("") || strregpassword.length() < 4) {
                        // Length counts after trimming, so at least four non-blank-edged
                        // characters are needed.
                        regpassword.requestFocus();
                        regpassword.setError("Enter Valid Password");
                    } else if (strregcnfrmpassword.equals("") || strregcnfrmpassword.length() < 4) {
                        regcnfrmpassword.requestFocus();
                        regcnfrmpassword.setError("Enter Valid Password");
                    } else if (!strregpassword.equals(strregcnfrmpassword)) {
                        Toast.makeText(RegisterUserActivity.this, "Password does not match, please check both passwords", Toast.LENGTH_SHORT).show();
                    } else if (!otpInput.getText().toString().equals(otpstr)) {
                        // Exact string comparison, so the code must be entered without spaces; the
                        // field may also be filled by the SMS listener bound in sendOtp.
                        Toast.makeText(RegisterUserActivity.this, "Otp does not match, please check your Otp", Toast.LENGTH_SHORT).show();
                    } else if (m.find()) {
                        // Only the first character is tested: "#abc" fails because "#" matches p,
                        // while "ab#c" passes. An empty password would test "" and find nothing,
                        // but it is stopped by the length check first.
                        Toast.makeText(RegisterUserActivity.this, getString(R.string.password_specialchar_mismatch), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The joined name becomes the name parameter of the registration post.
                        cncatfnlname = strregfirstname +" "+ strreglastname;
                        Register();
                    }
                }
            }
        });
    }


    /**
     * Collects the SMS permissions not yet granted and requests them with
     * REQUEST_ID_MULTIPLE_PERMISSIONS; returns true only when nothing had to be requested, and the
     * user's answer arrives later through the activity's permission result callback.
     */
    private boolean checkAndRequestPermissions() {
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_MMS);
        }
        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Accepts one to six digits.
     */
    public static final String OTP_REGEX = "[0-9]{1,6}";


    /**
     * Posts the number with regStatus AppAgent. Status 0 shows the server's own message, status 1
     * highlights the register button, starts sendOtp and reveals the OTP, email and name fields,
     * and any other status only shows a generic toast.
     */
    private void checkMobile(String numbers) {
        progressDialog = new ProgressDialog(RegisterUserActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, chkmobilurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        try {
                            JSONObject object = new JSONObject(Response);
                            Log.d("Hidden", Response);
                            // Status arrives as a string field and is parsed to an int before
                            // branching.
                            statuss = Integer.parseInt(object.getString("status"));
                            String msge = object.getString("message");

                            if (statuss == 0) {

                                progressDialog.cancel();
                                Toast.makeText(RegisterUserActivity.this, msge, Toast.LENGTH_SHORT).show();
                            } else if (statuss == 1) {
                                register.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                progressDialog.cancel();
                                // sendOtp opens its own progress dialog, so this one is cancelled
                                // first.
                                sendOtp(numbers);

                                enterotp.setVisibility(View.VISIBLE);
                                enteraEmail.setVisibility(View.VISIBLE);
                                enterfname.setVisibility(View.VISIBLE);
                                enterlname.setVisibility(View.VISIBLE);

                            } else {
                                Toast.makeText(RegisterUserActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks status or message, lands
                            // here: the dialog closes and the failure is only logged.
                            Log.d("e", e.getMessage());
                            progressDialog.cancel();
                            Log.d("data", e.getMessage() + " and " + e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            // Network failures are only logged.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("data", error.getMessage() + " and " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters (Server URL) formdata
                Map<String, String> map = new HashMap<String, String>();
                // Form fields go URL-encoded, matching getBodyContentType below.
                map.put("mobile", numbers);
                map.put("regStatus", "AppAgent");
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Each call builds and starts a new request queue for its single request.
        RequestQueue requestQueue = Volley.newRequestQueue(RegisterUserActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the mobile number and the SMS text to the SMS endpoint; status "1" unlocks
     * registration, any other status only toasts.
     */
    private void sendOtp(String numbers) {
        progressDialog = new ProgressDialog(RegisterUserActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, otpurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {

                        // Closed before parsing, so every reply path leaves no dialog; an empty
                        // reply is then ignored without a message.
                        progressDialog.cancel();
                        try {
                            if (!Response.equals("")) {
                                JSONObject object = new JSONObject(Response);
                                String status = object.getString("status");
                                if (status.equals("1")) {
                                    Toast.makeText(RegisterUserActivity.this, "Otp Sent", Toast.LENGTH_SHORT).show();
                                    // From here on, whatever text MySMSBroadCastReceiver passes to
                                    // messageReceived replaces the OTP field's contents.
                                    MySMSBroadCastReceiver.bindListener(new SmsListener() {
                                        @Override
                                        public void messageReceived(String messageText) {
                                            otpInput.setText(messageText);
                                        }
                                    });
                                    showpassword.setVisibility(View.VISIBLE);
                                    showcnfrmpassword.setVisibility(View.VISIBLE);
                                    // Hiding the send button and locking the mobile field keep the
                                    // number that received the code as the one that gets
                                    // registered.
                                    sendotp.setVisibility(View.GONE);
                                    regmobile.setEnabled(false);
                                    regmobile.setFocusable(false);
                                    // Unlocks the register click.
                                    otpSent = 1;
                                } else {
                                    Toast.makeText(RegisterUserActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            progressDialog.cancel();
                            Toast.makeText(RegisterUserActivity.this, "" + ("Error found" + e.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                Log.d("data", error.getMessage() + " and " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters (Server URL) formdata
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", numbers);
                // otpstr reaches the user only through this message body.
                map.put("message", "Dear Member ," + "Your one time password is " + otpstr + ". Enter this password to complete registration process.");
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(RegisterUserActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the account form and routes the user to login on success; it runs only after all
     * register-click checks pass, so both password fields are equal and the confirmation value
     * stands for either.
     */
    private void Register() {
        progressDialog = new ProgressDialog(RegisterUserActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, registrurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        try {
                            JSONObject object = new JSONObject(Response);
                            Log.d("Hidden", Response);
                            statuss = Integer.parseInt(object.getString("status"));

                            // Status 0 is reported as an existing account.
                            if (statuss == 0) {
                                progressDialog.cancel();
                                Toast.makeText(RegisterUserActivity.this, "User Already Exists", Toast.LENGTH_SHORT).show();
                            } else if (statuss == 1) {
                                msg = object.getString("message");
                                // getString throws when RefId is missing, which sends the reply
                                // into the catch below.
                                RefId = object.getString("RefId");

                                // The JSON registration is started without waiting; its result
                                // only decides which toast or message appears.
                                userRegistrationToI2space();
                                // A non-empty RefId also posts the referral and holds the user on
                                // a non-cancellable dialog whose OK opens login; otherwise login
                                // opens at once.
                                if (!RefId.equals("")) {
                                    ReferralPointsapi();
                                    AlertDialog alertDialog = new AlertDialog.Builder(RegisterUserActivity.this).create();
                                    alertDialog.setMessage("You are referred by " + RefId);
                                    alertDialog.setCancelable(false);

                                    alertDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    startActivity(new Intent(RegisterUserActivity.this, LoginActivity.class));
                                                    finish();
                                                }
                                            });
                                    alertDialog.show();

                                } else {
                                    Toast.makeText(RegisterUserActivity.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(RegisterUserActivity.this, LoginActivity.class));
                                    finish();
                                }
                            } else {
                                Toast.makeText(RegisterUserActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.d("e", e.getMessage());
                            progressDialog.cancel();
                            Log.d("data", e.getMessage() + " and " + e.toString());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("data", error.getMessage() + " and " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters (Server URL) formdata
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", strregmobile);
                params.put("password", strregcnfrmpassword);
                params.put("name", cncatfnlname);
                params.put("email", strregemail);
                params.put("deviceId", android_id);
                params.put("deviceName", deviceName);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(RegisterUserActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Back leads to the login home screen and closes this one, discarding the entered data and the
     * generated code.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(RegisterUserActivity.this, LoginHomeActivity.class));
        finish();
    }


    /**
     * Called from the network alert's positive button: closes any visible progress dialog, then
     * queries AppStatus for the network state again.
     */
    @Override
    public void onClickPositiveButton(DialogInterface dialog, int which) {
        // if there was any progress dialogs then this will close them.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Check the network state again.
        AppStatus.getInstance(RegisterUserActivity.this).isOnline();
    }

    /**
     * Pairs with registration in onResume; unregisterReceiver throws if the receiver is not
     * registered, so the two calls must stay balanced.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Request code sent with the SMS permission request, used to recognise its result.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;


    /**
     * Builds the JSON body for the second registration from the stored form values, the device
     * constants and ANDROID_ID; the remaining fields are fixed literals. A JSONException is
     * printed and the body built so far is still returned.
     */
    private String preparePayload() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("FirstName", strregfirstname);
            jsonBody.put("LastName", strreglastname);
            jsonBody.put("Password", "12345678");
            jsonBody.put("Gender", "1");
            jsonBody.put("DOB", "1-1-1990");
            jsonBody.put("Email", strregemail);
            jsonBody.put("Mobile", strregmobile);
            jsonBody.put("Address", "pune");
            jsonBody.put("City", "pune");
            jsonBody.put("State", "2");
            jsonBody.put("Pincode", "410000");
            jsonBody.put("Status", "1");
            jsonBody.put("DeviceModel", Constants.DeviceModel);
            jsonBody.put("DeviceOS", Constants.DeviceOs);
            jsonBody.put("DeviceOSVersion", Constants.DeviceOsversion);
            jsonBody.put("DeviceToken", android_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("Request:; "+jsonBody.toString());
        return jsonBody.toString();
    }

    /**
     * Posts preparePayload's JSON to the address in the user_registration string resource and
     * reports the outcome through the response listener.
     */
    private void userRegistrationToI2space() {
        VolleyPostRequest volleyPostRequest = new VolleyPostRequest(getResources().getString(R.string.user_registration), preparePayload(), this);
        volleyPostRequest.sendPostRequest();
        volleyPostRequest.setOnResponseListener(new VolleyPostRequest.ResponseListener() {
            @Override
            public void setStringData(String result) {
                System.out.println("UserRegistration" + result.toString());
                // Success is when Util.getResponseCode reads 200 from the result; anything else
                // shows a generic message.
                if (Util.getResponseCode(result) == 200) {
                    Toast.makeText(RegisterUserActivity.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("Response:; " + result);
                    Util.showMessage(RegisterUserActivity.this, "Something Went Wrong!");
                }

            }
        });
    }
    /**
     * Credits the referrer by posting RefId as loginid and the new user's mobile as regID; the
     * reply is only logged.
     */
    private void ReferralPointsapi() {
        progressDialog = new ProgressDialog(RegisterUserActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait Loading ...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ReferralPoints,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("Hiddens", Response);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("data", error.getMessage() + " and " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters (Server URL) formdata
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", RefId);
                // Read from the field itself, which was locked once the code was sent, so it holds
                // the registered number.
                params.put("regID", regmobile.getText().toString().trim());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(RegisterUserActivity.this);
        requestQueue.add(stringRequest);
    }
}
