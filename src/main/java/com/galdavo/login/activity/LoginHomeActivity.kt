/*
 * Shows a start screen with register and login buttons, and listens for connectivity changes while
 * visible. onCreate builds the connectivity broadcast filter and the receiver. It then wires
 * register to open the registration screen on top of this one, and login to open the login screen
 * and close this one. onResume registers the receiver and onPause unregisters it, so the two calls
 * must stay paired. Back runs the default handling and then sends the task to the background.
 */
package com.galdavo.login.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.galdavo.R
import com.galdavo.networkconnection.CustomAlertDialogNetwork
import com.galdavo.networkconnection.NetworkChangeReceiver
import com.galdavo.register.RegisterUserActivity

class LoginHomeActivity : AppCompatActivity(), CustomAlertDialogNetwork.DialogClickInterface {

    lateinit var intentFilter: IntentFilter
    lateinit var receiver: NetworkChangeReceiver
    lateinit var btnRegister:Button
    lateinit var btnLogin:Button
    override fun onCreate( savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_home)
        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkChangeReceiver()  //broadcast receiver

        btnRegister=findViewById(R.id.btnRegister);
        btnLogin=findViewById(R.id.btnLoginButton);

        btnRegister.setOnClickListener(object :View.OnClickListener{
            override fun onClick( v : View?) {
                val intent : Intent = Intent(this@LoginHomeActivity, RegisterUserActivity::class.java)
                startActivity(intent)
            }

        })
        btnLogin.setOnClickListener(object : View.OnClickListener{
            override fun onClick( v : View?) {
                val intent : Intent = Intent(this@LoginHomeActivity, LoginActivity::class.java)
                startActivity(intent)
                // Finishing here means back from the login screen does not return to this screen,
                // unlike the register path, which leaves this screen on the stack.
                finish()
            }

        })



    }

    override
    fun onBackPressed() {
        super.onBackPressed()
        moveTaskToBack(true)
    }
    override
    fun onClickPositiveButton( pDialog : DialogInterface, pDialogIntefier : Int) {

    }
    override
    fun onResume() {
        super.onResume()
        registerReceiver(receiver, this.intentFilter)  //register broadcast receiver to detect network changes
    }
    override
    fun onPause() {
        super.onPause()
        // This must mirror the registration in onResume, because Android throws if a receiver that
        // is not registered is unregistered.
        unregisterReceiver(receiver)  //unregister broadcast receiver
    }

}
