/*
 * Opens a bottom sheet that shows the activity's operator adapter. It hooks row taps and the close
 * button to the operator listeners, which write the chosen operator back to the activity.
 */
package com.galdavo.recharge

import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.galdavo.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class OperatorSheetOpenListener(val activity: RechargeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_dialog_list, null)

        view.findViewById<TextView>(R.id.txt_bottom_sheet_name).setText(R.string.bottom_operators)

        val listView = view.findViewById<ListView>(R.id.listView)
        listView.adapter = activity.operatorAdapter

        // Each click builds a new dialog and view.
        val bottomSheetDialog = BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        // The opener is passed so the row listener can reach the activity's operatorList.
        listView.onItemClickListener = OperatorItemClickListener(this, bottomSheetDialog)
        view.findViewById<ImageButton>(R.id.btn_image).setOnClickListener(OperatorSheetCloseListener(bottomSheetDialog))
    }
}
