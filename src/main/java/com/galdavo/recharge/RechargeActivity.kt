/*
 * Runs the mobile recharge screen. The user enters or picks a number, chooses service type, circle
 * and operator, can browse operator plans, and submits a recharge paid by gateway or wallet.
 * onCreate binds views, registers listeners and starts the first loads: recent recharges through
 * Volley, and wallet balance, circles and operators through Retrofit. A ten-digit number triggers
 * an operator lookup whose code getOperators turns into a name. A returned payment id is routed by
 * the global UrlClass.Payflag either through AddMoney then recharge, or straight to recharge,
 * which clears that global state and reloads balance and history.
 */
package com.galdavo.recharge

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.home.model.WRequestModel
import com.galdavo.network.RetrofitClient
import com.galdavo.networkconnection.AppStatus
import com.galdavo.networkconnection.CustomAlertDialogNetworkAPICall
import com.galdavo.networkconnection.NetworkChangeReceiverAPICall
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.cocosw.bottomsheet.BottomSheet
import com.google.gson.JsonElement

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.new_recharge_layout.*

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

/**
 * Implements DialogClickInterface so the positive button of the network alert dialog lands in
 * onClickPositiveButton, which reloads balance and circles when the device is online.
 */
class RechargeActivity : AppCompatActivity(), CustomAlertDialogNetworkAPICall.DialogClickInterface {
    /**
     * Shows the recent recharges that getRechargesList parses; its adapter and layout manager are
     * replaced on every parsed entry.
     */
    internal lateinit var rechargelist: RecyclerView
    internal lateinit var rechargeListAdapter: RechargeListAdapter
    internal lateinit var rechargePlanListAdapter: RechargePlanListAdapter
    /**
     * Request code that onActivityResult matches for the payment screen result; the contact picker
     * uses 1 instead, so the two results are told apart by this value.
     */
    val REQUEST_CODE = 3
    lateinit var intentFilter: IntentFilter
    /**
     * The name views are what the user taps to open the sheets; the code views hold the values
     * sent to the plan lookup.
     */
    lateinit var txtCircleName: TextView
    lateinit var txtCircleCode: TextView
    lateinit var txtOperatorName: TextView
    /**
     * Filled with the operator code returned by Opratorloading, then compared against each
     * operator in getOperators to set the matching operator name.
     */
    lateinit var txtOperatorCode: TextView
    internal lateinit var plansofrecharge: TextView
    /**
     * Stays 0 until getCurrentBalance gets status 1, then holds wallet_balance read as a long.
     */
    var walletAmount: Long = 0

    /**
     * Endpoint that AddMoney posts the gateway payment id to.
     */
    var addmoney = UrlClass.url + "/Account/AddMoney"


    /**
     * Replaced with a fresh list at the start of each getRechargeCircle call, so results from
     * repeated calls do not pile up.
     */
    lateinit var circleList: ArrayList<RechargeCircle>

    /**
     * Reset to empty in onCreate and passed unchanged as the category of every recharge call made
     * from this class.
     */
    var rechargeCategory: String = ""
    lateinit var operatorList: ArrayList<RechargeOperator>
    /**
     * Sent as operatorName by both recharge paths in onActivityResult and AddMoney; this class
     * only resets it to empty.
     */
    var operator: String = ""
    private var number = ""
    private val TAG = "MainActivity"
    internal var amount: String = ""
    private var paymode = ""


    // config route
    internal var url = UrlClass.url + "/Account/RchTxn"


    /**
     * Null until a circle response with status 1 arrives, then an adapter over circleList.
     */
    internal var circleNameAdapter: ArrayAdapter<RechargeCircle>? = null
    /**
     * Null means the default "Prepaid-Mobile" type; onCreate and Opratorloading both check it
     * before loading operators for that type.
     */
    var ServiceTypeName: String? = null
    /**
     * Null until getOperators gets status 1, then an adapter over operatorList.
     */
    internal var operatorAdapter: ArrayAdapter<RechargeOperator>? = null

    /**
     * Cleared and refilled by getRechargesList; getRechargesPlans uses a local list of the same
     * name, so plans and recent recharges never share this list.
     */
    internal var productArrayList: ArrayList<RechargeModelSetter> = ArrayList<RechargeModelSetter>()
    /**
     * Passed as the circle code of recharges started from onActivityResult and AddMoney.
     */
    var circleCode: String = ""
    /**
     * Set to 1 whenever a recharge response body parses, whatever its status.
     */
    var backpress = 0
    var btn_wallet_balance = 0.0
    var amountforRecharge: Double = 0.toDouble()
    private var total_amount_add: Long = 0
    var total_remaining_amount_to_add = 0.0
    private var numberofuser = ""

