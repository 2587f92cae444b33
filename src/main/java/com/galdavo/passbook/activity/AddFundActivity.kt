/*
 * Lets the user top up the wallet. The entered amount is stored in UrlClass.rechargependingamt and
 * handed to MainActivityQ for payment. onActivityResult credits the wallet through addMoney only
 * for an OK result that carries a non-empty "key" and status "captured"; every other outcome shows
 * a failure toast. The server's reply to AddMoney clears the field on status "1" and is shown in a
 * dialog either way.
 */
package com.galdavo.passbook.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.Water.MainActivityQ
import com.galdavo.recharge.AddMoneyStringRequest
import com.galdavo.utils.CustomUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * Adds money to the wallet: the amount is paid on the payment screen, and a captured payment is
 * credited through AddMoney.
 */
class AddFundActivity : AppCompatActivity() {
    /**
     * Request code that ties the payment screen's result back to this activity.
     */
    val REQUEST_CODE = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_fund_layout)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        findViewById<Button>(R.id.btn_add_money).setOnClickListener {
            val amount = findViewById<EditText>(R.id.edt_amount).text.toString().trim()
            // Blank or non-numeric text parses to null and then 0.0, so "abc", "0" and "-5" are
            // all rejected, while "0.5" passes.
            if ((amount.toDoubleOrNull() ?: 0.0) <= 0.0) {
                CustomUtil().showAlertOkDialog(this, getString(R.string.enter_amount))
            } else {
                // AddMoney sends this as the amount credited
                UrlClass.rechargependingamt = amount
                val intent = Intent(this, MainActivityQ::class.java)
                // The amount goes on as the trimmed text, not as the parsed number.
                intent.putExtra("Amount", amount)
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left alone, with no failure toast.
        if (requestCode != REQUEST_CODE) return
        // A missing Intent or missing "key" gives an empty key, which counts as a failed payment.
        val key = data?.getStringExtra("key") ?: ""
        // All three must hold. An OK result with status "failed", for example, still shows the
        // failure toast.
        if (resultCode == RESULT_OK && key.isNotEmpty() && data?.getStringExtra("status") == "captured") {
            // The payment key is sent as the payment id. The amount comes from
            // UrlClass.rechargependingamt, set before the payment started.
            addMoney(key)
        } else {
            Toast.makeText(this, "Transaction is failed !Please Try Again ", Toast.LENGTH_SHORT).show()
        }
    }

    private fun addMoney(paymentid: String) {
        val request = AddMoneyStringRequest(this, paymentid, "", Request.Method.POST, UrlClass.url + "/Account/AddMoney", Response.Listener<String> { response ->
            try {
                val obj = JSONObject(response)
                // On status "1" the field is cleared; on any other status the amount stays for
                // another try. The message is shown in both cases.
                if (obj.getString("status") == "1") {
                    findViewById<EditText>(R.id.edt_amount).setText("")
                }
                CustomUtil().showAlertOkDialog(this, obj.getString("message"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            Toast.makeText(this, "add money  " + error, Toast.LENGTH_SHORT).show()
        })
        // A new request queue is created for each credit.
        Volley.newRequestQueue(applicationContext).add(request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
