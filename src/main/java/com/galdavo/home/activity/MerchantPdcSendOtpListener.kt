/*
 * Send-OTP button of the merchant dialog: when a merchant id is typed, it hides itself, passes
 * that id to nav.activity.loadMerchantDetailz and shows the OTP field; when none is typed, it
 * shows a toast.
 */
package com.galdavo.home.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout

class MerchantPdcSendOtpListener(private val nav: HomeActivityNavListener, private val input: EditText, private val sendOtpButton: Button, private val otpLayout: TextInputLayout) : View.OnClickListener {
    override fun onClick(view: View) {
        // The length counts spaces, so an id made only of spaces still passes.
        if (input.text.length != 0) {
            sendOtpButton.visibility = View.GONE
            nav.activity.loadMerchantDetailz(input.text.toString())
            otpLayout.visibility = View.VISIBLE
        } else {
            Toast.makeText(nav.activity, "Please enter the merchant id", Toast.LENGTH_SHORT).show()
        }
    }
}