    /**
     * Regex for exactly ten digits.
     */
    internal var MobilePattern = "[0-9]{10}"

    internal var sheet: BottomSheet? = null


    /**
     * Shared by recharge and getRechargeCircle, so one call can close a dialog that the other
     * opened; the plan and operator lookups create their own dialogs.
     */
    internal lateinit var progressDialog: ProgressDialog

    lateinit var sharedPreferences: CustomSharedPreferences

    var flag = 0

    /**
     * Constructed together with intentFilter for connectivity changes in onCreate.
     */
    lateinit var receiver: NetworkChangeReceiverAPICall

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter carries only the connectivity-change action.
        intentFilter =  IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver =  NetworkChangeReceiverAPICall()
        rechargeCategory = ""
        operatorList = java.util.ArrayList()
        circleList = java.util.ArrayList()

        operator = ""
        setContentView(R.layout.new_recharge_layout)

        sharedPreferences = CustomSharedPreferences(applicationContext)
        supportActionBar!!.title = getString(R.string.recharge)



        // The StaticRecyclerView fields must be set here before getRechargesPlans or onBackPressed
        // run, because both dereference them with !!.
        plansofrecharge = findViewById(R.id.plansofrecharge)
        rechargelist = findViewById(R.id.rechargelist)
        StaticRecyclerView.rechargeplans = findViewById<RecyclerView>(R.id.rechargeplans)
        StaticRecyclerView.edt_amount = findViewById<EditText>(R.id.edt_amount)
        StaticRecyclerView.fullplaninfo = findViewById(R.id.fullplaninfo)
        StaticRecyclerView.visiblerechargelayout = findViewById<LinearLayout>(R.id.visiblerechargelayout)



        progressDialog = ProgressDialog(this)


        // Loads the recent recharge history as soon as the layout exists.
        getRechargesList()


        // The check needs the number, circle code and operator name, but the request sends the
        // operator code, so a name with an empty code passes the check. txtCircleCode and
        // txtOperatorCode are assigned later in onCreate, which works because the listener only
        // runs on a click after onCreate has returned.
        plansofrecharge.setOnClickListener {
            if (edt_mobile_number.getText().length != 0 && txtCircleCode.getText()
                    .length != 0 && txt_operator_name.getText().length != 0
            ) {

                getRechargesPlans(
                    edt_mobile_number.getText().toString(),
                    txtCircleCode.getText().toString(),
                    txtOperatorCode.getText().toString()
                )
            } else {
                Toast.makeText(this, "Please Enter All Details !", Toast.LENGTH_LONG).show()
            }
        }
        // check Login Status
        DeviceLoginStatus.getLoginStatus(this)

         // Opens the phone contacts picker; its result comes back with request code 1 and is
         // handled at the end of onActivityResult.
         addcontacthere.setOnClickListener {
            val intent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            startActivityForResult(intent, 1)
        }

        // mobile number event
        edt_mobile_number!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.d("countofitem", s.toString())

                // Fires every time the text reaches exactly ten characters, so deleting and
                // retyping one digit looks up the operator again; a pasted "98765 43210" is eleven
                // characters long and starts no lookup.
                if (s.length == 10) {
                    closeKeyBoard()
                    numberofuser = s.toString()
                    Opratorloading(s)

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Circle Name Click
        txtCircleName = findViewById(R.id.txt_circle_name)
        txtCircleCode = findViewById(R.id.txt_circle_code)
        txtCircleName!!.setOnClickListener(CircleSheetOpenListener(this))

        // Service Type Click
        val serviceType = findViewById<TextView>(R.id.txt_service_type_name)
        // Nothing has set ServiceTypeName yet, so on creation the label always shows
        // "Prepaid-Mobile" and that type's operators load at once.
        if (ServiceTypeName == null) {
            serviceType.text = "Prepaid-Mobile"
            getOperators("Prepaid-Mobile")

        }

        serviceType.setOnClickListener(ServiceTypeSheetOpenListener(this, serviceType))

        // Operator Click
        txtOperatorName = findViewById(R.id.txt_operator_name)
        txtOperatorCode = findViewById(R.id.txt_operator_code)
        txtOperatorName!!.setOnClickListener(OperatorSheetOpenListener(this))

        // back ARRow display
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Call  Current Balance
        getCurrentBalance()
        // Shows the shared progress dialog, which stays up until the circle response or failure
        // arrives.
        getRechargeCircle()

        // Recharge Mobile
        btn_recharge.setOnClickListener(RechargeClickListener(this))

    }


