/*
 * Stores the tapped service type in the activity and shows it in the opener's text view. It then
 * asks the activity to load operators for that type and closes the sheet.
 */
package com.galdavo.recharge

import android.view.View
import android.widget.AdapterView
import com.google.android.material.bottomsheet.BottomSheetDialog

class ServiceTypeItemClickListener(private val opener: ServiceTypeSheetOpenListener, private val bottomSheetDialog: BottomSheetDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        opener.activity.ServiceTypeName = parent.getItemAtPosition(position) as String
        opener.txtServiceType.text = opener.activity.ServiceTypeName

        // The !! cannot fail because the field was just set from a non-null cast.
        opener.activity.getOperators(opener.activity.ServiceTypeName!!)
        bottomSheetDialog.dismiss()
    }
}
