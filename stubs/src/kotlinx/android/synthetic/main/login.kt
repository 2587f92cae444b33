// Stand-in for the retired Kotlin Android Extensions: the views of layout "login" that LoginActivity uses.
package kotlinx.android.synthetic.main.login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.galdavo.R

/**
 * Each access here calls findViewById again, unlike Kotlin Android Extensions, which caches views
 * per Activity.
 */
val Activity.edt_user_id: EditText get() = findViewById(R.id.edt_user_id)
val Activity.edt_password: EditText get() = findViewById(R.id.edt_password)
val Activity.btn_login: Button get() = findViewById(R.id.btn_login)
val Activity.txt_forgot_password: TextView get() = findViewById(R.id.txt_forgot_password)
val Activity.btn_registerfrmlogin: Button get() = findViewById(R.id.btn_registerfrmlogin)
val Activity.showimgpasslogin: ImageView get() = findViewById(R.id.showimgpasslogin)
val Activity.hideimgpasslogin: ImageView get() = findViewById(R.id.hideimgpasslogin)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
