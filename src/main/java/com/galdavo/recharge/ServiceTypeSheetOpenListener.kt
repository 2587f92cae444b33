/*
 * Opens a bottom sheet that lists service types from the service_type string array, and links row
 * taps and the close button to their listeners. The chosen type goes back to the activity and into
 * txtServiceType, which the item listener reaches through this opener.
 */
package com.galdavo.recharge

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.galdavo.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ServiceTypeSheetOpenListener(val activity: RechargeActivity, val txtServiceType: TextView) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_dialog_list, null)

        view.findViewById<TextView>(R.id.txt_bottom_sheet_name).setText(R.string.bottom_service_type)

        val listView = view.findViewById<ListView>(R.id.listView)
        // Unlike the circle and operator sheets, this adapter is built fresh from the resource on
        // each click rather than taken from the activity.
        val circleNameAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(activity, R.array.service_type, android.R.layout.simple_expandable_list_item_1)
        listView.adapter = circleNameAdapter

        val bottomSheetDialog = BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        listView.onItemClickListener = ServiceTypeItemClickListener(this, bottomSheetDialog)
        view.findViewById<ImageButton>(R.id.btn_image).setOnClickListener(ServiceTypeSheetCloseListener(bottomSheetDialog))
    }
}
