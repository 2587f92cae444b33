/*
 * Lets the user choose a payment receiver by scanning a code with the back camera or typing an ID,
 * then asks for an amount and posts the payment to the server. The scanner is built in
 * onViewCreated, started there, on resume and after a permission result, and released on pause. A
 * decoded code is stored in receiverID and opens the amount dialog; the proceed button opens the
 * same dialog. The dialog's send button checks the amount and connectivity, disables itself and
 * calls sendPayMoney, whose callback closes the dialog or re-enables the button.
 */
package com.galdavo.home.fragment

import android.Manifest
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.galdavo.R
import com.galdavo.home.model.PayModel
import com.galdavo.network.RetrofitClient
import com.galdavo.utils.CustomPermissions
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.gson.JsonElement
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScanFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated, which runs before onResume and onPause use it.
     */
    private lateinit var codeScanner: CodeScanner
    lateinit var sharedPreferences: CustomSharedPreferences
    /**
     * Text of the last scan, empty until a scan succeeds; nothing in this class clears it, so a
     * later proceed tap can reuse an old scan.
     */
    var receiverID: String = ""

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater!!.inflate(R.layout.qrcode_layout, container, false)
        // Read later by sendPayMoney to fill in the sender ID.
        sharedPreferences = CustomSharedPreferences(activity!!.applicationContext)
        return root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<Button>(R.id.btn_proceed).setOnClickListener(this)
        var listOfCodes: List<BarcodeFormat> = CodeScanner.ALL_FORMATS

        codeScanner = CodeScanner(activity!!.applicationContext, getView()!!.findViewById<CodeScannerView>(R.id.scanner_view))
        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // In SINGLE mode the scanner stops after one decode, so each later scan needs a
        // startPreview call: a tap on the view, onResume, a permission result or a rejected
        // payment.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        codeScanner.decodeCallback = object : DecodeCallback {
            override fun onDecoded(result: Result) {
                // The dialog must be built on the main thread, so both the stored ID and the
                // dialog are handled there.
                activity!!.runOnUiThread {
                    receiverID = result.text
                    CustomUtil().showLog("Reciever scanned ID ", result.text)
                    showAmountAlert(receiverID)
                }
            }
        }
        codeScanner.errorCallback = object : ErrorCallback {
            override fun onError(error: Exception) {
                activity!!.runOnUiThread { CustomUtil().showToast(activity!!.applicationContext,"Camera initialization error: ${error.message}") }

            }
        }
        getView()!!.findViewById<CodeScannerView>(R.id.scanner_view).setOnClickListener {
            codeScanner.startPreview()
        }

        // Preview starts here only when the permission check passes; otherwise
        // onRequestPermissionsResult or onResume starts it later.
        if (CustomPermissions().checkCameraPermission(activity!!)) {
            codeScanner.startPreview()
        }


    }

    override fun onResume() {
        super.onResume()
        // only a check: asking again here would ask on every return from the permission dialog
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            codeScanner.startPreview()
        }
    }

    // The camera is let go while the screen is away, so other apps can open it.
    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    /**
     * Any non-empty result restarts the preview, whatever the requestCode or whether access was
     * granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty()) {
            codeScanner.startPreview()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_proceed -> {

                // With no scan and no typed ID there is no receiver, so only a prompt is shown.
                if (receiverID.isEmpty() && getView()!!.findViewById<AutoCompleteTextView>(R.id.edt_user_id).text.toString().isEmpty()) {
                    CustomUtil().showAlertOkDialog(activity!!, "Enter receiver ID or scan receiver QR code")
                    return
                }
                // Typed text wins over a scan: scanned "A" and typed "B" opens the dialog for "B";
                // scanned "A" with an empty field opens it for "A".
                if (getView()!!.findViewById<AutoCompleteTextView>(R.id.edt_user_id).text.toString().isEmpty() && receiverID.isNotEmpty()) {
                    showAmountAlert(receiverID)
                } else {
                    showAmountAlert(getView()!!.findViewById<AutoCompleteTextView>(R.id.edt_user_id).text.toString())
                }
            }

        }
    }

    /**
     * receiverId is captured by the send button listener, so that dialog always pays the ID it was
     * opened with.
     */
    fun showAmountAlert(receiverId: String) {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.getLayoutInflater();
        val dialogView = inflater.inflate(R.layout.pay_amount_alert, null)
        builder.setView(dialogView)

        val etAmount = dialogView.findViewById<EditText>(R.id.et_amount)
        val btnSend = dialogView.findViewById<Button>(R.id.btn_send)
        val alertDialog = builder.create()
        alertDialog.show()

        btnSend.setOnClickListener {

            if (validateAmountEntry(etAmount)) {
                val util = CustomUtil()
                util.hideKeyboard(it, activity!!.applicationContext)
                if (util.isConnected(activity!!)) {
                    // Blocks a second send while the request is in flight; only a parse failure in
                    // onResponse enables the button again.
                    it.isEnabled = false
                    sendPayMoney(etAmount.text.toString().trim(), receiverId, alertDialog)
                } else {
                    CustomUtil().showAlertOkDialog(activity!!, getString(R.string.no_internet))
                    alertDialog.dismiss()
                }
            }
        }
    }

    /**
     * Only blank input is refused, so text such as "0" or "abc" passes on to the server.
     */
    private fun validateAmountEntry(amountField: EditText): Boolean {
        if (amountField.text.toString().trim().isEmpty()) {
            CustomUtil().showAlertOkDialog(activity!!, "Enter amount")
            return false
        }
        return true
    }

    private fun sendPayMoney(amt: String, otherUserId: String, dialog: AlertDialog) {
        val payModel = PayModel()
        payModel.receiverid = otherUserId
        payModel.senderid = sharedPreferences.getUserId()
        payModel.amount = amt

        val retrofitClient = RetrofitClient()
        val apiInterface = retrofitClient.getAPIClient()
        apiInterface.payToOtherUser(payModel).enqueue(object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                // The fragment may be detached when the reply arrives; it then returns at once and
                // leaves the dialog as it is.
                val activity = activity ?: return
                dialog.dismiss()
                CustomUtil().showAlertOkDialog(activity, getString(R.string.no_internet))
            }

            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                val activity = activity ?: return
                try {
                    // A null body becomes the text "null", which JSONObject rejects with a
                    // JSONException, as does a missing "status" or "message" key.
                    val objects = JSONObject("${response.body()}")
                    // Status 1 shows a toast and closes the dialog; any other status shows the
                    // server message, closes the dialog and restarts the scanner for a new scan.
                    if (objects.getInt("status") == 1) {
                        CustomUtil().showToast(activity.applicationContext, objects.getString("message"))
                        dialog.dismiss()
                    } else {
                        CustomUtil().showAlertOkDialog(activity, objects.getString("message"))
                        dialog.dismiss()
                        codeScanner.startPreview()
                    }
                } catch (e: JSONException) {
                    // The dialog stays open with the send button usable again, so the user can
                    // retry with the same amount.
                    dialog.findViewById<Button>(R.id.btn_send)?.isEnabled = true
                    e.printStackTrace();
                }
            }
        })
    }
}
