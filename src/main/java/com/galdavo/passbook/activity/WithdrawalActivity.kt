/*
 * Lets a user ask to withdraw money from their wallet. On start it fetches the balance. On submit
 * it checks the typed amount and the chosen mode, then posts a withdrawal request. Both requests
 * go through RetrofitClient with enqueue, whose callbacks run on the main thread on Android, so
 * they update views directly. walletBalance and paymentMode are the state shared by the callbacks,
 * the spinner listener and the submit check. After a successful withdrawal the balance is fetched
 * again, so the next check uses the new figure.
 */
package com.galdavo.passbook.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner

import com.galdavo.R
import com.galdavo.home.model.WRequestModel
import com.galdavo.network.RetrofitClient
import com.galdavo.passbook.model.WithdrawModel
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.google.gson.JsonElement

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WithdrawalActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before getUserBalance runs, so both network methods can read the user
     * id from it.
     */
    lateinit var sharedPreferences: CustomSharedPreferences
    /**
     * Stays 0 until the first balance reply sets it. Until then any positive amount is refused:
     * for example, 500 against 0 shows the "less than wallet balance" alert. A reply with a status
     * other than 1 leaves it unchanged.
     */
    var walletBalance: Int = 0
    /**
     * An empty string means no mode is chosen. The spinner listener sets it, and the submit check
     * refuses an empty value.
     */
    var paymentMode = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.withdraw_layout)
        sharedPreferences = CustomSharedPreferences(applicationContext)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)

        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                CustomUtil().hideKeyboard(v!!, applicationContext)
                // The amount is trimmed first, so input of only spaces counts as empty. An amount
                // that is no whole number within Int range is refused the same way.
                if(findViewById<EditText>(R.id.edt_amount).text.toString().trim().toIntOrNull() == null){
                    CustomUtil().showAlertOkDialog(this@WithdrawalActivity, "Enter withdrawal amount")
                } else
                if(findViewById<EditText>(R.id.edt_amount).text.toString().trim().length != 0 &&
                    findViewById<EditText>(R.id.edt_amount).text.toString().trim().toInt() > walletBalance)
                    CustomUtil().showAlertOkDialog(this@WithdrawalActivity, "Withdrawal amount must be less than wallet balance")
                else if(paymentMode.length == 0){
                    CustomUtil().showAlertOkDialog(this@WithdrawalActivity, "Select withdrawal mode")
                }
                else{
                    // Hidden to block a second submit while the request is pending. It is shown
                    // again on success, rejection, an unreadable reply or network failure.
                    findViewById<Button>(R.id.btn_submit).visibility = View.GONE
                    // Sends the trimmed text, not the parsed Int, so the server receives the
                    // digits exactly as typed without surrounding spaces.
                    withDrawAmount(findViewById<EditText>(R.id.edt_amount).text.toString().trim(), paymentMode )
                }
            }
        })

        // The mode is the display text of the selected spinner item, so the server receives that
        // text as withdrawalBy.
        findViewById<AppCompatSpinner>(R.id.spinner_mode).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                paymentMode = findViewById<AppCompatSpinner>(R.id.spinner_mode).selectedItem.toString()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                paymentMode = ""
            }
        }
        // Runs after both listeners are set. The reply arrives later, so a submit made before it
        // is checked against a balance of 0.
        getUserBalance()
    }


    /**
     * Every menu item, including the up arrow enabled above, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Posts the user id and reads "status" from the reply. On 1 it stores the balance and shows
     * the currency code before it. Otherwise, or when the reply cannot be parsed, the label shows
     * "0"; the server message is shown only in the status case.
     */
    private fun getUserBalance(){
        val apiService = RetrofitClient().getAPIClient()
        val model = WRequestModel()
        model.loginid = sharedPreferences.getUserId()
        apiService.getWalletBalance(model).enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                try {
                    val res = JSONObject(response.body().toString())
                    if (res.getInt("status") == 1) {
                        // getInt truncates a fractional number, while the label below uses the raw
                        // value. A reply of 12.5 stores 12 but shows "12.5" after the currency
                        // code.
                        walletBalance = res.getInt("wallet_balance")
                        val balance = getString(R.string.currency_code)+" "+res.get("wallet_balance")
                        findViewById<TextView>(R.id.txt_available_amount).text = balance
                    } else {
                        findViewById<TextView>(R.id.txt_available_amount).text = "0"
                        CustomUtil().showAlertOkDialog(this@WithdrawalActivity, res.getString("message"))
                    }
                } catch (e: JSONException) {
                    findViewById<TextView>(R.id.txt_available_amount).text = "0"
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            }
        })
    }

    /**
     * Sends the user id, the amount string and the mode text. On status 1 it clears the amount
     * field and calls getUserBalance again, which refreshes both the label and walletBalance.
     */
    private fun withDrawAmount(amount:String, withdrawalMode:String){
        val apiService = RetrofitClient().getAPIClient()
        val model = WithdrawModel()
        model.loginid = sharedPreferences.getUserId()
        model.reqAmt = amount
        model.withdrawalBy = withdrawalMode
        apiService.withdrawAmount(model).enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                try {
                    val res = JSONObject(response.body().toString())
                    if (res.getInt("status") == 1) {
                        CustomUtil().showAlertOkDialog(this@WithdrawalActivity, "Amount withdrawn successfully")
                        findViewById<EditText>(R.id.edt_amount).setText("")
                        getUserBalance()
                        findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                    } else {
                        findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                        CustomUtil().showAlertOkDialog(this@WithdrawalActivity, res.getString("message"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                    // A reply that is not the expected JSON, or that lacks "status" or "message",
                    // lands here and shows the no_internet text instead of a server message.
                    CustomUtil().showAlertOkDialog(this@WithdrawalActivity, getString(R.string.no_internet))
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                // Let the user retry after a failed request
                findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
            }
        })

    }
}
