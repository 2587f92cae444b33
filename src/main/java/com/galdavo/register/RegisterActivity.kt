/*
 * Runs an Android screen that registers a merchant. The contact number is verified first: a tap on
 * the check button asks the server whether the number may register, and if so a six-digit code is
 * sent by SMS and must be typed into a dialog before the rest of the form is shown. Category and
 * subcategory spinners are filled from the server in a chain, because picking a category fetches
 * its subcategories. On submit, validate() checks every field in a fixed order, then
 * registerUser() posts a UserModel whose login id is built from the two selected names plus random
 * digits. The request callbacks deliver their results back into the activity's fields.
 */
package com.galdavo.register

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.login.model.UserModel
import com.galdavo.merchant.MyMerchants
import com.galdavo.network.RetrofitClient
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.google.gson.JsonElement

import java.security.SecureRandom
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * Serves as the click listener for both the register button and the merchants link through one
 * onClick. The check button and the OTP dialog buttons use their own anonymous listeners instead.
 */
class RegisterActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Matches any single character that is not an ASCII letter or digit. validate() runs it only
     * against the first character of the password.
     */
    var p: Pattern? = Pattern.compile("[^A-Za-z0-9]")

    /**
     * Shared by registerUser() and getSubcategory(). Each of them shows it before its request and
     * cancels it in its callbacks.
     */
    internal lateinit var progressDialog: ProgressDialog
    /**
     * An empty string means nothing is selected yet. The spinner listeners fill these values, and
     * validate() refuses to submit while either id is empty.
     */
    var catId = ""
    var catname = ""
    var subCatId = ""
    var subCatname = ""
    lateinit var categoryList: ArrayList<Category>
    lateinit var subCategoryList: ArrayList<Category>
    lateinit var sharedPreferences: CustomSharedPreferences
    /**
     * The SMS endpoint that sendotp() posts to.
     */
    internal var otpurl=UrlClass.SmsUrl
    /**
     * Holds the number read when the check button is tapped. chkifregisterExists() later sends the
     * OTP to this field, not to its own parameter, so a second tap before the reply arrives
     * changes which number gets the code.
     */
    internal var mobilefrlinkid=""
    /**
     * The six-digit code generated on each valid check tap. sendotp() puts it into the SMS text
     * and compares the dialog input against it.
     */
    internal var otpstr=""
    /**
     * Assigned only inside the check-button handler, just before it is read.
     */
    internal lateinit var builder: StringBuilder
    /**
     * Builds the form, starts loading categories, and wires the spinner and button listeners. All
     * server replies arrive later, so every listener is already attached by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register)
        sharedPreferences = CustomSharedPreferences(applicationContext)
        progressDialog = ProgressDialog(this)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.add_member)

        catId = ""
        subCatId = ""

        categoryList = ArrayList<Category>()
        subCategoryList = ArrayList<Category>()

        val button = findViewById<Button>(R.id.btn_register)
        button.setOnClickListener(this)

        // Runs asynchronously. Retrofit on Android delivers the reply on the main thread after
        // onCreate returns, so the category listener below is already in place when the adapter is
        // set.
        getCategory()



        var myMerchants = findViewById<TextView>(R.id.mymerchants)
        myMerchants.setOnClickListener(this)

      // CATEGORY SPINNER CODE
        var catspinner:Spinner = findViewById(R.id.spinner_category)
        // Every category selection triggers a new subcategory request. This includes the selection
        // the spinner reports once getCategory() gives it an adapter.
        catspinner.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes categoryList directly. This works because the same list
                // object was handed to the adapter, so positions line up with what is shown.
                catId = categoryList[position].id.toString()
                catname = categoryList[position].name
                // everytime this spinner is clicked we need fill the subspinner
                getSubcategory(catId)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }


        // CHECK AAN D CHEKC BUTTON CODE
        var chckBtn:Button=findViewById(R.id.chk_register)
        // Verifies the contact number before the rest of the form becomes usable.
        chckBtn.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                // Trimmed, so surrounding spaces do not count toward the length check.
                mobilefrlinkid= findViewById<EditText>(R.id.edt_contact_number).text.toString().trim()

               // Accepts only numbers of ten or more characters, such as "9876543210". Anything
               // shorter, including an empty field, falls to the alert in the else branch.
               if(mobilefrlinkid.length >= 0 && mobilefrlinkid.length >=10){
                   // The existence check is asynchronous, and its reply comes back on the main
                   // thread after this handler finishes. That is why the code generated just below
                   // is already stored in otpstr when sendotp() reads it.
                   chkifregisterExists(mobilefrlinkid)
                   if(mobilefrlinkid!=""){
                       val random = SecureRandom()
                       builder = StringBuilder()
                       // An inclusive range 0..5 gives six passes, each appending one digit from 0
                       // to 9, which yields a code such as "048213".
                       for (i in 0..5) {
                           builder.append(random.nextInt(10))
                       }
                       // Each tap replaces the previous code, so only the code from the latest tap
                       // can be confirmed.
                       otpstr = builder.toString()
                   }

                }else{
                    CustomUtil().showAlertOkDialog(
                        this@RegisterActivity,
                        getString(R.string.invalid_contact_number)
                    )
                }

            }
        })

        var subCatSpinner = findViewById<Spinner>(R.id.spinner_sub_category)
        // Stores the chosen subcategory. The list behind these positions is replaced each time
        // getSubcategory() succeeds.
        subCatSpinner.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // subCategoryList is the same object given to the current adapter, so the position
                // matches the visible entry.
                subCatId = subCategoryList[position].id.toString()
                subCatname = subCategoryList[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }


    }


    /**
     * Sends the SMS over Volley as a form-encoded POST, then opens a non-cancelable dialog where
     * the user types the code. A correct code locks the number and reveals the rest of the form.
     * Any other code leaves the dialog open with a toast.
     */
    private fun sendotp(number: String) {
        val stringRequest: StringRequest =
            object : StringRequest(Method.POST, otpurl, Response.Listener<String?> { response ->
                try {
                    // An empty reply does nothing: no toast and no dialog.
                    if (response != "") {
                        val jsonObject = JSONObject(response)
                        var status = jsonObject.getString("status")
                        // The server returns status as a string here, so it is compared with "1".
                        // The other endpoints read it with getInt.
                        if (status == "1") {
                            Toast.makeText(
                                this@RegisterActivity,
                                "Otp Sent to $number",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@RegisterActivity,
                                "Something Went Wrong !",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Leaves the listener without building the dialog, so no code can be
                            // entered after a failed send.
                            return@Listener
                        }

                        val dialogBuilder = AlertDialog.Builder(this@RegisterActivity)
                        val inflater = this@RegisterActivity.layoutInflater
                        val dialogView = inflater.inflate(R.layout.merchntsendotp, null)
                        // Making the dialog non-cancelable means it closes only through the
                        // confirm or cancel buttons, not through back or an outside tap.
                        dialogBuilder.setCancelable(false).setView(dialogView)

                        val dialog = dialogBuilder.create()
                        dialog.show()

                        val confirmuser = dialogView.findViewById<Button>(R.id.btnmercntSendotp)
                        val cancel = dialogView.findViewById<Button>(R.id.cancelotpmercnt)
                        val merchntofotp = dialogView.findViewById<TextView>(R.id.merchntofotp)

                        confirmuser.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Requires an exact text match with the last generated code. For
                                // example, "048213" matches but " 048213" does not, because the
                                // input is not trimmed.
                                if (merchntofotp.text.toString() == otpstr) {
                                    dialog.dismiss()
                                    // Disabling the field keeps the number that was just verified
                                    // from being edited before submit.
                                    findViewById<EditText>(R.id.edt_contact_number).isEnabled = false
                                    val hidelayout =
                                        findViewById<LinearLayout>(R.id.layoutbelownumberhide)
                                    // Reveals the remaining form fields. Removing the check button
                                    // below prevents another code from being generated for this
                                    // number.
                                    hidelayout.visibility = View.VISIBLE

                                    val hidebutton = findViewById<Button>(R.id.chk_register)
                                    hidebutton.visibility = View.GONE

                                } else {
                                    Toast.makeText(
                                        this@RegisterActivity,
                                        "Please enter correct otp",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        })

                        cancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog.dismiss()
                            }
                        })
                    }
                } catch (f: Exception) {
                    // Catches any exception from parsing or from building the dialog, including a
                    // reply missing "status", and shows its message in a toast.
                    Toast.makeText(
                        this@RegisterActivity,
                        "Error found" + f.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, Response.ErrorListener { error ->
                Log.d("data", error.message + " and " + error.toString())
            }) {
                // Volley reads these parameters when it encodes the body, and they are sent as
                // form fields to match the content type below.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["mobile"] = number
                    // Embeds the current otpstr, so the code in the SMS is the one the dialog
                    // compares against.
                    params["message"] = "Dear Member ,Your one time password is "+otpstr+". Enter this password to complete registration process."
                    return params
                }

                override fun getBodyContentType(): String {
                    return "application/x-www-form-urlencoded; charset=UTF-8"
                }
            }

        // Creates a new request queue on each call rather than reusing one.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * Only the register button and the merchants link route here, and the view id selects the
     * action.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.btn_register) {

            CustomUtil().hideKeyboard(v, applicationContext)
            val email = findViewById<EditText>(R.id.edt_email).text.toString().trim()
            val altContact = findViewById<EditText>(R.id.edt_altcontact_number).text.toString().trim()
            var edtPasswordCheck =findViewById<EditText>(R.id.edt_password).text.toString().trim()

            // registerUser() is reached only if every check in validate() passes. Each failure has
            // already shown its own alert.
            if(validate(email, altContact,edtPasswordCheck)){


                // Takes the first letter of each selected name and uppercases it. For example,
                // category "retail" and subcategory "grocery" give "RG". validate() has already
                // required both ids, which are set together with these names.
                var catInitial=catname.substring(0,1).uppercase()
                var subCatInitial=subCatname.substring(0,1).uppercase()
                var loginIdPrefix=catInitial+subCatInitial
                val fName = findViewById<EditText>(R.id.edt_fName).text.toString().trim()
                val lName = findViewById<EditText>(R.id.edt_lName).text.toString().trim()
                val contact = findViewById<EditText>(R.id.edt_contact_number).text.toString().trim()
                val pan_no = findViewById<EditText>(R.id.edt_pan_no).text.toString().trim()
                val address = findViewById<EditText>(R.id.edt_address).text.toString().trim()
                val city = findViewById<EditText>(R.id.edt_city).text.toString().trim()
                val state = findViewById<EditText>(R.id.edt_state).text.toString().trim()
                val country = findViewById<EditText>(R.id.edt_country).text.toString().trim()
                val gst = findViewById<EditText>(R.id.edt_gst).text.toString().trim()
                val acc_no = findViewById<EditText>(R.id.edt_acc_no).text.toString().trim()
                val acc_name = findViewById<EditText>(R.id.edt_acc_name).text.toString().trim()
                val ifsc = findViewById<EditText>(R.id.edt_ifsc).text.toString().trim()
                val password = findViewById<EditText>(R.id.edt_password).text.toString().trim()
                val pincode = findViewById<EditText>(R.id.edt_pincode).text.toString().trim()
                val dist = findViewById<EditText>(R.id.edt_district).text.toString().trim()

                // The ids are trimmed again here even though they come from Int.toString(), which
                // never adds spaces.
                registerUser(fName, lName, email, contact, pan_no, address, city, state, country,
                    catId.trim(), subCatId.trim(), gst, acc_no, acc_name, ifsc, password, pincode, dist, altContact,loginIdPrefix)
            }
        }
        // Opens the merchant list. This check runs separately from the register branch above.
        if (v!!.id == R.id.mymerchants){
            val intent = Intent(this, MyMerchants::class.java)
            startActivity(intent)
        }
    }

    private fun validateNumber(phone: String): Boolean {
        if(!CustomUtil().isValidNo(phone)){
            CustomUtil().showAlertOkDialog(this, getString(R.string.invalid_contact_number))
            return false
        }
        return true
    }


    /**
     * Checks the fields one at a time in a fixed order and stops at the first failure, showing one
     * alert per failure. The order decides which message the user sees when several fields are
     * wrong.
     */
    private fun validate(
        email: String,
        altContact: String,
        edtPasswordCheck: String
    ): Boolean {

        // The matcher is built here but evaluated only at the end. take(1) of an empty password
        // gives "", which never matches, though an empty password has already been rejected by
        // then.
        var firstcharatcer=edtPasswordCheck.take(1)
         var m=p!!.matcher(firstcharatcer)
        //special charater check

        if(findViewById<EditText>(R.id.edt_fName).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_first_name))
            return false
        }
        if(findViewById<EditText>(R.id.edt_lName).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_last_name))
            return false
        }
        if (findViewById<EditText>(R.id.edt_email).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_email))
            return false
        }
        if(!CustomUtil().isValidEmail(email)){
            CustomUtil().showAlertOkDialog(this, getString(R.string.invalid_email))
            return false
        }
        var phone = findViewById<EditText>(R.id.edt_contact_number).text.toString().trim()
        if(!CustomUtil().isValidNo(phone)){
            CustomUtil().showAlertOkDialog(this, getString(R.string.invalid_contact_number))
            return false
        }
        // Requires an alternate number of at least ten characters that also passes isValidNo. A
        // blank alternate number is therefore rejected with the invalid-number alert.
        if (altContact.length >=0  && altContact.length >=10){

            if(!CustomUtil().isValidNo(altContact)){
                CustomUtil().showAlertOkDialog(this, getString(R.string.invalid_contact_number))
                return false
            }
        }else{
            CustomUtil().showAlertOkDialog(this, getString(R.string.invalid_contact_number))
            return false
        }



        if(findViewById<EditText>(R.id.edt_contact_number).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_contact_number))
            return false
        }

        if (findViewById<EditText>(R.id.edt_acc_no).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, "Enter Account Number")
            return false
        }
        if (findViewById<EditText>(R.id.edt_gst).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, "Enter GST Number")
            return false
        }

        if (findViewById<EditText>(R.id.edt_district).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, "Enter District")
            return false
        }

        if(findViewById<EditText>(R.id.edt_ifsc).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, "Enter IFSC Code")
            return false
        }

        if(findViewById<EditText>(R.id.edt_pan_no).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_pan))
            return false
        }

        if(findViewById<EditText>(R.id.edt_pincode).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, "Enter Pin Code")
            return false
        }

        if (findViewById<EditText>(R.id.edt_address).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_address))
            return false
        }
        if (findViewById<EditText>(R.id.edt_city).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_city))
            return false
        }
        if (findViewById<EditText>(R.id.edt_state).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_state))
            return false
        }
        if (findViewById<EditText>(R.id.edt_country).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_country))
            return false
        }
        // Being non-empty here also means the matching name was set in the same listener call,
        // which onClick relies on when it takes the initials.
        if (catId.trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_category))
            return false
        }
        if (subCatId.trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_sub_category))
            return false
        }
        if (findViewById<EditText>(R.id.edt_password).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_password))
            return false
        }
        if (findViewById<EditText>(R.id.edt_confirm_password).text.toString().trim().isEmpty()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.enter_confirm_password))
            return false
        }
        val confirm_password = findViewById<EditText>(R.id.edt_confirm_password).text.toString().trim()
        val password = findViewById<EditText>(R.id.edt_password).text.toString().trim()

        // Both values are trimmed, so "abc1 " and "abc1" count as matching.
        if (confirm_password != password){
            CustomUtil().showAlertOkDialog(this, getString(R.string.password_confirm_mismatch))
            return false
        }

        // Looks only at the first character. "@abc1" is refused, while "a@bc1" passes this check.
        if(m.find()){
            CustomUtil().showAlertOkDialog(this, getString(R.string.password_specialchar_mismatch))
           return false
        }



        return true

    }


    /**
     * The toolbar back arrow closes the screen. The item is still passed to super afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks the server whether this number may register as a merchant. Status 1 leads to sendotp();
     * any other status shows the server's message. Network failure is ignored, so the user sees
     * nothing in that case.
     */
    private fun chkifregisterExists(phone: String) {

        val userModel=UserModel()
        userModel.mobile = phone
        userModel.regStatus = "Merchant"
        // regStatus is fixed to "Merchant", so the check always applies to merchant registrations.
        RetrofitClient().getAPIClient().membercheckRegistration(userModel).enqueue(object: Callback<JsonElement>{
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    // A null body becomes the text "null" through Kotlin's nullable toString,
                    // which fails to parse and ends in the JSONException catch.
                    val jsonObjectRoot = JSONObject(response.body().toString())
                    val status = jsonObjectRoot.getInt("status")
                    if(status == 1){
                        // Uses the field rather than the phone parameter. The two are the same
                        // unless the check button was tapped again while this request was waiting.
                        sendotp(mobilefrlinkid)
                    }
                    else{
                        val msg = jsonObjectRoot.getString("message")
                        CustomUtil().showAlertOkDialog(this@RegisterActivity,msg)

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {

            }

        })
    }

    /**
     * Copies the validated form into a UserModel, adds the referral link id and a generated login
     * id, and posts it. On status 1 it shows the server message and closes the screen; otherwise
     * it shows the message in an alert and the form stays open.
     */
    private fun registerUser(
        fName: String,
        lName: String,
        email: String,
        mobile: String,
        pan_no: String,
        address: String,
        city: String,
        state: String,
        country: String,
        catId: String,
        subCatId: String,
        gst: String,
        acc_no: String,
        acc_name: String,
        ifsc: String,
        password: String,
        pincode: String,
        dist: String,
        alternateMobile: String,
        loginIdPrefix: String,

        ) {

        val userModel= UserModel()
        // The referral value is read from UrlClass, not from the form.
        var linkid=UrlClass.linkid
        userModel.refrral=linkid
        // Appends four random digits to the two-letter prefix. For example, "RG" plus "0427" gives
        // "RG0427".
        userModel.loginid= "$loginIdPrefix${getNumericString(4)}"
        userModel.name = fName
        userModel.fName = fName
        userModel.lName = lName
        userModel.email = email
        userModel.mobile = mobile
        userModel.panNo = pan_no
        userModel.address = address
        userModel.city = city
        userModel.state = state
        userModel.country = country
        userModel.categoryId = catId
        userModel.subCategoryId = subCatId
        userModel.gst = gst
        userModel.accno = acc_no
        userModel.accname = acc_name
        userModel.ifsc = ifsc
        userModel.password = password
        userModel.pincode = pincode
        userModel.dist = dist
        userModel.alternateMobile =alternateMobile

        // The dialog is cancelled on failure, on every parsed response, and on a JSON error, so it
        // does not stay stuck on those paths.
        progressDialog.setMessage("Loading")
        progressDialog.show()
        RetrofitClient().getAPIClient().userRegistration(userModel).enqueue(object:Callback<JsonElement>{
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                progressDialog.cancel()
            }

            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    // Cancelled before parsing so the dialog closes even when the parse throws.
                    progressDialog.cancel()
                    val jsonObjectRoot = JSONObject(response.body().toString())
                    val status = jsonObjectRoot.getInt("status")
                    // Success closes the activity. Any other status keeps the form filled so the
                    // user can correct it and submit again.
                    if(status == 1){
                        progressDialog.cancel()
                        CustomUtil().showToast(applicationContext, jsonObjectRoot.getString("message"))
                        finish()
                    }else{
                        CustomUtil().showAlertOkDialog(this@RegisterActivity, jsonObjectRoot.getString("message"))
                    }

                } catch (e: JSONException) {
                    progressDialog.cancel()
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * Loads categories into the category spinner. Each entry in "details" becomes a Category with
     * an id, name and flag, and the spinner shows each item's toString().
     */
    private fun getCategory(){
        val call: Call<JsonElement> = RetrofitClient().getAPIClient().getMerchantCategories()
        // Starts a fresh list for each load, and the adapter created in the callback wraps this
        // same list.
        categoryList = ArrayList<Category>()

        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    val jsonObjectRoot = JSONObject(response.body().toString())
                    val status = jsonObjectRoot.getInt("status")
                    if(status == 1){
                        val jsonArray = jsonObjectRoot.getJSONArray("details")
                        for(i in 0 until jsonArray.length()){
                            val jsonObject = jsonArray.getJSONObject(i)
                            val category = Category()
                            // Uses getInt and getBoolean, so an entry missing a key or holding the
                            // wrong type throws and ends the whole load in the catch. The spinner
                            // then gets no adapter.
                            category.id = jsonObject.getInt("idno")
                            category.name = jsonObject.getString("categoryName")
                            category.status = jsonObject.getBoolean("status")
                            categoryList.add(category)
                        }

                        // Setting the adapter is what makes the spinner report a selection. That
                        // report starts the first subcategory load.
                        val adapter = ArrayAdapter(
                            this@RegisterActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            categoryList
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        val spinner1 = findViewById<Spinner>(R.id.spinner_category)
                        spinner1.adapter = adapter

                    }
                    else{
                        CustomUtil().showAlertOkDialog(this@RegisterActivity, jsonObjectRoot.getString("message"))
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            }

        })
    }

    /**
     * Fetches the subcategories of one category and rebuilds the subcategory spinner. The progress
     * dialog is shown before the request and cancelled on every outcome.
     */
    private fun getSubcategory(categoryId: String) {
        progressDialog.setMessage("Loading")
        progressDialog.show()
        val call: Call<JsonElement> = RetrofitClient().getAPIClient().getSubcategory(categoryId)

        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(
                call: Call<JsonElement>,
                response: retrofit2.Response<JsonElement>
            ) {
                try {
                    // Parses the same way as getCategory(), but the name and flag keys are
                    // "subCategoryName" and "sstatus".
                    val jsonObjectRoot = JSONObject(response.body().toString())
                    val status = jsonObjectRoot.getInt("status")
                    if (status == 1) {
                        progressDialog.cancel()
                        // The list is replaced before it is filled, so entries from an earlier
                        // category do not carry over into the new adapter.
                        subCategoryList = ArrayList<Category>()
                        val jsonArray = jsonObjectRoot.getJSONArray("details")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val category = Category()
                            category.id = jsonObject.getInt("idno")
                            category.name = jsonObject.getString("subCategoryName")
                            category.status = jsonObject.getBoolean("sstatus")
                            subCategoryList.add(category)
                        }

                        val adapter = ArrayAdapter(
                            this@RegisterActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            subCategoryList
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        val spinner1 = findViewById<Spinner>(R.id.spinner_sub_category)
                        spinner1.adapter = adapter
                    } else {
                        progressDialog.cancel()
                        CustomUtil().showAlertOkDialog(
                            this@RegisterActivity,
                            jsonObjectRoot.getString("message")
                        )


                    }
                } catch (e: JSONException) {
                    progressDialog.cancel()
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                progressDialog.cancel()
            }

        })
    }

    /**
     * Builds a string of n random decimal digits, for example "0427" when n is 4. A value of zero
     * for n gives an empty string.
     */
    internal fun getNumericString(n: Int): String {
        // chose a Character random from this String
        val digits = "0123456789"
        // create StringBuilder of size n
        val sb = StringBuilder(n)
        // 10 * Math.random() lies in [0, 10), so toInt() gives 0 to 9 and always indexes inside
        // the digit string. For example, 0.734 becomes 7.34, then 7, which appends '7'.
        for (i in 0 until n) {
            // generate a random number between
            // 0 to digits variable length
            val index = (10 * Math.random()).toInt()
            // add Character one by one in end of sb
            sb.append(digits[index])
        }
        return sb.toString()
    }

}
