/*
 * Runs a DTH recharge screen. It loads the operator list and the wallet balance from the server,
 * checks the entered number, amount and operator, then asks how to pay in a dialog. The choice
 * made in that dialog sets the shared flag, which decides whether recharge is called at once from
 * the wallet, or a payment screen is started for the full amount or only for the part the wallet
 * cannot cover. The payment result comes back in onActivityResult, which either calls recharge
 * directly or first credits the wallet through AddMoney and then calls recharge. The UrlClass
 * fields Payflag and rechargependingamt carry state across the payment screen and are cleared when
 * a recharge response arrives.
 */
package com.galdavo.recharge

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.Water.MainActivityQ
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.home.model.WRequestModel
import com.galdavo.network.RetrofitClient
import com.galdavo.networkconnection.AppStatus
import com.galdavo.networkconnection.CustomAlertDialogNetworkAPICall
import com.galdavo.networkconnection.NetworkChangeReceiverAPICall
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.google.gson.JsonElement

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

class DTHRechargeActivity : AppCompatActivity(), View.OnClickListener, CustomAlertDialogNetworkAPICall.DialogClickInterface {
    /**
     * Category sent to the operator lookup and with each recharge. onCreate sets it to "DTH", so
     * the empty-category check in onClick only fires if that assignment changes.
     */
    private var rechargeCategory: String =""
    lateinit var sharedPreferences: CustomSharedPreferences
    /**
     * Operator names in the same order as the spinner rows, so a spinner position indexes straight
     * into this list. getOperators replaces the list before each load.
     */
    lateinit var operatorList: ArrayList<String>
    /**
     * Name of the operator picked in the spinner. It stays empty until the spinner reports a
     * selection, and while empty it blocks the payment dialog.
     */
    private var operator: String = ""
    /**
     * Wallet balance from the last successful getCurrentBalance response. It stays 0 until that
     * response arrives, and a 0 balance hides the wallet checkbox in the payment dialog.
     */
    private var walletAmount: Long = 0

    private val TAG = "MainActivity"



    /**
     * Connectivity receiver, registered in onResume and unregistered in onPause.
     */
    lateinit var receiver: NetworkChangeReceiverAPICall
    lateinit var intentFilter: IntentFilter


    /**
     * Amount shown as payable in the dialog. It holds the shortfall when the wallet is short,
     * otherwise the full entered amount.
     */
    var total_remaining_amount_to_add: Double = 0.0
    private var total_amount_add: Long = 0
    /**
     * Copy of walletAmount as a Double, taken when the dialog opens, so the checkbox compares
     * against the balance seen at that moment.
     */
    var btn_wallet_balance: Double = 0.0
    /**
     * Payment choice from the dialog. 0 pays the whole amount through the payment screen, 1 pays
     * fully from the wallet, and 2 pays the shortfall through the payment screen and then uses the
     * wallet. It is reset to 0 each time the dialog is built.
     */
    var flag = 0
    /**
     * Request code for the payment screen. onActivityResult matches results against it before
     * reading the transaction id.
     */
    val REQUEST_CODE = 3


    /**
     * Endpoint that AddMoney POSTs its form parameters to.
     */
    var addmoney: String = UrlClass.url + "/Account/AddMoney"


