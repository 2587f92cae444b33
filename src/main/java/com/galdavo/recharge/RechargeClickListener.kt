/*
 * Validates the recharge form when its button is clicked and, if every check passes, opens a
 * non-cancelable confirmation dialog showing the wallet balance and the payable amount. Form
 * values are first copied into fields on the activity, so the dialog's checkbox, Pay and Cancel
 * listeners, which each receive this listener, can reach them through activity. Any exception
 * along the way ends in one generic toast.
 */
package com.galdavo.recharge

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.galdavo.R
import com.galdavo.home.DeviceLoginStatus

class RechargeClickListener(val activity: RechargeActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            // These four reads run before any check, so the activity fields hold the current form
            // values even when validation then fails.
            activity.rechargeCategory = activity.findViewById<TextView>(R.id.txt_service_type_name).text.toString()
            activity.circleCode = activity.txtCircleCode.text.toString()
            activity.operator = activity.findViewById<TextView>(R.id.txt_operator_name).text.toString()
            activity.amountforRecharge = activity.findViewById<EditText>(R.id.edt_amount).text.toString()
                .trim().toDouble()
            if (activity.circleCode.isEmpty()) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.select_circle),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (activity.findViewById<EditText>(R.id.edt_mobile_number).text.toString()
                    .isEmpty()
            ) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.enter_mobile_number),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (activity.findViewById<EditText>(R.id.edt_mobile_number).text.toString().length < 10 || activity.findViewById<EditText>(
                    R.id.edt_mobile_number
                ).text.toString().length > 10
            ) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.enter_mobile_number),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (activity.findViewById<EditText>(R.id.edt_amount).text.toString()
                    .isEmpty() || activity.findViewById<EditText>(R.id.edt_amount).text.toString()
                    .equals("0")
            ) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.enter_amount),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (activity.operator.isEmpty() || activity.operator.equals("Select Operator")) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.select_operator),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (activity.circleCode.isEmpty()) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.circleCode),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                DeviceLoginStatus.getLoginStatus(activity)
                val dialog_handler_view = activity.layoutInflater.inflate(R.layout.agent_dialogs, null)
                val linearLayout = dialog_handler_view.findViewById<LinearLayout>(R.id.linear_layout_pay)
                val walletbalance_dialog = dialog_handler_view.findViewById<TextView>(R.id.wallet_bal)
                val payamount_dialog = dialog_handler_view.findViewById<TextView>(R.id.payAmount)
                val checkBox_dialog = dialog_handler_view.findViewById<CheckBox>(R.id.checkbox)
                val amounttoPay = dialog_handler_view.findViewById<TextView>(R.id.AmountToPay)
                val cross_close = dialog_handler_view.findViewById<ImageView>(R.id.can_dialog)
                val walletbalance = activity.findViewById<TextView>(R.id.txt_wallet_amount)
                // The dialog copies the balance text from the activity's own view and puts the
                // rupee sign in front of it.
                walletbalance_dialog.text = "\u20B9 " + walletbalance.text.toString()
                // walletAmount must parse as a number, or the catch below fires; a zero balance
                // hides the checkbox but keeps its layout space.
                activity.btn_wallet_balance = activity.walletAmount.toDouble()
                if (activity.btn_wallet_balance == 0.0) {
                    checkBox_dialog.visibility = View.INVISIBLE
                }
                val builder = AlertDialog.Builder(activity)
                builder.setView(dialog_handler_view)
                // Back presses and outside taps cannot close the dialog, so it ends only through
                // one of its buttons.
                builder.setCancelable(false)
                activity.flag = 0
                // Both views start at the full amount in Double form, so entering 199 shows 199.0;
                // the checkbox listener receives both views.
                payamount_dialog.text = activity.amountforRecharge.toString()
                amounttoPay.text = activity.amountforRecharge.toString()
                checkBox_dialog.setOnCheckedChangeListener(
                    PaymentCheckedChangeListener(
                        this,
                        payamount_dialog,
                        amounttoPay
                    )
                )
                // Pay's listener gets the payable-amount view, while Cancel cancels the activity's
                // progress dialog and dismisses this dialog.
                builder.setPositiveButton("Pay", PaymentConfirmListener(this, payamount_dialog))
                builder.setNegativeButton("Cancel", CancelDialogListener(this))
                builder.show()
            }
        } catch (ex: Exception) {
            Toast.makeText(activity, "Enter All Valid Data", Toast.LENGTH_SHORT).show()
        }
    }
}
