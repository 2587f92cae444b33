/*
 * Save button of the service charge dialog: it shares serCharges with ServiceChargeCheckListener
 * and sends either "0" for free service or the trimmed typed charge to UpdateMerchantDetail,
 * showing a toast when that charge is empty.
 */
package com.galdavo.home.activity

import android.view.View
import android.widget.EditText
import android.widget.Toast
import kotlin.jvm.internal.Ref

class ServiceChargeSaveListener(private val nav: HomeActivityNavListener, private val chargeEdit: EditText, private val serCharges: Ref.ObjectRef<String>) : View.OnClickListener {
    override fun onClick(view: View) {
        // E.g. free chosen with "25" still typed sends "0"; paid with "  " trims to "" and shows
        // the toast.
        val charge = if (serCharges.element == "0") "0" else chargeEdit.text.toString().trim()
        if (charge != "") {
            nav.activity.UpdateMerchantDetail(charge)
        } else {
            Toast.makeText(nav.activity, "Please enter the service charge", Toast.LENGTH_SHORT).show()
        }
    }
}
