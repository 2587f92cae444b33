/*
 * Positive-button handler for a change-password dialog. When both the old and new password fields
 * hold text, it passes them to HomeActivity.ChangePasswordMethod; otherwise it shows a toast. In
 * every case the dialog is then dismissed.
 */
package com.galdavo.home.activity

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

class ChangePasswordClickListener(private val homeActivity: HomeActivity, private val newPassword: EditText, private val oldPassword: EditText, private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // If either field is empty, the same toast appears. The old password is passed as the
        // first argument and the new one as the second.
        if (newPassword.text.isNotEmpty()) {
            if (oldPassword.text.isNotEmpty()) {
                homeActivity.ChangePasswordMethod(oldPassword.text.toString(), newPassword.text.toString())
            } else {
                Toast.makeText(homeActivity, "Please enter your both password", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(homeActivity, "Please enter your both password", Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
        builder.setNegativeButton(android.R.string.cancel, DismissDialogListener)
    }
}
