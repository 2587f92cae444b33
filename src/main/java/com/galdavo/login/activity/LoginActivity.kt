/*
 * Signs a user in to the app, with an optional one-time-password step, offers a forgot-password
 * request, and toggles password visibility. A login click is validated, tagged with the device's
 * ANDROID_ID and sent through Retrofit by loginUser. A status of 1 stores the profile in
 * CustomSharedPreferences and opens HomeActivity. A status of 2 opens the OTP chain: GENERATEOTP,
 * then createotp (a Volley SMS post), then chkotp. On a match, chkotp calls loginUser again, now
 * flagged through the static UrlClass.otpstatus. The otpstr field and that static flag carry state
 * between these steps, so they must run in this order.
 */
package com.galdavo.login.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.activity.HomeActivity
import com.galdavo.login.model.UserModel
import com.galdavo.loginpackage.pojo.Login_utils
import com.galdavo.network.RetrofitClient
import com.galdavo.networkconnection.CustomAlertDialogNetwork
import com.galdavo.networkconnection.NetworkChangeReceiver
import com.galdavo.register.RegisterUserActivity
import com.galdavo.sendMail.LongOperation
import com.galdavo.serviceclasses.pojo.User_Details_DTO
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.google.gson.JsonElement

import java.security.SecureRandom
import java.util.HashMap

