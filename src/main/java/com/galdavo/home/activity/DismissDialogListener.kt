/*
 * Shared dialog button handler that dismisses its dialog rather than cancelling it, so no cancel
 * listener on that dialog runs.
 */
package com.galdavo.home.activity

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
