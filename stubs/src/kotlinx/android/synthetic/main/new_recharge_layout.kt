// Stand-in for the retired Kotlin Android Extensions: the views of new_recharge_layout that
// RechargeActivity reaches by id.
package kotlinx.android.synthetic.main.new_recharge_layout

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galdavo.R

val Activity.edt_mobile_number: EditText get() = findViewById(R.id.edt_mobile_number)
val Activity.edt_amount: EditText get() = findViewById(R.id.edt_amount)
val Activity.txt_operator_name: TextView get() = findViewById(R.id.txt_operator_name)
val Activity.txt_operator_code: TextView get() = findViewById(R.id.txt_operator_code)
val Activity.addcontacthere: ImageView get() = findViewById(R.id.addcontacthere)
val Activity.btn_recharge: Button get() = findViewById(R.id.btn_recharge)
