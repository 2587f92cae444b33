package com.galdavo.home.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import kotlin.jvm.internal.Ref

/**
 * Free service sets the charge to "0" and hides the amount field; a paid service shows it.
 */
class ServiceChargeCheckListener(private val freecharge: RadioButton, private val serCharges: Ref.ObjectRef<String>, private val chargeEdit: EditText, private val charges: RadioButton) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == freecharge.id) {
            serCharges.element = "0"
            chargeEdit.visibility = View.GONE
        } else if (checkedId == charges.id) {
            serCharges.element = ""
            chargeEdit.visibility = View.VISIBLE
        }
    }
}
