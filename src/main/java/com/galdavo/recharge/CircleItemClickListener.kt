/*
 * Fills the activity's circle name and code fields from the tapped row of the circle sheet, then
 * closes the sheet.
 */
package com.galdavo.recharge

import android.view.View
import android.widget.AdapterView
import com.google.android.material.bottomsheet.BottomSheetDialog

class CircleItemClickListener(private val opener: CircleSheetOpenListener, private val bottomSheetDialog: BottomSheetDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // position indexes circleList directly, so the sheet's adapter must list circles in the
        // same order.
        val circleName = opener.activity.circleList[position].name
        val circleCode = opener.activity.circleList[position].code

        opener.activity.txtCircleName.setText(circleName)
        opener.activity.txtCircleCode.setText("" + circleCode)
        bottomSheetDialog.dismiss()
    }
}
