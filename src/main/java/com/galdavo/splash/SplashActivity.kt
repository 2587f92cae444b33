/*
 * Shows the splash layout, then after AppConstants.SPLASH_TIME opens HomeActivity or
 * LoginHomeActivity based on the stored login flag, and finishes itself. onCreate also starts a
 * one-time install referrer check. checkInstallReferrer returns at once if a preference flag is
 * set. Otherwise it runs getInstallReferrerFromClient on a single background thread. On an OK
 * response the referrer string goes to trackInstallReferrer, which hops to the main thread and
 * feeds it to InstallReferrerReceiver as an INSTALL_REFERRER intent, and only then is the flag
 * saved. onCreate also derives a login id and the device's ANDROID_ID, and logs a digest of each
 * signing certificate.
 */
package com.galdavo.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.StrictMode
import android.provider.Settings
import android.util.Base64
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.ReferEarn.InstallReferrerReceiver
import com.galdavo.UrlClass
import com.galdavo.home.activity.HomeActivity
import com.galdavo.login.activity.LoginHomeActivity
import com.galdavo.utils.AppConstants
import com.galdavo.utils.CustomSharedPreferences

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {

    lateinit var CONFIG: Configuration
    lateinit var LOCALE: Locale
    lateinit var locale: Locale
    lateinit var sharedPreferences: CustomSharedPreferences
    internal var statuss: Int = 0
    internal var loginnumber: String? = null
    internal var android_id: String? = null
    internal var AddLoginDetails = UrlClass.url + "/Account/AddLoginDetails"
    /**
     * A single thread runs the referrer lookup off the main thread, so onCreate is not held up by
     * it.
     */
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * The flag lives in getPreferences, which is private to this activity. It is written only
     * after an OK response, so a failed or unsupported lookup is tried again on the next launch.
     */
    val prefKey = "checkedInstallReferrer"


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        sharedPreferences = CustomSharedPreferences(applicationContext)
        Log.d("userid", sharedPreferences.getUserId())

        // This call returns before the lookup finishes, so the splash timer below starts without
        // waiting for the referrer.
        checkInstallReferrer()

        // An empty stored user id is replaced by "0", so loginnumber is never empty; otherwise it
        // is the stored id unchanged.
        if (sharedPreferences.getUserId().length == 0) {
            loginnumber = "0"
        } else {
            loginnumber = sharedPreferences.getUserId()
        }

        android_id = Settings.Secure.getString(this.contentResolver,
            Settings.Secure.ANDROID_ID)
        Log.e("android_id", android_id)

        try {
            val info = this.packageManager.getPackageInfo(
                this.packageName,
                PackageManager.GET_SIGNATURES)
            // Each signing certificate is hashed with the "SHA" digest and logged in Base64. Both
            // caught exceptions are ignored, so onCreate carries on if the lookup fails.
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("KeyHash = ", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }


        setContentView(R.layout.splashscreen)
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        // Handler() binds to the current thread's looper, here the main thread, so the routing
        // runs on the UI thread. finish() takes the splash screen off the back stack in both
        // branches.
        Handler().postDelayed(object : Runnable {
            override fun run() {

                if (sharedPreferences.getIsLogin()) {
                    val i = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(i)
                    finish()
                } else {
                    val i = Intent(this@SplashActivity, LoginHomeActivity::class.java)
                    startActivity(i)
                    finish()
                }
            }
        }, AppConstants.SPLASH_TIME)
    }

    private fun AddLoginDetails() {
        val strReq = object : StringRequest(Request.Method.POST, AddLoginDetails,
            Response.Listener<String> { response ->

                try {

                    val jsonObject = JSONObject(response)
                    Log.d("Hidden", response)
                    statuss = Integer.parseInt(jsonObject.getString("status"))

                    if (statuss == 1) {
                    } else if (statuss == 0) {
                    }
                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    Log.d("data", e.message + " and " + e.toString())
                }
            }, Response.ErrorListener { }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                params["Loginid"] = loginnumber.toString()
                params["deviceId"] = android_id.toString()
                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }

        Volley.newRequestQueue(this).add(strReq)
    }

    /**
     * Try to get [InstallReferrerClient] instance, connect and retrieve Google Play
     * response to [InstallReferrerClient.InstallReferrerResponse.OK].
     *
     * Retrieve the install referrer from the [ReferrerDetails] instance returned by
     * [InstallReferrerClient.getInstallReferrer] and track install referrer.
     */
    fun checkInstallReferrer() {
        // Checks referrer only if has not been checked before
        if (getPreferences(MODE_PRIVATE).getBoolean(prefKey, false)) {
            return
        }

        // The client is built here on the main thread, but its connection is started from the
        // executor.
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        backgroundExecutor.execute {

            this.getInstallReferrerFromClient(referrerClient)
        }
    }

    private fun trackInstallReferrer(referrerUrl: String) {
        // This is on background thread, make sure to perform on Main Thread
        Handler(mainLooper).post {
            // Construct fake intent with referrer information to track like the receiver is used
            val installIntent = Intent("com.android.vending.INSTALL_REFERRER")
            installIntent.putExtra("referrer", referrerUrl)
            // onReceive is called directly with applicationContext, so the receiver handles the
            // referrer without any broadcast being sent.
            InstallReferrerReceiver().onReceive(applicationContext, installIntent)
        }
    }

    /**
     * Get the install referrer from the [InstallReferrerClient], notifies [.trackInstallReferrer]
     * if successfully retrieved and cleans up the connection.
     *
     * @param referrerClient to retrieve and clean connection.
     */
    fun getInstallReferrerFromClient(referrerClient: InstallReferrerClient) {

        // startConnection returns at once. The result arrives later through
        // onInstallReferrerSetupFinished with a response code.
        referrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {

                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established
                        var response: ReferrerDetails? = null
                        try {
                            // If reading the referrer throws RemoteException, the callback returns
                            // before the flag is saved, so the next launch retries.
                            response = referrerClient.installReferrer
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                            return
                        }

                        // response cannot be null at this point, because the only path that leaves
                        // it null returns in the catch block.
                        val referrerUrl = response!!.installReferrer

                        // Tracking is posted before the flag is committed. commit writes
                        // synchronously, so the flag is stored before endConnection runs.
                        trackInstallReferrer(referrerUrl)

                        // Only check this once.
                        getPreferences(MODE_PRIVATE).edit().putBoolean(prefKey, true).commit()

                        // End connection
                        referrerClient.endConnection()
                    }
                    // Neither this branch nor the next saves the flag, so the check runs again on
                    // every launch until an OK response arrives.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established
                    }
                }
            }

            // A lost connection is only ignored here. No reconnect is attempted, and the flag
            // stays as it was.
            override fun onInstallReferrerServiceDisconnected() {

            }
        })
    }
}