    /**
     * Creates the receiver and its filter here, but registers the receiver only in onResume. The
     * operator and balance requests start here and complete later on the main thread, so the form
     * can be used before either response has filled in its data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)




        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkChangeReceiverAPICall()


        rechargeCategory =""
        operatorList= ArrayList()
        operator =""
        setContentView(R.layout.dth_layout)

         // Must be set before getOperators and getCurrentBalance below, because both read the user
         // id from it.
         sharedPreferences = CustomSharedPreferences(applicationContext)
        supportActionBar!!.title= getString(R.string.recharge)
        rechargeCategory ="DTH"

        DeviceLoginStatus.getLoginStatus(this)


      getOperators(rechargeCategory)
        getCurrentBalance()
        findViewById<Button>(R.id.btn_recharge).setOnClickListener(this)

        findViewById<AppCompatSpinner>(R.id.spinner_operator).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Keeps operator in step with the spinner. The position indexes operatorList
                // because the adapter was built from that same list.
                operator =operatorList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Show the Up button in the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
    /**
     * The Up button finishes the activity and returns to whichever screen started it.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }





    /**
     * Runs when the recharge button is pressed. It checks the category, mobile number, amount and
     * operator in that order, and stops at the first failure with an alert. Only when all four
     * pass does it build the payment dialog.
     */
    override fun onClick(v: View?) {
        //Recharge
        when(v!!.id){

            R.id.btn_recharge->{

                if(rechargeCategory.isEmpty()){
                    val customUtil = CustomUtil()
                    customUtil.showAlertOkDialog(this,getString(R.string.select_recharge_category))
                }else{
                    //category is not empty

                    if(findViewById<EditText>(R.id.edt_mobile_number).text.toString().isEmpty()){
                        val customUtil = CustomUtil()
                        customUtil.showAlertOkDialog(this,getString(R.string.enter_mobile_number))

                    }else{


                        // An amount that is empty or exactly the text "0" is rejected. Any other
                        // text goes on to the dialog, where it is parsed as a Double.
                        if(findViewById<EditText>(R.id.edt_amount).text.toString().isEmpty() || findViewById<EditText>(R.id.edt_amount).text.toString()=="0"){
                            val customUtil = CustomUtil()
                            customUtil.showAlertOkDialog(this,getString(R.string.enter_amount))

                        }else{
                            //check if operator not selected
                           if(operator.isEmpty()){
                               val customUtil = CustomUtil()
                               customUtil.showAlertOkDialog(this,getString(R.string.select_operator))

                           }
                             else {


                               val context =this
                               DeviceLoginStatus.getLoginStatus(context)

                               val inflater = this.layoutInflater
                               val dialoglayout: View = inflater.inflate(R.layout.agent_dialogs, null)
                               val linear_layout_pay = dialoglayout.findViewById<LinearLayout>(R.id.linear_layout_pay)
                               val wallet_bal = dialoglayout.findViewById<TextView>(R.id.wallet_bal)
                               val pay_amount = dialoglayout.findViewById<TextView>(R.id.payAmount)
                               val checkbox = dialoglayout.findViewById<CheckBox>(R.id.checkbox)
                               val AmountToPay = dialoglayout.findViewById<TextView>(R.id.AmountToPay)
                               val can_dialog = dialoglayout.findViewById<ImageView>(R.id.can_dialog)




                               wallet_bal.setText("" + '\u20B9' + " " +walletAmount.toString())
                               // With a zero balance the wallet checkbox is hidden. Flag then
                               // stays 0 and the whole amount goes to the payment screen.
                               if(walletAmount == 0L)
                            checkbox.setVisibility(View.INVISIBLE)
                            btn_wallet_balance = walletAmount.toDouble()


                            // The dialog is not cancelable, so it only closes through Pay or
                            // Cancel.
                            val builder: AlertDialog.Builder =
                                AlertDialog.Builder(context)
                            builder.setView(dialoglayout)
                            builder.setCancelable(false)
                            // Reset so the choice from an earlier dialog does not carry over. An
                            // untouched checkbox means the full amount is paid through the payment
                            // screen.
                            flag = 0
                            // Amount text captured once when the dialog opens. The checkbox
                            // listener works from this captured value, not from later edits of the
                            // field.
                            val amount = findViewById<EditText>(R.id.edt_amount).text.toString()

                            pay_amount.setText(amount)
                            AmountToPay.setText(amount)

                            checkbox
                                .setOnCheckedChangeListener(object :
                                    CompoundButton.OnCheckedChangeListener {
                                    override fun onCheckedChanged(
                                        buttonView: CompoundButton?,
                                        isChecked: Boolean
                                    ) {
                                        // Example with balance 150 and amount 500: the shortfall
                                        // 350.0 is shown and flag stays 2. With balance 600 and
                                        // amount 500, flag becomes 1 and 500.0 is shown, since the
                                        // wallet covers all of it.
                                        if (isChecked)
                                        {
                                            flag = 2

                                            if (btn_wallet_balance < amount.toDouble()) {
                                                Log.d("wallebalace", "  " + btn_wallet_balance + "  " + amount)

                                                total_remaining_amount_to_add =
                                                    amount.toDouble() - btn_wallet_balance

                                                Log.e("checked in if", total_remaining_amount_to_add.toString())
                                                pay_amount.setText(total_remaining_amount_to_add.toString())

                                                AmountToPay.setText(total_remaining_amount_to_add.toString())

                                            } else if (btn_wallet_balance >= amount.toDouble()) {

                                                Log.d("wallebalace1", "  " + btn_wallet_balance + "  " + amount)
                                                Log.e("checked in else", amount.toString())
                                                flag = 1
                                                total_remaining_amount_to_add =
                                                    amount.toDouble()
                                                pay_amount.setText(total_remaining_amount_to_add.toString())
                                                AmountToPay.setText(total_remaining_amount_to_add.toString())

                                            }
                                        }
                                        else
                                        {
                                            // Unchecking resets flag to 0 and shows the full
                                            // amount again, which undoes either checked case.
                                            flag = 0
                                            total_remaining_amount_to_add =
                                                amount.toDouble()
                                            Log.e("unchecked ", total_remaining_amount_to_add.toString())
                                            pay_amount.setText(total_remaining_amount_to_add.toString())

                                            AmountToPay.setText(total_remaining_amount_to_add.toString())
                                        }
                                    }
                                })
                            // Pay dismisses the dialog first, then branches on flag as the
                            // checkbox last left it.
                            builder.setPositiveButton("Pay",
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        dialog?.dismiss()

                                        // Flag 1 recharges straight from the wallet. The
                                        // "BTMWallet" text is not "0", so recharge sends the
                                        // wallet payment mode.
                                        if (flag == 1) {
                                            recharge(rechargeCategory,
                                                findViewById<EditText>(R.id.edt_mobile_number).text.toString().trim(),
                                                findViewById<EditText>(R.id.edt_amount).text.toString().trim(),
                                                operator, "BTMWallet"
                                            )
                                            UrlClass.rechargependingamt = pay_amount.text.toString()
                                        } else {
                                            // Flag 2 opens the payment screen for the shortfall
                                            // shown in the dialog. It saves Payflag "2" so that
                                            // onActivityResult credits the wallet through AddMoney
                                            // before recharging.
                                            if (flag == 2) {
                                                Log.d("flagpay", flag.toString())
                                                var intent =Intent(this@DTHRechargeActivity,MainActivityQ::class.java)
                                                intent.putExtra("Amount",pay_amount.text.toString())
                                                UrlClass.Payflag  = flag.toString()
                                                Log.d("flagpay", flag.toString()+ "  "+btn_wallet_balance)
                                                startActivityForResult(intent, REQUEST_CODE)
                                                // Set after startActivityForResult returns but
                                                // before any result can arrive, so AddMoney still
                                                // finds this amount when it builds its parameters.
                                                UrlClass.rechargependingamt   = pay_amount.text.toString()

                                            } else {
                                                // Flag 0 opens the payment screen for the full
                                                // amount. It saves Payflag "0" so that the result
                                                // goes straight to recharge as a Gateway payment.
                                                UrlClass.Payflag  = flag.toString()
                                                var intent =Intent(this@DTHRechargeActivity,MainActivityQ::class.java)
                                                intent.putExtra("Amount",pay_amount.text.toString())
                                                startActivityForResult(intent, REQUEST_CODE)
                                                UrlClass.rechargependingamt   = pay_amount.text.toString()

                                            }
                                        }
                                    }
                                })

// Add the buttons
                            builder.setNegativeButton("Cancel",
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, id: Int) {
                                        // User cancelled the dialog
                                        dialog?.dismiss()
                                    }
                                })

                            val dialog: AlertDialog = builder.create()
                            dialog.show()


                        }

                    }
                }
                }

            }
        }
    }


    /**
     * Returns true when the package manager finds a package with the given name, and false when
     * the lookup throws NameNotFoundException. The result is typed Any, so a caller must cast it
     * to Boolean.
     */
    private fun appInstalledOrNot(url: String): Any {
        val packageManager: PackageManager = packageManager
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }



    /**
     * Handles both the payment screen's result and a contact pick. For a payment, the transaction
     * id arrives under "key". Payflag "2" first credits the wallet through AddMoney; any other
     * value goes straight to recharge with that flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // Any exception while reading the result, including a missing data intent, is
                    // caught below and shown as a toast with the exception text.
                    val txnid = data!!.getStringExtra("key")
                    if (txnid.isEmpty()) {
                        Toast.makeText(
                            this,
                            "Transaction is failed !Please Try Again ",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val flag = UrlClass.Payflag
                        Log.d("cgc", txnid + flag + findViewById<EditText>(R.id.edt_mobile_number).text.toString().trim() + findViewById<EditText>(R.id.edt_amount).text.toString().trim() + operator)
                        // Example: Payflag "0" reaches recharge as "0" and is sent as Gateway.
                        // Payflag "2" goes through AddMoney, which later passes "2" on, so that
                        // recharge is sent as BTMWallet.
                        if (flag.equals("2")) {
                            Log.d("cgcv", txnid + flag)

                            AddMoney(txnid, flag)
                        } else {
                            recharge(
                                rechargeCategory,
                                findViewById<EditText>(R.id.edt_mobile_number).text.toString().trim(),
                                findViewById<EditText>(R.id.edt_amount).text.toString().trim(),
                                operator,
                                flag
                            )
                        }
                    }
                } else {
                    // A cancelled or unsuccessful payment screen gets the same failure toast as an
                    // empty transaction id, and no request is sent.
                    Toast.makeText(
                        this,
                        "Transaction is failed !Please Try Again ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    "Transaction is failed !Please Try Again ",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }

        // Request code 1 is a contact pick. It is handled after the try block and outside it, so
        // an exception here is not caught by that block. The phone number is read from the first
        // cursor row.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val contactData = data!!.data
            val cursor: Cursor = managedQuery(contactData, null, null, null, null)
            cursor.moveToFirst()
            val number =
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
            // When the number contains "+91", its first three characters are dropped, so
            // "+911234567890" becomes "1234567890". Other numbers are used as they are.
            if (number.contains("+91")) {
                var remove_91 = number.substring(3)
                findViewById<EditText>(R.id.edt_mobile_number).setText(remove_91)
            } else {
                findViewById<EditText>(R.id.edt_mobile_number).setText(number)
            }

        }
    }




    /* ADD MONEY TO WALLET API */

    private fun AddMoney(paymentid: String, Payflag: String) {
        // Credits the wallet with the amount paid through the payment screen. On status "1" it
        // then refreshes the balance and runs the recharge with the same Payflag. Status "0" only
        // shows the message, and any other status does nothing visible beyond hiding the progress
        // bar.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        var stringRequest: StringRequest =
            object : StringRequest(Method.POST, addmoney,
                Response.Listener { response ->
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                    try {
                        // Cleared at the start of the response, after getParams has already put
                        // this amount into the request body.
                        UrlClass.rechargependingamt = ""
                        val jsonObject = JSONObject(response)


                        val status = jsonObject.getString("status")
                        Log.d("statusz", status)
                        val message = jsonObject.getString("message")
                        if (status == "0") {
                            Toast.makeText(this@DTHRechargeActivity, message, Toast.LENGTH_SHORT)
                                .show()
                        } else if (status == "1") {


                            Toast.makeText(this@DTHRechargeActivity, message, Toast.LENGTH_SHORT)
                                .show()



                            // The balance refresh and the recharge run side by side, and the
                            // recharge does not wait for the new balance.
                            getCurrentBalance()


                            recharge(
                                rechargeCategory,
                                findViewById<EditText>(R.id.edt_mobile_number).text.toString().trim(),
                                findViewById<EditText>(R.id.edt_amount).text.toString().trim(),
                                operator, Payflag
                            )


                        }
                    } catch (e: JSONException) {
                        CustomUtil().showAlertOkDialog(this@DTHRechargeActivity, "Temporary server down please try after sometime")
                    }
                },
                Response.ErrorListener {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    CustomUtil().showAlertOkDialog(this@DTHRechargeActivity, "Check your Internet Connection")
                }) {
                // Built when Volley sends the request. Amount comes from
                // UrlClass.rechargependingamt, which the Pay handler set to the amount shown in
                // the dialog. Both loginId and payFrom take UrlClass.loginid.
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params.put("loginId", UrlClass.loginid)
                    params.put("Amount", UrlClass.rechargependingamt)
                    params.put("txnId", paymentid)
                    params.put("txnRef", "NA")
                    params.put("status", "success")
                    params.put("payFrom", UrlClass.loginid)
                    params.put("payTo", "Razorpay")
                    params.put("Type", "Gateway")
                    Log.d("rechargeparams", params.toString())

                    return params
                }

                override fun getBodyContentType(): String {
                    return "application/x-www-form-urlencoded; charset=UTF-8"
                }
            }

        // A new Volley queue is made on each call with the application context rather than the
        // activity.
        val requestQueue = Volley.newRequestQueue(applicationContext)

        requestQueue.add(stringRequest)
    }




    /**
     * Sends the recharge through Retrofit and ends the flow. Status 1 shows a toast and finishes
     * the activity. Any other status shows the server's message and leaves the form open for
     * another try.
     */
    private fun recharge(category:String, rechargeNumber:String, amount:String, operatorName:String, PaymentMode:String) {

        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        val model = RechargeModel()
        model.userid =sharedPreferences.getUserId()
        model.amount =amount
        model.mobile =rechargeNumber
        model.category =category
        model.operatorName =operatorName
        // Only the exact value "0" maps to Gateway. "1", "2" and the "BTMWallet" text passed by
        // the Pay handler all map to BTMWallet.
        if(PaymentMode == "0") {
            model.paymentMode = "Gateway"
        }else
        {
            model.paymentMode ="BTMWallet"
        }
        val apiInterface = RetrofitClient().getAPIClient()
        val call: Call<JsonElement> = apiInterface.rechargeMobile(model)

        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(
                call: Call<JsonElement>,
                response: retrofit2.Response<JsonElement>
            ) {
                try {
                    // The shared payment state is cleared as soon as any response arrives, before
                    // its status is checked, so even a rejected recharge leaves these fields
                    // empty.
                    UrlClass.PaymentMode = ""
                    UrlClass.Payflag = ""
                    UrlClass.rechargependingamt = ""
                    // The Retrofit body is turned back into text and parsed with org.json. A body
                    // that is not a JSON object lands in the JSONException branch and shows the
                    // server-down alert.
                    val jsonResp = JSONObject(response.body().toString())
                    if (jsonResp.getInt("status") == 1) {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        val customUtil = CustomUtil()
                        customUtil.showToast(applicationContext,jsonResp.getString("message"))
                        finish()
                    }else {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        val customUtil = CustomUtil()
                        customUtil.showAlertOkDialog(this@DTHRechargeActivity,jsonResp.getString("message"))

                    }

                } catch (e: JSONException) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    //Something went wrong
                    e.printStackTrace()
                    CustomUtil().showAlertOkDialog(this@DTHRechargeActivity, "Temporary server down please try after sometime")
                }
            }

            // A network failure only hides the progress bar and shows an alert. The shared
            // UrlClass state is left as it was.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                CustomUtil().showAlertOkDialog(this@DTHRechargeActivity, "Check your Internet Connection")
            }
        })
    }


    /**
     * Fetches the wallet balance into walletAmount. A non-1 status shows the server message. Parse
     * errors are only logged and network failures are ignored, and both leave the previous balance
     * in place.
     */
    private fun getCurrentBalance() {
        val model = WRequestModel()
        model.loginid =sharedPreferences.getUserId()
        val apiInterface = RetrofitClient().getAPIClient()
        val call: Call<JsonElement> = apiInterface.getWalletBalance(model)
        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(
                call: Call<JsonElement>,
                response: retrofit2.Response<JsonElement>
            ) {

                try {
                    val jsonResp = JSONObject(response.body().toString())
                    if (jsonResp.getInt("status") == 1) {
                           // Read with getLong, so a fractional JSON value is truncated to whole
                           // units before it reaches the dialog.
                           walletAmount =  jsonResp.getLong("wallet_balance")
                    }else {
                        val customUtil = CustomUtil()
                        customUtil.showAlertOkDialog(this@DTHRechargeActivity,jsonResp.getString("message"))
                    }
                } catch (e: JSONException) {
                    //Something went wrong
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            }
        })
    }

    /**
     * Loads the operator names for a category into operatorList and the spinner. The progress bar
     * is shown here and hidden on every response path and on failure.
     */
    private fun getOperators(operatorFor:String) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        val model =WRequestModel()
        model.loginid =sharedPreferences.getUserId()
        // A new list replaces the old one before the request, so repeated loads, such as those
        // from the network retry dialog, do not append duplicate names.
        operatorList = ArrayList()
        val apiInterface = RetrofitClient().getAPIClient()
        val call: Call<JsonElement> = apiInterface.getOperators(operatorFor)

        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(
                call: Call<JsonElement>,
                response: retrofit2.Response<JsonElement>
            ) {
                try {
                    val jsonResp = JSONObject(response.body().toString())

                    if (jsonResp.getInt("status") == 1) {
                        val dataArray = jsonResp.getJSONArray("details")

                        // Each entry of "details" must have an "operatorName". A missing key
                        // throws JSONException and stops the loop before the new adapter is set.
                        for (i in 0 until dataArray.length()) {
                            val dobject = dataArray.getJSONObject(i)
                            operatorList.add(dobject.getString("operatorName"))
                        }

                        val spinnerAdapter = ArrayAdapter(
                            this@DTHRechargeActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            operatorList
                        )
                        spinnerAdapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item
                        )
                        findViewById<AppCompatSpinner>(R.id.spinner_operator).adapter= spinnerAdapter

                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                    }else {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        val customUtil = CustomUtil()
                        customUtil.showAlertOkDialog(this@DTHRechargeActivity,jsonResp.getString("message"))

                    }
                } catch (e: JSONException) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    //Something went wrong
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        })
    }

    /**
     * Undoes the registration from onResume. The two calls must stay paired, since unregistering a
     * receiver that is not registered throws.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
    }

    /**
     * Callback from the network alert dialog. It retries the operator load only when AppStatus
     * reports the device online; otherwise it just shows a toast.
     */
    override fun onClickPositiveButton(pDialog: DialogInterface?, pDialogIntefier: Int) {
        val context = this
        val status: AppStatus = AppStatus.getInstance(context)
        if (status.isOnline()) {
            getOperators(rechargeCategory)
        } else {
            Toast.makeText(
                context,
                "Check your Internet Connection",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Registers for connectivity changes on every resume, paired with the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        registerReceiver(receiver, intentFilter)
    }

}