import kotlinx.android.synthetic.main.login.*

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity(), View.OnClickListener, CustomAlertDialogNetwork.DialogClickInterface {

    /**
     * Holds only CONNECTIVITY_ACTION and is used to register the network receiver in onResume.
     */
    lateinit var intentFilter: IntentFilter
    /**
     * One dialog instance is shared by createotp and AddLoginDetails, so each of them resets its
     * message and cancelability before showing it.
     */
    internal lateinit var progressDialog: ProgressDialog
    lateinit var receiver: NetworkChangeReceiver
    lateinit var sharedPreferences: CustomSharedPreferences
    internal lateinit var login_utils: Login_utils
    internal var getUserDetailsDTO: User_Details_DTO? = null
    internal var android_id: String? = null

    // OTP parameters
    internal var AddLoginDetails = UrlClass.url + "/Account/AddLoginDetails"
    /**
     * Endpoint that createotp posts the SMS form to.
     */
    internal var otpurl:String?=UrlClass.SmsUrl
    internal var Response:String?=null
    internal var statuss: Int =0
    /**
     * Six-digit code made in loginUser's status-2 branch; createotp puts it into the SMS text and
     * chkotp compares the typed value against it.
     */
    internal var otpstr:String=""
    internal var mobilefrlinkid:String=""
    internal lateinit var builder: StringBuilder


    /**
     * Sets up the views and the network receiver; the receiver is only registered later, in
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login)

        // Resetting the shared static makes a fresh screen's first login go out with otpstatus
        // "null", whatever an earlier OTP round left behind.
        UrlClass.otpstatus = "null"

        login_utils = Login_utils(this)
        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkChangeReceiver()

        progressDialog = ProgressDialog(this)
        sharedPreferences = CustomSharedPreferences(applicationContext)

        txt_forgot_password.setOnClickListener(this)

        btn_login.setOnClickListener(this)

        // Together with the next listener, this keeps exactly one of the two eye icons visible, so
        // each tap flips between the masked and the plain text input type.
        hideimgpasslogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // hide password
                edt_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                showimgpasslogin.visibility = View.VISIBLE
                hideimgpasslogin.visibility = View.GONE
            }
        })

        showimgpasslogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // show password
                edt_password.inputType = InputType.TYPE_CLASS_TEXT
                showimgpasslogin.visibility = View.GONE
                hideimgpasslogin.visibility = View.VISIBLE
            }
        })

        btn_registerfrmlogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(
                    this@LoginActivity, RegisterUserActivity::class.java))
            }
        })
    }

    /**
     * Checks the raw text, not the trimmed text, so a field of only spaces passes here and is sent
     * as an empty string after trim in onClick.
     */
    private fun validate(): Boolean {
        if (edt_user_id.text.toString().length == 0) {
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_login_id))
            return false
        } else if (edt_password.text.toString().length == 0) {
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_password))
            return false
        }
        return true
    }

    /**
     * Handles only the login button and the forgot-password link; the other buttons have their own
     * listeners set in onCreate.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_login -> {
                CustomUtil().hideKeyboard(v, applicationContext)
                if (validate()) {
                    // If this lookup returns null, android_id.toString() below sends the literal
                    // text "null" as the device id.
                    android_id = Settings.Secure.getString(
                        this@LoginActivity.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                    )
                    loginUser(
                        edt_user_id.text.toString().trim(),
                        edt_password.text.toString().trim(),
                        android_id.toString()
                    )
                }
            }

            R.id.txt_forgot_password -> {
                CustomUtil().hideKeyboard(v, applicationContext)
                showForgotPasswordAlert()
            }
        }
    }

    /**
     * Builds a fresh dialog on every call, so its listener captures that dialog and the EditText
     * inside it.
     */
    private fun showForgotPasswordAlert() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.forgot_password, null)
        dialogBuilder.setView(dialogView)

        val etLoginID = dialogView.findViewById(R.id.etLoginID) as EditText
        val btnSubmit = dialogView.findViewById(R.id.btnSubmit) as Button

        val dialog = dialogBuilder.create()
        dialog.show()

        btnSubmit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (validateForgotPassword(etLoginID)) {
                    CustomUtil().hideKeyboard(v!!, applicationContext)
                    if (CustomUtil().isConnected(this@LoginActivity)) {
                        // The dialog is dismissed right after the request is queued, so the
                        // dismiss inside forgotPassword's success branch acts on an already closed
                        // dialog.
                        forgotPassword(etLoginID.text.toString().trim(), dialog)
                        dialog.dismiss()
                    } else {
                        CustomUtil().showAlertOkDialog(
                            this@LoginActivity, getString(R.string.no_internet)
                        )
                        dialog.dismiss()
                    }
                }
            }
        })
    }

    /**
     * The check uses the trimmed text, so input made only of spaces is rejected with the
     * mobile-number prompt.
     */
    private fun validateForgotPassword(etLoginID: EditText): Boolean {
        if (etLoginID.text.toString().trim().isEmpty()) {
            CustomUtil().showAlertOkDialog(this@LoginActivity, getString(R.string.enter_mbl_no))
            return false
        }
        return true
    }

    /**
     * Shows the spinner and posts the credentials asynchronously; every path through the callbacks
     * that ends normally or by a JSONException hides the spinner again.
     */
    private fun loginUser(user_id: String, password: String, android_id: String) {
        progressBar.visibility = View.VISIBLE
        val userModel: UserModel = UserModel()
        userModel.loginid = user_id
        userModel.password = password
        userModel.deviceId = android_id
        // Any value other than "null" means chkotp accepted a code, so the server is told
        // "Success" on this second attempt.
        if (UrlClass.otpstatus == "null") {
            userModel.otpstatus = "null"
        } else {
            userModel.otpstatus = "Success"
        }
        RetrofitClient().getAPIClient().userLogin(userModel).enqueue(object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                progressBar.visibility=View.GONE
                CustomUtil().showAlertOkDialog(this@LoginActivity, "Error occurred "+ t.localizedMessage.toString())
            }

            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                Log.d("response", response.toString())
                try {
                    // A missing body becomes the text "null", which JSONObject rejects with a
                    // JSONException, so that case lands in the catch block below.
                    val obj = JSONObject(response.body().toString())
                    // Status 1 means signed in, 2 means an OTP is needed, and any other value
                    // shows the server's message; a missing "status" key throws and is caught.
                    if (obj.getInt("status") == 1) {
                        sharedPreferences.setUserId(obj.getString("Loginid"))
                        sharedPreferences.setUserName(obj.getString("UserName"))
                        sharedPreferences.setAccountType(obj.getString("Type"))
                        sharedPreferences.setProfilePic(obj.getString("Photo"))
                        sharedPreferences.setUserMobileNo(obj.getString("Mobile"))
                        sharedPreferences.setUserEmailId(obj.getString("Email"))
                        // Set after the profile fields, so the logged-in flag is stored only once
                        // every field has been read without a JSONException.
                        sharedPreferences.setIsLogin(true)
                        progressBar.visibility = View.GONE
                        CustomUtil().showToast(this@LoginActivity, obj.getString("message"))
                        startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
                        // Finishing removes this screen, so Back from HomeActivity does not return
                        // to the login form.
                        finish()
                    } else if(obj.getInt("status") == 2) {
                        // OTP verification required
                        progressBar.visibility = View.GONE
                        // Read before the OTP dialog opens, so a response without "email" throws
                        // here and no dialog appears.
                        Log.e("email_id", obj.getString("email"))
                        // The dialog is shown before otpstr is filled in, but its send button can
                        // only be tapped after this callback returns, so createotp always sees the
                        // new code.
                        GENERATEOTP(user_id)
                        if (user_id != "") {
                            // Six draws of nextInt(10) give six digits from 0 to 9, for example
                            // 4,0,2,7,1,9 gives "402719"; leading zeros are kept because the
                            // digits are appended as text.
                            val rnd = SecureRandom()
                            builder = StringBuilder()

                            for (i in 0..5)
                                builder.append(rnd.nextInt(10))

                            otpstr = builder.toString()
                            // These statics hold the address and the code for the LongOperation
                            // task started from GENERATEOTP.
                            UrlClass.temp_mail = obj.getString("email")
                            UrlClass.temp_otp = otpstr
                        }
                    } else {
                        progressBar.visibility = View.GONE
                        CustomUtil().showAlertOkDialog(this@LoginActivity ,  obj.getString("message") )
                    }
                } catch (e: JSONException) {
                    // Parse errors only hide the spinner and print the trace; the user gets no
                    // dialog.
                    progressBar.visibility = View.GONE
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * Shows a non-cancelable confirm dialog prefilled with the login id; the send button starts
     * the SMS step.
     */
    private fun GENERATEOTP(loginidfromkyc: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.loginsendotp, null)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        dialog.show()

        val btnsendotp = dialogView.findViewById(R.id.btnUpdateSendotp) as Button
        val cancelotp = dialogView.findViewById(R.id.cancelotp) as Button

        val mobilenoforotp = dialogView.findViewById(R.id.mobilenoforotp) as TextView

        // The login id itself is used as the mobile number for the SMS.
        mobilenoforotp.text = loginidfromkyc

        btnsendotp.setOnClickListener {
            val mobileforotp = mobilenoforotp.text.toString()

            // Any non-empty text passes; both other branches show the same toast.
            if (mobileforotp != "") {
                dialog.dismiss()

                // The SMS request is queued on Volley and runs asynchronously, so LongOperation
                // starts before the SMS response arrives.
                createotp(mobileforotp)

                try {
                    val longOperation: LongOperation = LongOperation()
                    longOperation.execute()
                } catch (e: Exception) {
                    Log.e("SendMail", e.message, e)
                }
            } else if ((mobileforotp.length <= 10) && (mobileforotp.length >= 10)) {
                Toast.makeText(this@LoginActivity, "Please enter correct Number", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@LoginActivity, "Please enter correct Number", Toast.LENGTH_SHORT).show()
            }

        }
        // Cancelling leaves otpstr and the statics already set, and the user stays on the login
        // form.
        cancelotp.setOnClickListener {
            dialog.dismiss()
        }
    }
    /**
     * The entry dialog cannot be dismissed from outside, so it closes only through its cancel
     * button or a matching code.
     */
    private fun chkotp(verfctionid: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.enterotp, null)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        dialog.show()

        val btninsertupdate = dialogView.findViewById<Button>(R.id.btnUpdateotp)
        val updateotp = dialogView.findViewById<EditText>(R.id.otpupdate)
        val otpcancel = dialogView.findViewById<Button>(R.id.cancelenterotp)



        otpcancel.setOnClickListener {
            dialog.dismiss()
        }

        btninsertupdate.setOnClickListener {
            val otpget = updateotp.text.toString()

            if (otpget != "") {
                // The typed value is compared with the code generated on this device; nothing is
                // checked with the server at this step.
                if (otpget == verfctionid) {
                    // Any non-"null" value works, because loginUser only tests the field against
                    // "null".
                    UrlClass.otpstatus = otpget
                    dialog.dismiss()

                    // Re-runs the normal login with the current form contents, which now goes out
                    // with otpstatus "Success".
                    if (validate()) {
                        android_id = Settings.Secure.getString(
                            this@LoginActivity.getContentResolver(),
                            Settings.Secure.ANDROID_ID
                        )

                         loginUser(
                             edt_user_id.text.toString().trim(),
                             edt_password.text.toString().trim(),
                             android_id.toString()
                         )
                     }

                } else {
                    Toast.makeText(this@LoginActivity, "Please enter correct otp", Toast.LENGTH_SHORT)
                        .show()
                }

            }
        }
    }

    /**
     * Posts a URL-encoded form with the number and a message that includes otpstr; on status "1"
     * it opens chkotp with that same code.
     */
    private fun createotp(mobilenumber: String) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()

        val stringRequest = object : StringRequest(
            Request.Method.POST, otpurl,
            com.android.volley.Response.Listener { response ->
                progressDialog.cancel()
                try {
                    // An empty response closes the progress dialog and shows nothing else.
                    if (response != "") {
                        val json: JSONObject = JSONObject(response)
                        val status: String = json.getString("status")
                        if (status == "1") {
                            Toast.makeText(this@LoginActivity, "Otp Sent to " + mobilenumber, Toast.LENGTH_SHORT).show()
                            // otpstr is passed by value here, so a later login response that makes
                            // a new code does not change what this dialog checks against.
                            chkotp(otpstr)
                        } else {
                            Toast.makeText(this@LoginActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    // Parse failures only close the progress dialog, which has already been
                    // cancelled at the top of this listener.
                    progressDialog.cancel()
                }
            },
            com.android.volley.Response.ErrorListener { error ->
                progressDialog.cancel()
                Log.d("data", error.message + " and " + error.toString())
            }) {
            // Together with getParams, this makes Volley encode the map as a form body instead of
            // JSON.
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put("mobile", mobilenumber)
                // The code travels inside this text, so the text has to be built after otpstr is
                // set.
                params.put("message", "Dear Member ,Your one time password is " + otpstr + ". Enter this password to complete login process.")
                return params
            }
        }
        // Each call builds a new request queue for this one request.
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Posts the stored user id and the current android_id; both status 1 and status 0 only close
     * the progress dialog.
     */
    private fun AddLoginDetails() {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()

        val stringRequest = object : StringRequest(
            Request.Method.POST, AddLoginDetails,
            com.android.volley.Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    Log.d("Hidden", response)
                    // A non-numeric status makes toInt throw NumberFormatException, which the
                    // JSONException catch does not cover.
                    statuss = obj.getString("status").toInt()
                    if (statuss == 1) {
                        progressDialog.cancel()
                    } else if (statuss == 0) {
                        progressDialog.cancel()
                    }
                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    progressDialog.cancel()
                    Log.d("data", e.message + " and " + e.toString())
                }
            },
            com.android.volley.Response.ErrorListener { error ->
                Log.d("data", error.message + " and " + error.toString())
            }) {
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            // Reads the user id from preferences, so it only holds a value after a status-1 login
            // has stored it.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put("Loginid", sharedPreferences.getUserId())
                params.put("deviceId", android_id.toString())
                return params
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * Sends only the login id; a status of "1" shows the message as a toast, and anything else
     * shows it in an alert.
     */
    private fun forgotPassword(loginId: String, dialog: AlertDialog) {
        val userModel = UserModel()
        userModel.loginid = loginId

        // Network failures are ignored here, so the user sees no feedback.
        RetrofitClient().getAPIClient().forgotPassword(userModel).enqueue(object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                try {
                    val obj = JSONObject(response.body().toString())
                    if (obj.getString("status") == "1") {
                        CustomUtil().showToast(this@LoginActivity, obj.getString("message"))
                        dialog.dismiss()
                    } else {
                        CustomUtil().showAlertOkDialog(this@LoginActivity, obj.getString("message"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Back always goes to LoginHomeActivity and finishes this screen, instead of popping the back
     * stack.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@LoginActivity, LoginHomeActivity::class.java))
        finish()
    }

    /**
     * Registration here must stay paired with the unregister in onPause; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    override fun onResume() {
        super.onResume()
        registerReceiver(receiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
    }

    /**
     * Positive-button clicks from the network dialog are received here and cause no action.
     */
    override fun onClickPositiveButton(pDialog: DialogInterface?, pDialogIntefier: Int) {

    }
}
