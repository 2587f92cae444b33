/*
 * Positive button of the merchant OTP dialog: it calls PDCreffIDmethod with the typed id only when
 * the OTP matches nav.activity.otpstr and the id matches nav.activity.otpid; otherwise it shows a
 * toast.
 */
package com.galdavo.home.activity

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast

class MerchantPdcPositiveListener(private val nav: HomeActivityNavListener, private val input: EditText, private val otpField: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val otp = otpField.text.toString()
        // The empty check stops a blank field from passing when otpstr is itself empty.
        if (otp != "" && otp == nav.activity.otpstr && input.text.toString() == nav.activity.otpid) {
            nav.activity.PDCreffIDmethod(input.text.toString())
        } else {
            Toast.makeText(nav.activity, "Please enter correct otp", Toast.LENGTH_SHORT).show()
        }
    }
}
