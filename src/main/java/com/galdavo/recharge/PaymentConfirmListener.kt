/*
 * Handles the confirm button of the payment dialog by closing the progress dialog and this dialog,
 * then branching on the flag set by PaymentCheckedChangeListener. Flag 1 recharges directly from
 * the wallet. Flag 2, or any other value, stores the flag in UrlClass.Payflag and opens
 * MainActivityQ for a result with the amount to pay. Every branch saves the shown amount in
 * UrlClass.rechargependingamt, which AddMoneyStringRequest later sends as the paid amount.
 */
package com.galdavo.recharge

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.Water.MainActivityQ

class PaymentConfirmListener(private val outer: RechargeClickListener, private val showPayAmount: TextView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        outer.activity.progressDialog.cancel()
        dialog?.dismiss()
        if (outer.activity.flag == 1) {
            Log.d("flagpayfff", outer.activity.operator + "  " + outer.activity.circleCode)
            // The amount is the showPayAmount text last written by the checked-change listener,
            // and the mobile number is read from the activity's field at confirm time and trimmed.
            outer.activity.recharge(outer.activity.rechargeCategory, outer.activity.findViewById<EditText>(R.id.edt_mobile_number).text.toString().trim(), showPayAmount.text.toString(), outer.activity.operator, outer.activity.circleCode, "BTMWallet")
            UrlClass.rechargependingamt = showPayAmount.getText().toString()
        } else if (outer.activity.flag == 2) {
            Log.d("flagpay", outer.activity.flag.toString())
            val intent = Intent(outer.activity, MainActivityQ::class.java)
            intent.putExtra("Amount", showPayAmount.text.toString())//Amount pending to Pay
            UrlClass.Payflag = outer.activity.flag.toString()
            Log.d("flagpay", outer.activity.flag.toString() + "  " + outer.activity.btn_wallet_balance)
            // The result comes back to the activity under its REQUEST_CODE.
            outer.activity.startActivityForResult(intent, outer.activity.REQUEST_CODE)
            UrlClass.rechargependingamt = showPayAmount.getText().toString()
        } else {
            Log.d("flagpay", outer.activity.flag.toString())
            UrlClass.Payflag = outer.activity.flag.toString()
            val intent = Intent(outer.activity, MainActivityQ::class.java)
            intent.putExtra("Amount", showPayAmount.text.toString())//Amount pending to Pay
            UrlClass.rechargependingamt = showPayAmount.getText().toString()
            outer.activity.startActivityForResult(intent, outer.activity.REQUEST_CODE)
        }
    }
}
