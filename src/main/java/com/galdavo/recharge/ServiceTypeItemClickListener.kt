package com.galdavo.recharge

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

class ServiceTypeItemClickListener(private val opener: ServiceTypeSheetOpenListener, private val bottomSheetDialog: BottomSheetDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        opener.activity.serviceTypeName = parent.getItemAtPosition(position) as String
        (opener.txtServiceType.element as TextView).text = opener.activity.serviceTypeName

        opener.activity.getOperators(opener.activity.serviceTypeName!!)
        bottomSheetDialog.dismiss()
    }
}
