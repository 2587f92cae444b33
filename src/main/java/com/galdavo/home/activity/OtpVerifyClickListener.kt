/*
 * Positive-button handler for the link-ID OTP dialog. It stores the typed ID in
 * HomeActivity.m_Text and calls BRHreffIDmethod with that ID only when the typed OTP equals otpstr
 * and the ID equals otpid.
 */
package com.galdavo.home.activity

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast

class OtpVerifyClickListener(private val homeActivity: HomeActivity, private val input: EditText, private val otpField: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // m_Text is overwritten even when the check below fails.
        homeActivity.m_Text = input.text.toString()
        val otp = otpField.text.toString()
        if (otp != "") {
            // Both values must match, so an OTP obtained for one ID is rejected if the ID field is
            // edited afterwards.
            if (otp == homeActivity.otpstr && homeActivity.m_Text == homeActivity.otpid) {
                homeActivity.BRHreffIDmethod(homeActivity.m_Text)
            } else {
                Toast.makeText(homeActivity, "Please enter correct otp", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(homeActivity, "Please enter correct otp", Toast.LENGTH_SHORT).show()
        }
    }
}
