/*
 * Click handler for the send-OTP button. With a non-empty mobile number, it sets HomeActivity.flag
 * to "1", hides the button, calls loadUserDetailz with the number and reveals the OTP field. An
 * empty field only shows a toast.
 */
package com.galdavo.home.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout

class SendOtpClickListener(private val homeActivity: HomeActivity, private val input: EditText, private val sendOtpButton: Button, private val otpLayout: TextInputLayout) : View.OnClickListener {
    override fun onClick(view: View) {
        if (input.text.length != 0) {
            homeActivity.flag = "1"
            // Hiding the button before the request goes out prevents a second press from sending
            // another request.
            sendOtpButton.visibility = View.GONE
            homeActivity.loadUserDetailz(input.text.toString())
            otpLayout.visibility = View.VISIBLE
        } else {
            Toast.makeText(homeActivity, "Please enter your mobile no.", Toast.LENGTH_SHORT).show()
        }
    }
}
