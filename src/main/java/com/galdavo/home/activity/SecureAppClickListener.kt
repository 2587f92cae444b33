/*
 * OK-button handler for the lock-code prompt. It opens Screenlock, finishes HomeActivity so that
 * Back does not return to it, and then cancels the prompt.
 */
package com.galdavo.home.activity

import android.content.DialogInterface
import com.galdavo.Screenlock
import android.content.Intent

class SecureAppClickListener(private val callback: MerchantDetailsCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback.homeActivity.startActivity(Intent(callback.homeActivity, Screenlock::class.java))
        callback.homeActivity.finish()
        dialog.cancel()
    }
}
