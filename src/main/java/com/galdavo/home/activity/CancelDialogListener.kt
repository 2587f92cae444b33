/*
 * Shared dialog button handler that cancels whichever dialog it is attached to.
 */
package com.galdavo.home.activity

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
