/*
 * Fills the activity's operator name and code fields from the tapped row of the operator sheet,
 * then closes the sheet.
 */
package com.galdavo.recharge

import android.view.View
import android.widget.AdapterView
import com.google.android.material.bottomsheet.BottomSheetDialog

class OperatorItemClickListener(private val opener: OperatorSheetOpenListener, private val bottomSheetDialog: BottomSheetDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // position indexes operatorList directly, so operatorAdapter must present operators in
        // that same order.
        val operatorName = opener.activity.operatorList[position].operatorName
        val operatorCode = opener.activity.operatorList[position].operatorCode

        opener.activity.txtOperatorName.setText(operatorName)
        opener.activity.txtOperatorCode.setText("" + operatorCode)
        bottomSheetDialog.dismiss()
    }
}
