/*
 * Sends wallet money from the logged-in user to another user, choosing the receiver from a QR
 * scan, an ID typed into a search box, or values preset in static UrlClass fields. A scan or a tap
 * on proceed opens the amount dialog in showAmountAlert. That dialog checks the amount in
 * validateAmountEntry and then posts it in sendPayMoney through Retrofit. Typing four or more
 * characters runs getSearchedData, a Volley form POST that refills payArrayList and the recycler.
 * The flow shares receiverID, scannedName, walletType, stredituserid and progressDialog with
 * UrlClass globals such as walletbalance, receiverAccountType and receiverName. onCreate must set
 * up the scanner and its callbacks before any preview starts.
 */
package com.galdavo.home.activi

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.home.activity.PayListItem
import com.galdavo.home.activity.PayListAdapter
import com.galdavo.home.model.PayModel
import com.galdavo.loginpackage.pojo.Login_utils
import com.galdavo.network.RetrofitClient
import com.galdavo.utils.CustomPermissions
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.galdavo.utils.VolleySingleton
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.gson.JsonElement
import com.google.zxing.Result
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class PayActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Receiver taken from a QR decode, holding only the text before the first "_". When it is
     * non-empty, the proceed button pays this ID in preference to the typed one.
     */
    var receiverID = ""
    private lateinit var codeScanner: CodeScanner
    lateinit var sharedPreferences: CustomSharedPreferences
    var d: String? = null
    lateinit var edt_user_id: AutoCompleteTextView
    internal lateinit var progressDialog: ProgressDialog
    var paylistadapter: PayListAdapter? = null
    lateinit var recyclerpaylist: RecyclerView
    /**
     * Lookup endpoint for getSearchedData, built once from UrlClass.url when the activity is
     * constructed.
     */
    var url = UrlClass.url + "/Account/LoginIdList"
    /**
     * When non-empty, the amount dialog shows this after "Pay To" instead of
     * UrlClass.receiverName.
     */
    var scannedName: String = ""
    /**
     * Trimmed search text. getParams reads it when Volley builds the request body, not when the
     * request is queued.
     */
    var stredituserid: String = ""
    /**
     * Holds the "clickaction" intent extra, or stays "" when that extra is absent.
     */
    var clickaction = ""
    /**
     * Either "BTMWallet" or "BTMBike", sent as PayModel.WalletType. For a Merchant receiver it
     * keeps its earlier value, "" at first, until a wallet toggle is tapped.
     */
    var walletType = ""
    /**
     * Search results shown in the recycler. Each status "1" reply clears and refills it, and the
     * setter only stores the new list.
     */
    var payArrayList: ArrayList<PayListItem> =
        ArrayList<PayListItem>()
        set(payArrayList) {
            field = payArrayList
        }
    internal lateinit var login_utils: Login_utils
    /**
     * Sets up views, the scanner and listeners in order. The camera preview starts only at the
     * end, and only when permission is already held.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrcode_layout)
        findViewById<Button>(R.id.btn_proceed).setOnClickListener(this)
        sharedPreferences = CustomSharedPreferences(applicationContext)

        // Throws if the theme gives no action bar. The up arrow it enables is handled by
        // onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView)
        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // SINGLE mode stops the preview after one decode; it starts again on a tap on the scanner
        // view, after a payment answered with status 0, or when the screen resumes.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        login_utils = Login_utils(applicationContext)
        edt_user_id = findViewById(R.id.edt_user_id)
        recyclerpaylist = findViewById(R.id.recyclerpaylist)
        DeviceLoginStatus.getLoginStatus(this)

        // Preset receiver mode fills the box from UrlClass.mId and locks it. The text watcher is
        // attached further down, so this setText starts no search.
        if (UrlClass.flagtosetpayment == "1") {
            edt_user_id.setText(UrlClass.mId)
            // text password input: the preset ID is masked
            edt_user_id.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            edt_user_id.isEnabled = false

        }

        var getloginid = UrlClass.setloginuserid

        // One-shot handoff through UrlClass.setloginuserid. It is copied into the box, before the
        // watcher exists, and then cleared so a later visit does not reuse it.
        if (getloginid.length != 0) {
            edt_user_id.setText(UrlClass.setloginuserid)
            UrlClass.setloginuserid = ""

        }

        // getStringExtra returns null when the extra is missing. The !! then throws, and the empty
        // catch leaves clickaction as "".
        try {
            clickaction = intent.getStringExtra("clickaction")!!

        } catch (E: Exception) {

        }

        edt_user_id.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {

                var framlayoutqr = findViewById<LinearLayout>(R.id.framlayoutqr)

                var visibility = framlayoutqr?.visibility

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {

                var framlayoutqr = findViewById<LinearLayout>(R.id.framlayoutqr)
                var visibility = framlayoutqr?.visibility

                // Autocomplete needs four characters. Every edit at that length or more sends a
                // new lookup: typing "12345" sends one request for "1234" and another for "12345".
                edt_user_id.threshold = 4
                if (edt_user_id.text.length >= 4) {
                    stredituserid = edt_user_id.getText().toString()
                    stredituserid = stredituserid.trim()
                    getSearchedData()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Decode results are handled on the UI thread because they change fields used by the views
        // and open a dialog.
        codeScanner.setDecodeCallback(object : DecodeCallback {
            override fun onDecoded(result: Result) {
                runOnUiThread {
                    receiverID = result.text
                    CustomUtil().showLog("Reciever scanned ID ", result.text)
                    // scanned text is split on "_": first part is the receiver ID, last part the name shown
                    val scannedId = receiverID.split("_".toRegex())[0]
                    scannedName = receiverID.split("_".toRegex()).last()
                    // For a scan of "A12_B", receiverID becomes "A12" and scannedName "B"; text with
                    // no "_" leaves both equal to the whole scanned text.
                    receiverID = scannedId
                    // Clearing the account type makes the dialog treat a scanned receiver as
                    // non-Merchant. It hides the wallet choice and fixes walletType to
                    // "BTMWallet".
                    UrlClass.receiverAccountType = ""
                    showAmountAlert(receiverID)
                }
            }
        })

        codeScanner.setErrorCallback(object : ErrorCallback {
            override fun onError(error: Exception) {
                runOnUiThread {
                    Toast.makeText(
                        this@PayActivity,
                        "Camera initialization error: " + error.message, Toast.LENGTH_LONG
                    ).show()
                }
            }
        })

        findViewById<CodeScannerView>(R.id.scanner_view).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                codeScanner.startPreview()

            }
        })

        // Without permission the preview is left to onRequestPermissionsResult or a later
        // onResume.
        if (CustomPermissions().checkCameraPermission(this)) {
            codeScanner.startPreview()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera that onPause released. The check uses the platform permission
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            codeScanner.startPreview()
        }
    }

    // The camera is let go while the screen is away, so other apps can open it.
    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        // Any non-empty permission result restarts the preview.
        if (grantResults.isNotEmpty()) {
            codeScanner.startPreview()
        }
    }

    /**
     * The proceed checks run in order, and the first match wins. For example, with receiverID
     * "A12" and an empty box, no check before the scanned-ID branch matches, so
     * showAmountAlert("A12") opens.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.btn_proceed -> {
                // Compared as text, so only a stored "0.0" blocks the transfer.
                if (UrlClass.txt_currency_amounts != "0.0") {
                    // Sending to the logged-in user's own ID, after trimming both sides, is
                    // refused.
                    if (edt_user_id.text.toString().trim() == sharedPreferences.getUserId().trim()) {
                        CustomUtil().showAlertOkDialog(
                            this,
                            "You can not transfer wallet balance to your own account."
                        )
                    } else if (UrlClass.linkid != "" && edt_user_id.text.toString().trim() == UrlClass.linkid ) {
                        CustomUtil().showAlertOkDialog(this, "Receiver Id Is Not BTM User")
                    } else if (receiverID.equals("", true) && (edt_user_id.text.toString()
                            .equals("", true) && edt_user_id.text.toString().length == 0 && receiverID.length == 0)
                    ) {
                        CustomUtil().showAlertOkDialog(this, "Enter the receiver ID or scan receiver QR code")

                    } else if (edt_user_id.text.startsWith("0")
                        || edt_user_id.text.equals("0")
                    ) {
                        CustomUtil().showAlertOkDialog(this, "Enter valid  receiver ID")

                    } else if (receiverID == "" && UrlClass.clickedrecyclerview == "" && UrlClass.setloginuserid == "" && UrlClass.flagtosetpayment == "") {
                        CustomUtil().showAlertOkDialog(this, "Please Select Id from list")

                    } else if (receiverID.length != 0) {

                        showAmountAlert(receiverID)

                    } else if (edt_user_id.text.toString().length != 0 && receiverID.length == 0) {
                        showAmountAlert(edt_user_id.text.toString())

                    }

                } else {
                    CustomUtil().showAlertOkDialog(this, "No money available to transfer..")
                }

            }
        }
    }

    /**
     * Every menu item, including the up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a fresh amount dialog each call and captures receiverId for its pay button. Merchant
     * receivers get the wallet-type toggles first. The other receivers see the amount section at
     * once, with walletType fixed to "BTMWallet".
     */
    fun showAmountAlert(receiverId: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = getLayoutInflater()
        val mView: View = inflater.inflate(R.layout.pay_amount_alert, null)
        builder.setView(mView)

        val walletTypeLabel = mView.findViewById<TextView>(R.id.txt_please_select_wallet_type)

        val galdaVoWalletPayment = mView.findViewById<TextView>(R.id.pay_btm_wallet_payment)

        val galdaVoBikePayment = mView.findViewById<TextView>(R.id.pay_btm_bike_payment)

        val walletTypeLayout = mView.findViewById<LinearLayout>(R.id.ly_wallet_type)

        val amountTransferLy = mView.findViewById<LinearLayout>(R.id.amount_transfer_ly_show_hide)

        if (UrlClass.receiverAccountType == "Merchant") {
            walletTypeLayout.visibility = View.VISIBLE
            walletTypeLabel.visibility = View.VISIBLE
        } else {
            walletTypeLayout.visibility = View.GONE
            amountTransferLy.visibility = View.VISIBLE
            walletTypeLabel.visibility = View.GONE
            // Set here because the toggles that would set it are hidden.
            walletType = "BTMWallet"
        }

        // The two toggles swap fills and text colours so the chosen side stands out. Each also
        // shows the amount section and sets walletType, which is read only when pay is tapped.
        galdaVoWalletPayment.setOnClickListener(View.OnClickListener {
            galdaVoWalletPayment.setBackground(this.resources.getDrawable(R.drawable.background_left))
            galdaVoBikePayment.setBackground(this.resources.getDrawable(R.drawable.background_right))
            galdaVoWalletPayment.setTextColor(this.resources.getColor(R.color.white))
            galdaVoBikePayment.setTextColor(this.resources.getColor(R.color.colorPrimary))
            amountTransferLy.visibility = View.VISIBLE
            walletType = "BTMWallet"
        })
        galdaVoBikePayment.setOnClickListener(View.OnClickListener {

            galdaVoWalletPayment.setBackground(this.resources.getDrawable(R.drawable.background_reverse_left))
            galdaVoBikePayment.setBackground(this.resources.getDrawable(R.drawable.background_reverse_right))
            galdaVoWalletPayment.setTextColor(this.resources.getColor(R.color.colorPrimary))
            galdaVoBikePayment.setTextColor(this.resources.getColor(R.color.white))
            amountTransferLy.visibility = View.VISIBLE
            walletType = "BTMBike"

        })

        val payto = mView.findViewById(R.id.payto) as TextView
        val etamount = mView.findViewById(R.id.etamount) as EditText
        val button = mView.findViewById(R.id.button) as Button
        // A scanned name wins; otherwise the name comes from UrlClass.receiverName.
        if (scannedName.length != 0) {
            payto.setText("Pay To " + scannedName)

        } else {
            payto.setText("Pay To " + UrlClass.receiverName)
        }

        // The dialog can be dismissed by back or an outside tap, which abandons the payment.
        val alertDialog: AlertDialog = builder.create()
        alertDialog.setCancelable(true)
        alertDialog.show()

        // The pay button validates, hides the keyboard and checks connectivity. The dialog is
        // passed to sendPayMoney so the server reply can close it. Offline, it shows an alert and
        // closes the dialog at once.
        button.setOnClickListener {
            val isvalidate = validateAmountEntry(etamount)

            Log.e("WalletType", walletType)


            if (isvalidate) {
                CustomUtil().hideKeyboard(it, applicationContext)
                if (CustomUtil().isConnected(this)) {
                    sendPayMoney(etamount.text.toString().trim(), receiverId, alertDialog)
                } else {
                    CustomUtil().showAlertOkDialog(this, getString(R.string.no_internet))
                    alertDialog.dismiss()
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows an alert. With walletbalance
     * 50.0: "" asks for an amount, "0.5" and "abc" are invalid, "75" gives Insufficient Balance,
     * and "20" passes.
     */
    private fun validateAmountEntry(amountField: EditText): Boolean {
        // A zero balance stops validation before the amount is read.
        if (UrlClass.walletbalance == 0.0) {
            CustomUtil().showAlertOkDialog(this, "No balance in your wallet")
            return false
        } else if (amountField.text.toString().trim().length == 0) {
            CustomUtil().showAlertOkDialog(this, "Enter amount")
            return false
        } else if (amountField.text.startsWith("0") || amountField.text.equals("0") || amountField.text.toString().trim().toDoubleOrNull() == null) {
            CustomUtil().showAlertOkDialog(this, "Enter valid amount")
            return false
        } else if (amountField.text.toString().trim().toDouble() > UrlClass.walletbalance) {
            CustomUtil().showAlertOkDialog(this, "Insufficient Balance")
            return false
        }
        return true
    }

    /**
     * Each call makes a new progress dialog and stores it in the shared field, replacing any
     * earlier one. The request is a form POST of subLoginid, and the reply's "status" field is
     * read as a string.
     */
    private fun getSearchedData() {
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        // Request a string response
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.d("pritn", response)
                    try {
                        val `object` = JSONObject(response)
                        val strstatus = `object`.getString("status")

                        // Status "0" only closes the progress dialog and reports that nothing
                        // matched. The current list stays as it was.
                        if (strstatus == "0") {
                            progressDialog.cancel()
                            Toast.makeText(this@PayActivity, "No Data Found", Toast.LENGTH_SHORT)
                                .show()
                        } else if (strstatus == "1") {
                            progressDialog.cancel()
                            recyclerpaylist.visibility

                            var framlayoutqr = findViewById<LinearLayout>(R.id.framlayoutqr)
                            var visibility = framlayoutqr?.visibility
                            val jMainnode = `object`.getJSONArray("message")
                            // Clearing first means the list holds only this reply's IDs.
                            payArrayList.clear()
                            var x = 0

                            while (x < jMainnode.length()) {
                                try {
                                    // Each entry maps loginId, name and status to the ID, the name
                                    // and the account type. A malformed entry closes the progress
                                    // dialog and the loop moves on to the next entry.
                                    val jCat = jMainnode.getJSONObject(x)
                                    val payListItem = PayListItem()
                                    payListItem.setPayid(jCat.getString("loginId"))
                                    payListItem.setPayname(jCat.getString("name"))
                                    payListItem.setAccountType(jCat.getString("status"))
                                    payArrayList.add(payListItem)

                                    // The adapter is rebuilt over the whole list as each item is
                                    // added. After the loop the recycler shows every parsed entry.
                                    paylistadapter = PayListAdapter(applicationContext, payArrayList)
                                    val layoutManager =
                                        LinearLayoutManager(applicationContext)
                                    layoutManager.orientation = RecyclerView.VERTICAL
                                    recyclerpaylist.setLayoutManager(layoutManager)
                                    recyclerpaylist.setAdapter(null)
                                    recyclerpaylist.setAdapter(paylistadapter)
                                    paylistadapter!!.notifyDataSetChanged()
                                } catch (e: JSONException) {
                                    progressDialog.cancel()
                                    e.printStackTrace()
                                }
                                x++
                            }
                        }
                    } catch (e: JSONException) {
                        // A reply that is not JSON, or lacks "status", only closes the progress
                        // dialog.
                        progressDialog.cancel()
                    }
                },
                Response.ErrorListener { error -> progressDialog.cancel() }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["subLoginid"] = stredituserid
                    return params
                }

                // Matches getParams, which Volley encodes as form fields.
                override fun getBodyContentType(): String {
                    return "application/x-www-form-urlencoded; charset=UTF-8"
                }
            }
        // Each search goes on the app's one request queue.
        VolleySingleton.getInstance(this).requestQueue.add(stringRequest)
    }

    /**
     * Builds the payment from the typed amount, the chosen receiver, walletType and the sender ID
     * from preferences. The progress dialog cannot be cancelled while the call runs.
     */
    private fun sendPayMoney(amt: String, otherUserId: String, dialog: AlertDialog) {
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        var payModel = PayModel()
        payModel.receiverid = otherUserId
        payModel.senderid = sharedPreferences.getUserId()
        payModel.amount = amt
        payModel.WalletType = walletType

        Log.d("inputtttt", otherUserId + sharedPreferences.getUserId() + amt)

        val apiClient = RetrofitClient().getAPIClient()
        apiClient.payToOtherUser(payModel).enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    // The body is re-parsed with org.json, so "status", "message" and "details"
                    // are read by name.
                    val `object` = JSONObject(response.body().toString())
                    Log.d("outputsdf", response.toString())
                    // Status 1 shows the server message, closes both dialogs and finishes the
                    // screen.
                    if (`object`.getInt("status") == 1) {

                        CustomUtil().showToast(
                            applicationContext,
                            `object`.getString("message")
                        )
                        dialog.dismiss()
                        progressDialog.cancel()
                        finish()
                    } else if (`object`.getInt("status") == 0) {
                        CustomUtil().showAlertOkDialog(
                            this@PayActivity,
                            `object`.getString("details")
                        )
                        dialog.dismiss()
                        progressDialog.cancel()
                        // The preview restarts after a refusal so another code can be scanned.
                        codeScanner.startPreview()
                    }
                } catch (e: JSONException) {
                    // An unreadable reply closes both dialogs and says so; the user must start the
                    // payment again.
                    progressDialog.cancel()
                    dialog.dismiss()
                    CustomUtil().showAlertOkDialog(this@PayActivity, "Something Went Wrong !")
                }
            }

            // On network failure the progress dialog closes and the alert says so; the amount
            // dialog stays open for another try.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                // A failed call only closes the progress dialog, so the amount dialog still holds
                // the receiver and amount for another try.
                progressDialog.cancel()
                CustomUtil().showAlertOkDialog(this@PayActivity, getString(R.string.no_internet))
            }
        })
    }
}