    /**
     * Hides the soft keyboard for whichever view has focus; nothing happens when no view is
     * focused.
     */
    private fun closeKeyBoard() {
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

        }

    }

    /**
     * Asks PackageManager for the package's info: found gives true and NameNotFoundException gives
     * false. The Boolean is returned typed as Any, so a caller must cast it.
     */
    private fun appInstalledOrNot(uri: String): Any {
        val pm = packageManager
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }


    /**
     * Handles two results: a payment result under REQUEST_CODE, which sits inside a try so any
     * exception becomes a toast with its text, and a contact pick under code 1, which is handled
     * after that try.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            super.onActivityResult(requestCode, resultCode, intent)

            if (requestCode == REQUEST_CODE) {
                // The payment screen returns the transaction id in the "key" extra.
                if (resultCode == Activity.RESULT_OK) {

                    var txnid = intent!!.getStringExtra("key")
                    // An empty transaction id means the payment did not complete, so a failure
                    // toast is shown and no request is sent.
                    if (txnid.length != 0) {
                        // A payflag of "2" credits the wallet first through AddMoney, which then
                        // recharges with "2" and so pays by wallet. A payflag of "0" recharges
                        // directly with payment mode "Gateway". Any other value, including the
                        // empty string recharge leaves behind, does nothing.
                        val payflag = UrlClass.Payflag
                        Log.d(
                            "cgc",
                            txnid + payflag + edt_mobile_number.text.toString()
                                .trim() + edt_amount.text.toString().trim()
                                    + operator + circleCode
                        )

                        if (payflag == "2") {
                            Log.d("cgcv", "if" + txnid + payflag)

                            AddMoney(txnid, payflag)

                        } else if (payflag == "0") {
                            Log.d("cgcv", "else" + txnid + payflag)


                            // The number and amount are read from the fields when the result
                            // arrives, not when the payment started.
                            recharge(
                                rechargeCategory,
                                edt_mobile_number.text.toString().trim(),
                                edt_amount.text.toString().trim(),
                                operator,
                                circleCode,
                                payflag
                            )


                        }

                    } else {
                        Toast.makeText(
                            this,
                            "Transaction is failed !Please Try Again ",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            }


        } catch (e: Exception) {
            Toast.makeText(this, "no txndsata" + e.toString(), Toast.LENGTH_SHORT).show()
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            val uri = intent!!.data


            // The query on the picked contact URI returns that one phone row, so the first row
            // holds the number.
            val cursor = managedQuery(uri, null, null, null, null)
            cursor.moveToFirst()

            val mobileno =
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
            var newNumberSet = ""

            // Everything up to "+91" is dropped, then everything except letters and digits, so
            // "+91 98765 43210" becomes "9876543210". Setting the text fires the TextWatcher, and
            // a 10-character result starts the operator lookup.
            if (mobileno.contains("+91")) {
                val str1 = mobileno.substring(mobileno.indexOf("+91") + 3)
                newNumberSet = str1!!.replace(("[^A-Za-z0-9]").toRegex(), "")
                edt_mobile_number.setText(newNumberSet)

            } else {
                newNumberSet = mobileno.replace(("[^A-Za-z0-9]").toRegex(), "")
                edt_mobile_number.setText(newNumberSet)
            }

        }


    }


    /**
     * Posts the gateway payment id to the add-money endpoint. Status "1" goes on to recharge with
     * the same payflag, which recharge() sends as "BTMWallet". Status "0" only shows the server
     * message. Any other status does nothing; a body that fails to parse is reported as a server
     * outage.
     */
    private fun AddMoney(paymentid: String, payflag: String) {


        // Built with this activity, the payment id and the flag; the response and error lambdas
        // run when the Volley queue delivers.
        val addrequest = AddMoneyStringRequest(this,paymentid,payflag,Request.Method.POST,addmoney,Response.Listener<String> { response ->
            try {
                val obj =  JSONObject(response)


                val status = obj.getString("status")
                Log.d("statusz", status)
                val message = obj.getString("message")

                if (status == "0") {

                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()


                } else if (status == "1") {

                   // Reads the fields and text boxes when the add-money response arrives, so edits
                   // made while the request was in flight change what is recharged.
                   recharge(rechargeCategory,edt_mobile_number.getText().toString().trim(),
                       edt_amount.getText().toString().trim(),operator,circleCode,payflag     )

                }


            } catch (e: JSONException) {
                CustomUtil().showAlertOkDialog(this@RechargeActivity, "Temporary server down please try after sometime")
            }
        } ,Response.ErrorListener { error ->
            Toast.makeText(this, "add money  " + error, Toast.LENGTH_SHORT).show()

        })

        // Each call makes a new Volley request queue from the application context.
        val queue = Volley.newRequestQueue(applicationContext)
        queue.add(addrequest)


    }


    /**
     * The action bar up arrow closes the screen; the call still falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()

        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Posts UrlClass.loginid as the only form field to the history endpoint. On status "1" it
     * rebuilds productArrayList from "details"; on status "0" or a body that fails to parse it
     * leaves the list as it was.
     */
    private fun getRechargesList() {

        val request = object:StringRequest(Request.Method.POST, url, Response.Listener {

                // parsing response
                try {
                    val obj = JSONObject(it)


                    val status = obj.getString("status")
                    Log.d("statusz", status)

                    if (status == "0") {


                    } else if (status == "1") {
                        val jsonArray = obj.getJSONArray("details")
                        productArrayList!!.clear()


                        // only the first five entries are shown
                        for (i in 0..4) {
                            try {
                                val `object` = jsonArray.getJSONObject(i)



                                val rechargeModelSetter =  RechargeModelSetter()


                                rechargeModelSetter.setUserids(`object`.getString("userid"))
                                rechargeModelSetter.setAmounts(`object`.getString("amount"))
                                rechargeModelSetter.setCategorys(`object`.getString("category"))
                                rechargeModelSetter.setCircleCodes(`object`.getString("circleCode"))
                                rechargeModelSetter.setOperatorNames(`object`.getString("operatorName"))
                                rechargeModelSetter.setRchDate(`object`.getString("rchDate"))
                                rechargeModelSetter.setStatus(`object`.getString("status"))
                                rechargeModelSetter.setMobiles(`object`.getString("mobile"))


                                productArrayList!!.add(rechargeModelSetter)
                                // The adapter and layout manager are rebuilt after each added
                                // entry, so the list shown after the loop holds every entry parsed
                                // so far.
                                rechargeListAdapter = RechargeListAdapter(applicationContext, productArrayList!!)
                                val layoutManager =  LinearLayoutManager(applicationContext)
                                layoutManager.orientation = RecyclerView.VERTICAL
                                rechargelist.layoutManager = layoutManager
                                rechargelist.adapter = null
                                rechargelist.adapter = rechargeListAdapter
                                rechargeListAdapter.notifyDataSetChanged()


                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }

                    }

                } catch (e: JSONException) {
                }

            } ,RechargesListErrorListener){


            // Volley sends these as the form body, encoded as the content type below declares.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params.put("userid", UrlClass.loginid)
                return params
            }

           override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }


        val queue = Volley.newRequestQueue(applicationContext)
        queue.add(request)

    }


    /**
     * Opens its own cancellable dialog, posts number, operator code and circle code to the plan
     * endpoint, and on success swaps the recharge form for the plan list.
     */
    private fun getRechargesPlans(stredt_mobile_number: String, strtxt_circle: String, strtxt_operator: String) {

        val progressDialog1: ProgressDialog = ProgressDialog(this)
        progressDialog1.setCancelable(true)
        progressDialog1.setMessage("Please Wait Loading ...")
        progressDialog1.show()

        val strRequestPlans = RechargesPlansStringRequest(this,stredt_mobile_number,strtxt_operator,
            strtxt_circle,progressDialog1,Request.Method.POST,UrlClass.url + "/account/OperatorPlan",Response.Listener<String> { response ->

                progressDialog1.cancel()
                try {
                    val obj = JSONObject(response)

                    val status = obj.getString("status")
                    Log.d("statusz", status)

                    // Here the codes are the reverse of the other endpoints: "1" means no plans
                    // and "0" means the plans are in "PlanDescription".
                    if (status == "1") {

                        Toast.makeText(this, "No Plans Found", Toast.LENGTH_SHORT).show()


                    } else if (status == "0") {


                            // Hides the form and shows the plans; onBackPressed undoes this swap
                            // while the plan list is visible.
                            StaticRecyclerView.visiblerechargelayout!!.setVisibility(View.GONE);

                        StaticRecyclerView.rechargeplans!!.setVisibility(View.VISIBLE);

                        val jsonArray = obj.getJSONArray("PlanDescription")
                        val productArrayList = ArrayList<RechargeModelSetter>()


                        for (i in 0..(jsonArray.length() - 1)) {
                            try {
                                val `object` = jsonArray.getJSONObject(i)

                                val rechargeModelSetter = RechargeModelSetter()


                                rechargeModelSetter.setRecharge_amount(`object`.getString("recharge_amount"))
                                rechargeModelSetter.setRecharge_talktime(`object`.getString("recharge_talktime"))
                                rechargeModelSetter.setRecharge_validity(`object`.getString("recharge_validity"))
                                rechargeModelSetter.setRecharge_type(`object`.getString("recharge_type"))
                                rechargeModelSetter.setRecharge_long_desc(`object`.getString("recharge_long_desc"))


                                productArrayList!!.add(rechargeModelSetter)
                               rechargePlanListAdapter = RechargePlanListAdapter(
                               applicationContext,
                                productArrayList!!
                            )

                            // A one-column grid, so plans are laid out as a single vertical list.
                            val layoutManager =   GridLayoutManager(applicationContext, 1)
                            layoutManager.orientation = RecyclerView.VERTICAL
                            StaticRecyclerView.rechargeplans!!.layoutManager = layoutManager
                            StaticRecyclerView.rechargeplans!!.adapter = null
                            StaticRecyclerView.rechargeplans!!.adapter = rechargePlanListAdapter
                            rechargePlanListAdapter!!.notifyDataSetChanged()


                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

            } catch (e: JSONException) {

            }

        } ,RechargesPlansErrorListener(this, progressDialog1))


        val queue = Volley.newRequestQueue(applicationContext)
        queue.add(strRequestPlans)
    }


    /**
     * Fetches the wallet balance for the stored user id through Retrofit. On status 1 it updates
     * walletAmount and two labels, one with the currency code prefix and the raw string, one with
     * the long value. Other statuses show the server message, and a network failure is ignored.
     */
    private fun getCurrentBalance() {
        // check login status
        DeviceLoginStatus.getLoginStatus(this)


        var accountStatementModel = WRequestModel()
        accountStatementModel.loginid = sharedPreferences!!.userId

        val apiClient = RetrofitClient()
        val call = apiClient.apiClient.getWalletBalance(accountStatementModel)
        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    val jsonObject = JSONObject(response.body().toString())
                    if (jsonObject.getInt("status") == 1) {
                        // getLong turns a decimal string such as "120.50" into 120, while the
                        // first label shows the unconverted "120.50".
                        walletAmount = jsonObject.getLong("wallet_balance")

                        // setting to the text view amount
                        val textView_currency_amount = findViewById<TextView>(R.id.txt_currency_amount)
                        textView_currency_amount.text = getString(R.string.currency_code) + " " + jsonObject.getString("wallet_balance")


                        // setting amount for validity
                        val textview_wallet_amount = findViewById<TextView>(R.id.txt_wallet_amount)
                        textview_wallet_amount.text = walletAmount.toString()


                    } else {

                        CustomUtil().showAlertOkDialog(this@RechargeActivity, jsonObject.getString("message"))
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
     * Sends a recharge with the stored user id and the given fields behind a non-cancelable shared
     * dialog. Payment mode "0" becomes "Gateway" and any other value, such as "2" from the
     * AddMoney path, becomes "BTMWallet".
     */
    fun recharge(category: String, rechargeNumber: String, amount: String, operatorName: String, code: String,paymentmode:String) {

        progressDialog!!.show()
        progressDialog!!.setMessage("Please Wait...")
        progressDialog!!.setCancelable(false)


        val rechargeModel =RechargeModel()
        rechargeModel.userid = sharedPreferences.userId

        rechargeModel.amount = amount
        rechargeModel.mobile = rechargeNumber
        rechargeModel.category = category
        rechargeModel.operatorName = operatorName
        rechargeModel.circleCode = code

        Log.d("addparams",operatorName.toString())

        if(paymentmode=="0"){
            rechargeModel.paymentMode ="Gateway"

        }else{
            rechargeModel.paymentMode ="BTMWallet"

        }

        val call = RetrofitClient().apiClient.rechargeMobile(rechargeModel)
        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {

                    val jsonObject = JSONObject(response.body().toString())
                    // When the body parses, the pending amount, payment mode and payflag globals
                    // are cleared before the status is checked, so both outcomes leave them empty.
                    backpress = 1
                    UrlClass.rechargependingamt = ""
                    UrlClass.PaymentMode =""
                    UrlClass.Payflag =""

                    // Success and failure end the same way: close the dialog, show the server
                    // message, reload balance and history, and clear the number and amount.
                    // Clearing the number fires the TextWatcher, but at length 0 it starts no
                    // operator lookup.
                    if (jsonObject.getInt("status") == 1) {
                        progressDialog!!.cancel()
                        CustomUtil().showAlertOkDialog(this@RechargeActivity, jsonObject.getString("message"))
                        getCurrentBalance()
                        getRechargesList()
                        // resetting values
                        edt_mobile_number.setText("")
                        edt_amount.setText("")


                    } else {
                        UrlClass.PaymentMode =""


                        progressDialog!!.cancel()
                        CustomUtil().showAlertOkDialog(this@RechargeActivity, jsonObject.getString("message"))
                        getCurrentBalance()
                        getRechargesList()
                        // resetting values
                        edt_mobile_number.setText("")
                        edt_amount.setText("")


                    }
                } catch (e: JSONException) {
                    UrlClass.PaymentMode =""
                    e.printStackTrace()
                    progressDialog!!.cancel()
                    CustomUtil().showAlertOkDialog(this@RechargeActivity, "Temporary server down please try after sometime")

                }

            }

            // The dialog cannot be dismissed by the user, so every path here has to close it.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                // the dialog is not cancelable, so it has to be closed here
                progressDialog.cancel()
                CustomUtil().showAlertOkDialog(this@RechargeActivity, "Check your Internet Connection")
            }
        })
    }



    /**
     * Reloads the circle list behind the shared dialog. The dialog is cancelled on each outcome:
     * status 1, another status, a parse error or a network failure.
     */
    private fun getRechargeCircle() {
        progressDialog!!.show()
        progressDialog!!.setMessage("Please Wait...")
        circleList = java.util.ArrayList()

        val call = RetrofitClient().apiClient.getRechargeCircle()
        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    val responseString = response.body().toString()
                    val jsonObject = JSONObject(responseString)
                    if (jsonObject.getInt("status") == 1) {
                        progressDialog!!.cancel()

                        val jsonArray = jsonObject.getJSONArray("details")
                        val size = jsonArray.length()

                        for (i in 0 until size) {
                            val jsonObjectCircle = jsonArray.getJSONObject(i)
                            val rechargeCircle =  RechargeCircle()
                            // The circle code arrives as an integer and is kept as its decimal
                            // string, so 7 is stored as "7".
                            rechargeCircle.code = jsonObjectCircle.getInt("circleCode").toString()
                            rechargeCircle.name = jsonObjectCircle.getString("circleName")


                            circleList!!.add(rechargeCircle)
                        }
                        circleNameAdapter = ArrayAdapter(
                                this@RechargeActivity,
                                android.R.layout.simple_list_item_1, circleList!!
                        )

                    } else {
                        progressDialog!!.cancel()
                        CustomUtil().showAlertOkDialog(this@RechargeActivity, jsonObject.getString("message"))
                    }

                } catch (e: JSONException) {
                    progressDialog!!.cancel()
                    e.printStackTrace()
                }

            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                progressDialog!!.cancel()
                Toast.makeText(this@RechargeActivity, "Check your Internet Connection", Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Posts the ten-digit number to the operator finder behind its own cancellable dialog. On
     * status "1" the message field holds the operator code, which is written into txtOperatorCode
     * before getOperators runs, so that getOperators can match it to a name.
     */
    private fun Opratorloading(charSequence: CharSequence) {

        val progressDialog1: ProgressDialog = ProgressDialog(this)
        progressDialog1.setCancelable(true)
        progressDialog1.setMessage("Please Wait Loading ...")
        progressDialog1.show()

        val strRequestOperatorLoad = OpratorloadingStringRequest(this,charSequence,progressDialog1,
            Request.Method.POST,"https://recharge-api.example/Account/FindOperators",Response.Listener<String> { response ->
            try {
                val obj = JSONObject(response)

                val status = obj.getString("status")
                val message = obj.getString("message")

                Log.d("statusz", status)
                if (status == "0") {
                    // The dialog is closed for status "0" or "1", a parse error or a network
                    // error.
                    progressDialog1.cancel()

                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()


                } else if (status == "1") {
                    txtOperatorCode.setText(message)
                    progressDialog1.cancel()
                    // Only the default service type reloads operators here; when ServiceTypeName
                    // is set, the code is stored but no name lookup runs.
                    if (ServiceTypeName == null) {
                        getOperators("Prepaid-Mobile")

                    }

                    Log.d("beanList", operatorList.toString())

                }


            } catch (e: JSONException) {
                progressDialog1.cancel()

            }
        } ,object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
                progressDialog1.cancel()

                Toast.makeText(this@RechargeActivity, "" +error, Toast.LENGTH_SHORT).show()
            }
        })

        val queue = Volley.newRequestQueue(applicationContext)
        queue.add(strRequestOperatorLoad)

    }



    /**
     * Replaces operatorList with the operators of the given type. For each entry whose code equals
     * the text in txtOperatorCode, the name label is set, so a code found by Opratorloading shows
     * up as a name. Other statuses show the server message; a network failure is ignored.
     */
    fun getOperators(operatorFor: String) {




        // The model gets the stored user id but is not part of the request; only operatorFor is
        // sent.
        val model =  WRequestModel()
        model.loginid = sharedPreferences!!.userId


        operatorList = java.util.ArrayList()
        val apiClient = RetrofitClient()



        apiClient.apiClient.getOperators(operatorFor).enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                val responseString: String
                try {
                    responseString = response.body().toString()
                    val jsonObject = JSONObject(responseString)
                    if (jsonObject.getInt("status") == 1) {
                        val jsonArray = jsonObject.getJSONArray("details")
                        val size = jsonArray.length()

                        for (i in 0 until size) {
                            val jsonObjectOperator = jsonArray.getJSONObject(i)
                            val rechargeOperator = RechargeOperator()
                            rechargeOperator.operatorCode = jsonObjectOperator.getString("operatorCode")
                            rechargeOperator.operatorName = jsonObjectOperator.getString("operatorName")
                            operatorList!!.add(rechargeOperator)

                            Log.d(
                                "detailvvvfdv",
                                txt_operator_code.text.toString()
                            )
                            if (txtOperatorCode.text == jsonObjectOperator.getString("operatorCode")) {
                                txtOperatorName.text = jsonObjectOperator.getString("operatorName")
                                txtOperatorCode.setText(jsonObjectOperator.getString("operatorCode"))
                            }
                        }

                        operatorAdapter = ArrayAdapter(
                                this@RechargeActivity,
                                android.R.layout.simple_list_item_1, operatorList
                        )
                    } else {
                        CustomUtil().showAlertOkDialog(this@RechargeActivity, jsonObject.getString("message"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {

            }
        })
    }


    override fun onPause() {
        super.onPause()

    }


    /**
     * Retry handler for the network dialog: when online it reloads balance and circles, otherwise
     * it shows a toast and loads nothing.
     */
    override fun onClickPositiveButton(pDialog: DialogInterface, pDialogIntefier: Int) {
        if (AppStatus.getInstance(this@RechargeActivity).isOnline()) {
            getCurrentBalance()
            getRechargeCircle()

        } else {
            Toast.makeText(this@RechargeActivity, "Check your Internet Connection", Toast.LENGTH_LONG).show()
        }


    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * While the plan list is showing, back returns to the recharge form instead of leaving the
     * screen.
     */
    override fun onBackPressed() {

        if (StaticRecyclerView.rechargeplans!!.visibility == View.VISIBLE) {
            StaticRecyclerView.rechargeplans!!.visibility = View.GONE
            StaticRecyclerView.visiblerechargelayout!!.visibility = View.VISIBLE


        }
        else{
            super.onBackPressed()


        }


    }

    /**
     * Process-wide holder for the plan list, amount field, plan info and form layout. onCreate
     * fills it, so it refers to the views of the most recently created instance of this screen,
     * and reads before that throw at the !! sites.
     */
    object StaticRecyclerView {

        internal var rechargeplans: RecyclerView? = null
        internal var edt_amount: EditText? = null
        internal var fullplaninfo: TextView? = null
        internal var visiblerechargelayout: LinearLayout? = null

    }


}
