/*
 * Dismisses the operator bottom sheet it is given when that sheet's close button is tapped.
 */
package com.galdavo.recharge

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class OperatorSheetCloseListener(private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheetDialog.dismiss()
    }
}
