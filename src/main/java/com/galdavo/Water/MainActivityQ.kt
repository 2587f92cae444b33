package com.galdavo.Water

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galdavo.R
import paymentgateway.PaymentGateway

/**
 * The payment screen: shows the "Amount" it is given and has the gateway take it on Pay. It
 * returns RESULT_OK with the payment id in "key" ("" when unpaid) and the payment's state in
 * "status" ("captured" when paid). Back returns RESULT_CANCELED.
 */
class MainActivityQ : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_q)
        val amount = intent.getStringExtra("Amount") ?: ""
        findViewById<TextView>(R.id.txt_pay_amount).text = getString(R.string.currency_code) + " " + amount
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            val payment = PaymentGateway.pay(amount)
            setResult(RESULT_OK, Intent().putExtra("key", payment[0]).putExtra("status", payment[1]))
            finish()
        }
    }
}
