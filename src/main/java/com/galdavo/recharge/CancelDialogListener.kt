/*
 * Handles a dialog's negative button by cancelling the activity's progress dialog, then dismissing
 * the dialog that was clicked.
 */
package com.galdavo.recharge

import android.content.DialogInterface

class CancelDialogListener(private val listener: RechargeClickListener) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        listener.activity.progressDialog.cancel()
        dialogInterface?.dismiss()
    }
}
