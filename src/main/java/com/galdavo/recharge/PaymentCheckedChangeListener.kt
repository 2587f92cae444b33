/*
 * Recomputes how the recharge is paid whenever the wallet option is toggled, and shows the
 * resulting amount in both text views. The payment mode goes into the activity's flag and the
 * amount left to pay goes into total_remaining_amount_to_add. Flag 2 means the wallet covers part
 * of the amount and the rest is paid elsewhere, 1 means the wallet alone, and 0 means no wallet.
 * PaymentConfirmListener later reads this flag to choose the payment route.
 */
package com.galdavo.recharge

import android.util.Log
import android.widget.CompoundButton
import android.widget.TextView

class PaymentCheckedChangeListener(private val outer: RechargeClickListener, private val showPayAmount: TextView, private val DialogAmount: TextView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Example: a balance of 30 against a recharge of 100 gives flag 2 and 70 to pay. A balance
        // of 150 gives flag 1 and the full 100.
        if (isChecked) {
            if (outer.activity.btn_wallet_balance < outer.activity.amountforRecharge) {
                outer.activity.flag = 2
                Log.d("wallebalace", "  " + outer.activity.btn_wallet_balance + "  " + outer.activity.amountforRecharge)
                outer.activity.total_remaining_amount_to_add = outer.activity.amountforRecharge - outer.activity.btn_wallet_balance
                Log.e("checked in if", outer.activity.total_remaining_amount_to_add.toString())
                showPayAmount.text = outer.activity.total_remaining_amount_to_add.toString()
                DialogAmount.text = outer.activity.total_remaining_amount_to_add.toString()
            } else if (outer.activity.btn_wallet_balance >= outer.activity.amountforRecharge) {
                //Rechage from wallet Only
                Log.d("wallebalace1", "  " + outer.activity.btn_wallet_balance + "  " + outer.activity.amountforRecharge)
                Log.e("checked in else", outer.activity.amountforRecharge.toString())
                outer.activity.flag = 1
                outer.activity.total_remaining_amount_to_add = outer.activity.amountforRecharge
                showPayAmount.text = outer.activity.total_remaining_amount_to_add.toString()
                DialogAmount.text = outer.activity.total_remaining_amount_to_add.toString()

            }
        } else {
            //Rechage from payment Only
            outer.activity.flag = 0
            // When unchecked, the balance is ignored, so the whole recharge amount is shown.
            outer.activity.total_remaining_amount_to_add = outer.activity.amountforRecharge
            Log.e("unchecked ", outer.activity.total_remaining_amount_to_add.toString())
            showPayAmount.text = outer.activity.total_remaining_amount_to_add.toString()
            DialogAmount.text = outer.activity.total_remaining_amount_to_add.toString()


        }
    }
}
