/*
 * Main screen after login: it hosts the tab fragments in frame_container, fills the drawer header,
 * and shows or hides menu items by account type and role. onCreate reads the account type from
 * CustomSharedPreferences and sends any type other than "appagent" or "merchant" to the login
 * screen. When online, it starts user or merchant profile requests, the fee, notification and
 * content lookups, and runs any pending UrlClass.clickaction. Results go into the header views,
 * the userModel field, CustomSharedPreferences and UrlClass statics, which other screens read.
 * Retrofit and Volley deliver callbacks on the main thread after onCreate returns, so the header
 * views assigned late in onCreate are ready when responses arrive.
 */
package com.galdavo.home.activity

import android.app.ActivityManager
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.galdavo.Electricity.ElectricityAPi
import com.galdavo.NotificationsActivity
import com.galdavo.OnlineStatusReceiver
import com.galdavo.R
import com.galdavo.Screenlock
import com.galdavo.UrlClass
import com.galdavo.account.AccountFragment
import com.galdavo.buses.Buses_MainActivity
import com.galdavo.common.drawer_items.pojo.Dynamic_Data_DTO
import com.galdavo.flights.Flights_Search_Activity
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.home.fragment.HelpFragment
import com.galdavo.home.fragment.HomeFragment
import com.galdavo.hotels.HotelSearchActivity
import com.galdavo.login.activity.LoginActivity
import com.galdavo.login.activity.LoginHomeActivity
import com.galdavo.login.model.UserModel
import com.galdavo.loginpackage.pojo.Login_utils
import com.galdavo.mall.MallFragment
import com.galdavo.merchant.fragment.MerchantHomeFragment
import com.galdavo.network.RetrofitClient
import com.galdavo.networkconnection.AppStatus
import com.galdavo.networkconnection.CustomAlertDialogNetwork
import com.galdavo.networkconnection.NetworkChangeReceiver
import com.galdavo.passbook.fragment.PassbookFragment
import com.galdavo.recharge.RechargeActivity
import com.galdavo.screenlockreceiver
import com.galdavo.sendMail.LongOperation
import com.galdavo.serviceclasses.VolleyGetRequest
import com.galdavo.serviceclasses.VolleyPostRequest
import com.galdavo.serviceclasses.pojo.User_Details_DTO
import com.galdavo.utils.Constants
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.galdavo.utils.UrlUtil
import com.galdavo.utils.Util
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.JsonElement

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.SecureRandom
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_home.*

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

import retrofit2.Call
import retrofit2.Callback

/**
 * Also handles the retry button of the no-network dialog through onClickPositiveButton, which
 * reloads the home tab.
 */
class HomeActivity : AppCompatActivity(), CustomAlertDialogNetwork.DialogClickInterface {
    /**
     * The drawer; onCreate takes its header view and its menu items from it.
     */
    lateinit var navigationView: NavigationView
    lateinit var menuNav: Menu
    /**
     * Drawer entry for the link id; loadUserDetails shows it only for an "appagent" account whose
     * sponcer is empty.
     */
    lateinit var nav_item: MenuItem
    /**
     * nav_uploadimg and the items below it are drawer entries that are shown or hidden by account
     * type and by the derived role in flags.
     */
    lateinit var nav_uploadimg: MenuItem
    lateinit var navigation_change_password: MenuItem
    lateinit var navigation_addservicecharge: MenuItem
    lateinit var navigation_merchant: MenuItem
    lateinit var navigation_addmerchant: MenuItem
    lateinit var navigation_merchant_addproduct: MenuItem
    lateinit var navigation_myorders: MenuItem
    lateinit var navigation_myuserorders: MenuItem
    lateinit var navigation_merchantpdc_id: MenuItem
    /**
     * Header view at index 0 of the drawer. The profile picture, name, id text, referral link and
     * shop switch are looked up inside it.
     */
    lateinit var hView: View
    lateinit var profilePic: ImageView
    lateinit var txtName: TextView
    lateinit var addreferral: TextView
    /**
     * Shop availability switch. Its checked state is the inverse of the server's Availability
     * value: checked means "false", unchecked means "true".
     */
    lateinit var changestatus: Switch
    /**
     * Row holding the availability switch, made visible only for merchant accounts.
     */
    lateinit var merchantshopstatus: LinearLayout
    lateinit var statusofshop: TextView
    /**
     * Raw JSON of the last user details response, kept so callDecrpytmethod can hand it to
     * login_utils.setUserDetails.
     */
    internal var userDetailsResponse: String? = null
    lateinit var notificntap: RelativeLayout
    /**
     * Badge with the unread notification count, filled by CountNotificationapi.
     */
    lateinit var notificnicon: TextView
    /**
     * Connectivity receiver, registered in onResume and unregistered in onPause.
     */
    lateinit var receiver: NetworkChangeReceiver
    /**
     * Registered in onResume and again in onStop; receivrflag records the onStop registration.
     */
    lateinit var onlineStatusReceiver: OnlineStatusReceiver
    lateinit var screenlock: screenlockreceiver
    /**
     * Filter for the connectivity change action, shared by receiver and onlineStatusReceiver.
     */
    lateinit var intentFilter: IntentFilter
    lateinit var myActionFilter: IntentFilter
    lateinit var pdcid: TextView
    /**
     * Created in onCreate; startHandler and stopHandler post and remove r on it.
     */
    var handler: Handler? = null
    var r: Runnable? = null
    internal var AddLogoutDetails = UrlClass.url + "/Account/AppLogout"
    internal var updatetokenurl = UrlClass.url + "/Account/UpdateToken"
    /**
     * Fragment most recently placed in frame_container by this activity.
     */
    internal var fragment: Fragment? = null
    /**
     * Role derived in loadUserDetails from the Flag and ImgPath fields, then used to pick which
     * drawer items to show.
     */
    internal var flags = ""
    /**
     * Mobile number from the last profile lookup by refer id; chkotp sends the OTP message to this
     * number.
     */
    internal var mobilefrlinkid = ""
    /**
     * Initial value "Open"; the availability shown in the header comes from mAvailability instead.
     */
    internal var availabiltystatus = "Open"
    /**
     * Availability string from the merchant details, expected to be "true" or "false".
     */
    internal var mAvailability = ""
    internal var deviceToken = ""
    internal lateinit var sharedPreferences: CustomSharedPreferences
    internal lateinit var login_utils: Login_utils
    /**
     * Bottom tab selected before logout was tapped. It is restored if the logout dialog is
     * cancelled and stays -1 until a tab is chosen through the listener.
     */
    private var itemIdBeforeLogout: Int = -1
    /**
     * The "dmr" value from the PayDetails response.
     */
    var DIvCharges = ""
    internal val TAG = "MainActivity"
    /**
     * otpstr is the last generated six-digit code; otpid is the refer id it was generated for.
     */
    internal var otpstr = ""
    internal var otpid = ""
    var m_Text = ""
    /**
     * Server message from the latest profile, reference-id, password or merchant request.
     */
    internal var message: String? = null
    /**
     * Raw Flag value from the user details, before it is turned into flags.
     */
    internal var flag = ""
    /**
     * Profile model filled by the load callbacks; the profile picture URL is built from its
     * imgPath.
     */
    val userModel = UserModel()
    /**
     * Endpoint that chkotp posts the SMS form to.
     */
    internal var otpurl: String? = UrlClass.SmsUrl
    internal var PDCreffID = UrlClass.url + "/Account/PDCreffID"
    internal var ChangePassword = UrlClass.url + "/Account/ChangePassword"
    internal var BRHreffID = UrlClass.url + "/Account/BRHreffID"
    internal var MerchantDetails = UrlClass.url + "/Account/MerchantDetails"
    internal var UserProfile = UrlClass.url + "/Account/UserProfile"
    internal var chkHold = UrlClass.url + "/Account/chkHold"
    internal var CountNotification = UrlClass.url + "/Account/CountNotification"
    internal var UpdateNotification = UrlClass.url + "/Account/UpdateNotification"
    /**
     * Collects the random digits of a new OTP; created again for each code.
     */
    internal lateinit var builder: StringBuilder
    /**
     * Set in onStop after onlineStatusReceiver is registered there, so onResume unregisters it
     * once before registering again; reset in onDestroy.
     */
    internal var receivrflag: Boolean = false

    /**
     * One shared progress dialog. The Volley and Retrofit calls below show it and cancel it in
     * their callbacks.
     */
    internal lateinit var progressDialog: ProgressDialog
    /**
     * User details parsed by callUserDetails; callDecrpytmethod reads its fields with !! and
     * expects it to be set first.
     */
    internal var getUserDetailsDTO: User_Details_DTO? = null
    /**
     * Settings.Secure.ANDROID_ID, compared with the server DeviceId and sent with logout.
     */
    internal var android_id: String? = null
    /**
     * Content entries from the refund policy endpoint; refundPolicy shows the entry whose page is
     * "6".
     */
    internal var term_data: Array<Dynamic_Data_DTO>? = null
    //----------------Forceupdate------------------------------------//
    internal var currentVersionCode: Int = 0
    /**
     * Installed versionName. GetVersionCode compares it as a string with the version read from the
     * store page.
     */
    internal lateinit var currentVersion: String
    var refund_policy_response: String? = null
    internal var UpdateMerchantDetails = UrlClass.url + "/Account/UpdateMerchantDetails"
    /**
     * Numeric status parsed by the latest profile, reference-id, password or logout callback.
     */
    internal var statuss: Int = 0
    /**
     * lockCode, blkStatus and brhBlkStatus are set only by loadUserDetails; loadMerchantDetails
     * also reads the block fields.
     */
    internal var lockCode = ""
    internal var blkStatus = ""
    internal var brhBlkStatus = ""
    /**
     * Tells UpdateMerchantDetail which form to send: "Availablestatus" sends AVB with Type 2,
     * "ServiceCharge" sends Charges with Type 1.
     */
    internal var clicks = ""
    /**
     * Builds the screen, loads the default home fragment, checks the account type, starts the
     * network lookups, dispatches a pending clickaction, and then wires the toolbar, drawer and
     * bottom tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Clears global selection and booking state left by an earlier session before anything
        // reads it.
        UrlClass.clickedrecyclerview = ""
        UrlClass.ticket_booking_flag = 0
        login_utils = Login_utils(this)
        myActionFilter = IntentFilter()
        intentFilter = IntentFilter()
        // Connectivity changes reach both network receivers through this filter once onResume
        // registers them.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        myActionFilter.addAction("MyAction")
        receiver = NetworkChangeReceiver()
        onlineStatusReceiver = OnlineStatusReceiver()
        screenlock = screenlockreceiver()
        sharedPreferences = CustomSharedPreferences(this)
        navigationView = findViewById(R.id.navigation_view)
        notificnicon = findViewById(R.id.notificnicon)
        notificntap = findViewById(R.id.notificntap)
        handler = Handler()
        // Called again from the home, history and account tabs in the bottom navigation listener.
        DeviceLoginStatus.getLoginStatus(this)
        // Marks notifications as read on the server and opens the list at once, without waiting
        // for the response.
        notificntap.setOnClickListener {
            Readnotificansetflag()
            startActivity(Intent(this@HomeActivity, NotificationsActivity::class.java))
        }
        progressDialog = ProgressDialog(this)
        // The token is stored asynchronously. updatetoken reads UrlClass.firebasetoken, so a read
        // before this listener fires sends the previous or default value.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            UrlClass.firebasetoken = instanceIdResult.token
        }
        //------Default home fragment set ---------//
        fragment = HomeFragment()
        // Resets the home fragment counters before the first HomeFragment is attached.
        if (fragment != null) {
            UrlClass.homeFragmentFlagAdapter = 0
            UrlClass.homeFragmentFlag = 0
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frame_container, fragment!!)
            ft.commit()
        }
        // Kept in a field and in UrlClass so other screens can use it without asking Settings
        // again.
        android_id = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        UrlClass.android_id = android_id
        // Only "appagent" and "merchant" may stay. Any other value, including an empty one, clears
        // the stored type and login flag and restarts at LoginActivity, and finishAffinity closes
        // the activities below this one in the task.
        if ((sharedPreferences.getAccountType() != "appagent")) {
            if (sharedPreferences.getAccountType() != "merchant") {
                sharedPreferences.setAccountType("")
                sharedPreferences.setIsLogin(false)
                startActivity(Intent(this@HomeActivity, LoginActivity::class.java))
                finishAffinity()
            }
        }
        // versionName and versionCode come from the installed package; a NameNotFoundException
        // skips the store version check.
        try {
            currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
            currentVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            Log.d("GetVersionCode", currentVersion + currentVersionCode)
            // The store page is fetched off the main thread; onPostExecute may then show the
            // update dialog.
            GetVersionCode().execute()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // With no connection none of the lookups or the clickaction dispatch run, but the toolbar,
        // drawer and tabs below are still set up.
        val status = AppStatus.getInstance(this@HomeActivity).isOnline
        if (status) {
            // These requests run in parallel and their callbacks arrive in any order. Merchants
            // get merchant details, all other accounts get user details.
            callUserDetails()
            getAccountDetails()
            if (sharedPreferences.getAccountType() == "merchant") {
                loadMerchantDetails()
            } else {
                loadUserDetails()
            }
            // lockcode and hometoscreenlock are written by loadUserDetails, which has not answered
            // yet, so this test reads the values left from the previous run. A lock code other
            // than "0", with the home-to-lock marker still empty, opens Screenlock.
            if (!UrlClass.lockcode.equals("0") && UrlClass.hometoscreenlock.equals("")) {
                startActivity(Intent(this@HomeActivity, Screenlock::class.java))
            }
            CountNotificationapi()
            getDynamicContent()
            // clickaction is a one-shot request to open a feature, for example from a
            // notification. Each branch clears it before starting the screen so it does not fire
            // again on the next onCreate.
            if (UrlClass.clickaction != "") {
                UrlClass.homeFragmentFlagAdapter = 0
                UrlClass.homeFragmentFlag = 0
                if (UrlClass.clickaction == "Recharge") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, RechargeActivity::class.java))
                } else if (UrlClass.clickaction == "Electricity") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, ElectricityAPi::class.java))
                } else if (UrlClass.clickaction == "Hotel") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, HotelSearchActivity::class.java))
                } else if (UrlClass.clickaction == "Bus") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, Buses_MainActivity::class.java))
                } else if (UrlClass.clickaction == "Flight") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, Flights_Search_Activity::class.java))
                } else if (UrlClass.clickaction == "Shops") {
                    UrlClass.clickaction = ""
                    // Shops, Hospital, Food, Offers and Festival all open the notifications
                    // screen.
                    startActivity(Intent(this@HomeActivity, NotificationsActivity::class.java))
                } else if (UrlClass.clickaction == "Hospital") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, NotificationsActivity::class.java))
                } else if (UrlClass.clickaction == "Food") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, NotificationsActivity::class.java))
                } else if (UrlClass.clickaction == "Offers") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, NotificationsActivity::class.java))
                } else if (UrlClass.clickaction == "Festival") {
                    UrlClass.clickaction = ""
                    startActivity(Intent(this@HomeActivity, NotificationsActivity::class.java))
                } else if (UrlClass.clickaction == "BtmBlockinger") {
                    UrlClass.clickaction = ""
                    // appInstalledOrNot returns Any, so the result is cast to Boolean. If the
                    // package is installed, the login id is sent to it as plain text through
                    // ACTION_SEND aimed at that package only.
                    if (appInstalledOrNot("com.btm_blockinger") as Boolean) {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, UrlClass.loginid)
                        shareIntent.type = "text/plain"
                        shareIntent.setPackage("com.btm_blockinger")
                        startActivity(shareIntent)
                    } else {
                        Toast.makeText(this@HomeActivity, "Please Install BTM-Blockinger Application !", Toast.LENGTH_SHORT).show()
                        // When the package is missing, a toast asks the user to install it and the
                        // store listing opens in whatever app handles the web link.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.btm_blockinger")
                        startActivity(intent)
                    }

                } else if (UrlClass.clickaction == "BtmBigshots") {
                    // Same pattern as the branch above: send the login id to the installed package
                    // or open its store listing.
                    UrlClass.clickaction = ""
                    if (appInstalledOrNot("com.asplbigdreams.game") as Boolean) {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, UrlClass.loginid)
                        shareIntent.type = "text/plain"
                        shareIntent.setPackage("com.asplbigdreams.game")
                        startActivity(shareIntent)
                    } else {
                        Toast.makeText(this@HomeActivity, "Please Install BTM Big Shots Application !", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.asplbigdreams.game")
                        startActivity(intent)
                    }
                } else if (UrlClass.clickaction == "BtmRectangularmax") {
                    // Third external app, handled in the same way; unknown clickaction values
                    // match no branch and are left in place.
                    UrlClass.clickaction = ""
                    if (appInstalledOrNot("com.company.btmrectangularmax") as Boolean) {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, UrlClass.loginid)
                        shareIntent.type = "text/plain"
                        shareIntent.setPackage("com.company.btmrectangularmax")
                        startActivity(shareIntent)
                    } else {
                        Toast.makeText(this@HomeActivity, "Please Install Rectangular Max Application !", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.company.btmrectangularmax")
                        startActivity(intent)
                    }
                }
            }
        }
        //------Set custom toolbar title --------//
        setSupportActionBar(toolbar)
        // The toolbar must be the support action bar before the drawer toggle is attached; the
        // title is blanked and a menu icon is used as the up indicator.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = ""
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_navigation_menu)
        // The toggle listens to drawer open and close events; syncState sets the icon to match the
        // current drawer state.
        val toggle = ActionBarDrawerToggle(
            this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        // Header views are assigned only here, after the network calls were started. Their
        // callbacks run after onCreate returns, so these lateinit fields are set by then.
        hView = navigationView.getHeaderView(0)
        profilePic = hView.findViewById(R.id.profile_img)
        txtName = hView.findViewById(R.id.name)
        pdcid = hView.findViewById(R.id.pdcid)
        addreferral = hView.findViewById(R.id.addreferral)
        changestatus = hView.findViewById(R.id.changestatus)
        merchantshopstatus = hView.findViewById(R.id.merchantshopstatus)
        statusofshop = hView.findViewById(R.id.statusofshop)
        // These MenuItem handles are kept so the profile callbacks can change their visibility
        // later.
        menuNav = navigationView.menu
        nav_item = menuNav.findItem(R.id.navigation_link_id)
        navigation_change_password = menuNav.findItem(R.id.navigation_change_password)
        navigation_merchantpdc_id = menuNav.findItem(R.id.navigation_merchantpdc_id)
        navigation_addservicecharge = menuNav.findItem(R.id.navigation_addservicecharge)
        nav_uploadimg = menuNav.findItem(R.id.uploadimg)
        navigation_merchant = menuNav.findItem(R.id.navigation_merchant)
        navigation_addmerchant = menuNav.findItem(R.id.navigation_addmerchant)
        navigation_merchant_addproduct = menuNav.findItem(R.id.navigation_merchant_addproduct)
        navigation_myorders = menuNav.findItem(R.id.navigation_myorders)
        navigation_myuserorders = menuNav.findItem(R.id.navigation_myuserorders)
        // Reads the state after the toggle: checked sends AVB "false" (closed), unchecked sends
        // "true" (open). UpdateMerchantDetail then restarts the activity to show the server's
        // answer.
        changestatus.setOnClickListener {
            clicks = "Availablestatus"
            if (changestatus.isChecked) {
                Log.d("changestatus", changestatus.isChecked.toString())
                UpdateMerchantDetail("false")

            } else {
                UpdateMerchantDetail("true")
            }
        }
        // Merchant accounts get image upload, order, product and service charge entries and the
        // shop status row; the add-merchant entry is hidden.
        if (sharedPreferences.getAccountType() == "merchant") {
            nav_uploadimg.isVisible = true
            navigation_addmerchant.isVisible = false
            navigation_myuserorders.isVisible = true
            navigation_merchant_addproduct.isVisible = true
            navigation_addservicecharge.isVisible = true
            merchantshopstatus.visibility = View.VISIBLE

        }
        val builder = AlertDialog.Builder(this@HomeActivity)
        val inflater = this@HomeActivity.layoutInflater
        var url = sharedPreferences.getProfilePic()
        Log.d(TAG, "Profile image" + UrlClass.url + userModel.imgPath)
        // Drawer item clicks are handled by HomeActivityNavListener, which is given this activity.
        navigationView.setNavigationItemSelectedListener(HomeActivityNavListener(this))
        bottom_navigation_view.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

//-----------Default load home tab on when HomeFragment is opened-------------//

        if (intent.getStringExtra("tab") != null) {
            // Setting selectedItemId calls the listener set just above, which loads
            // AccountFragment. loadHomeFragment then does nothing for the account id, because it
            // only handles the home id.
            bottom_navigation_view.selectedItemId = R.id.navigation_account
            loadHomeFragment(R.id.navigation_account)
        } else {
            // Replaces the default HomeFragment with a new one that is added to the back stack
            // under "1".
            loadHomeFragment(R.id.navigation_home)
        }

        // The listener is already set at the earlier call; setting it again replaces it with the
        // same object.
        bottom_navigation_view.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }


    override fun onUserInteraction() {
        super.onUserInteraction()
    }

    /**
     * Removes the pending r callbacks from handler and shows a toast.
     */
    fun stopHandler() {
        handler!!.removeCallbacks(r)
        Toast.makeText(this, "App has stophandler", Toast.LENGTH_LONG).show()

    }

    /**
     * Posts r to run after 30000 ms, that is 30 seconds, and shows a toast.
     */
    fun startHandler() {
        handler!!.postDelayed(r, 30000)
        Toast.makeText(this, "App has starthandler", Toast.LENGTH_LONG).show()

    }

    /**
     * Posts a merchant update whose fields depend on clicks. On status "0" or "1" it shows the
     * server message and restarts HomeActivity so the header reloads. Any other status, a
     * malformed body or a network error produces no feedback.
     */
    internal fun UpdateMerchantDetail(valuestext: String) {
        val stringRequest = object : StringRequest(
            Method.POST, UpdateMerchantDetails, Response.Listener { response ->
                try {
                    // Parsing errors, including a missing status or message key, fall into the
                    // empty catch.
                    val `object` = JSONObject(response)
                    val status = `object`.getString("status")
                    val message = `object`.getString("message")
                    if (status == "0") {
                        Toast.makeText(this@HomeActivity, message, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@HomeActivity, HomeActivity::class.java))
                        finish()
                    } else if (status == "1") {
                        Toast.makeText(this@HomeActivity, message, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@HomeActivity, HomeActivity::class.java))
                        finish()
                    }

                } catch (e: JSONException) {
                }
            },
            Response.ErrorListener { error ->

            }) {

            // Volley calls this when the request is sent, so clicks is read at send time. A clicks
            // value matching neither branch sends Loginid alone.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()

                params["Loginid"] = sharedPreferences.getUserId()
                if (clicks == "Availablestatus") {
                    params["Type"] = "2"
                    params["AVB"] = valuestext
                } else if (clicks == "ServiceCharge") {
                    params["Type"] = "1"
                    params["Charges"] = valuestext
                }
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        // A new request queue is created for every call; the same pattern repeats in the request
        // methods below.
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)

    }


    /**
     * Sends the login id and the stored messaging token; the response and any error are ignored.
     */
    internal fun updatetoken() {
        val stringRequest = object : StringRequest(Method.POST, updatetokenurl, Response.Listener { response ->

        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params["loginid"] = UrlClass.loginid
                params["deviceToken"] = UrlClass.firebasetoken
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)

    }

    /**
     * Tells the server the user has read the notifications; the response is ignored.
     */
    private fun Readnotificansetflag() {
        val stringRequest = object : StringRequest(Method.POST, UpdateNotification, Response.Listener { response ->

        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params["loginid"] = UrlClass.loginid
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)

    }

    /**
     * Fetches the unread count and shows it on the badge, capped at 20.
     */
    private fun CountNotificationapi() {
        val stringRequest = object : StringRequest(Method.POST, CountNotification, Response.Listener { response ->
            try {
                val `object` = JSONObject(response)
                val status = `object`.getString("status")
                // Only status "1" carries a count; any other status leaves the badge unchanged.
                if (status != "0") {
                    if (status == "1") {
                        try {

                            // message holds the count as text. "0" hides the badge but still sets
                            // its text to "0"; "35" is shown as "20" and "7" as "7".
                            val message = `object`.getString("message")
                            if (message.equals("0")) {
                                notificnicon.visibility = View.INVISIBLE
                            }
                            // A count that is not a number throws NumberFormatException, which the
                            // inner catch ignores, leaving the badge as it was.
                            if (Integer.parseInt(message) > 20) {
                                notificnicon.text = "20"
                            } else {
                                notificnicon.text = message
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params["loginid"] = UrlClass.loginid
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)

    }


    /**
     * Loads the refund policy content used by refundPolicy. Without a connection term_data stays
     * null.
     */
    private fun getDynamicContent() {
        if (Util.isNetworkAvailable(this)) {
            val request = VolleyGetRequest(resources.getString(R.string.get_refund_policy), this)
            request.sendGetRequest()
            request.setOnResponseListener(object : VolleyGetRequest.ResponseListener {
                override fun setStringData(refund_policy_res: String?) {
                    // The body is a JSON array that Gson maps onto Dynamic_Data_DTO items; a null
                    // response leaves term_data unchanged.
                    if (refund_policy_res != null) {
                        val inputStream = ByteArrayInputStream(refund_policy_res.toByteArray())
                        term_data = Gson().fromJson(InputStreamReader(inputStream), Array<Dynamic_Data_DTO>::class.java)
                    }
                }
            })
        }
    }

    /**
     * Shows the refund policy as HTML in a full-width dialog that cannot be cancelled. It requires
     * getDynamicContent to have filled term_data first, because the loop dereferences it with !!.
     */
    fun refundPolicy() {
        val refundDialog = Dialog(this@HomeActivity)
        refundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        refundDialog.setContentView(R.layout.terms_con_dialog)
        // Closing works only through the two close icons, both of which dismiss the dialog.
        refundDialog.setCancelable(false)
        val term_ad_cond: LinearLayout = refundDialog.findViewById(R.id.txt_term_ad_condition)
        // The terms-and-conditions part of the shared layout is hidden, so the dialog shows only
        // the refund text.
        term_ad_cond.visibility = View.GONE
        val txt_close: ImageView = refundDialog.findViewById(R.id.closePopup)
        txt_close.setOnClickListener { refundDialog.dismiss() }
        val can_txt: ImageView? = refundDialog.findViewById(R.id.can_dialog)
        can_txt!!.visibility = View.VISIBLE
        can_txt.setOnClickListener { refundDialog.dismiss() }

        val webView: WebView = refundDialog.findViewById(R.id.wb_webview)
        val webSettings = webView.settings
        // JavaScript is enabled so scripts inside the HTML content can run.
        webSettings.javaScriptEnabled = true
        // Every entry is checked. If several have page "6", the last one loaded is shown; if none
        // do, the WebView stays empty.
        for (i in term_data!!) {
            if (i.page == "6") {
                webView.loadDataWithBaseURL("", i.contentDescription, "text/html", "UTF-8", "")
            }
        }
        // With a WebViewClient set, links clicked in the content load inside this WebView instead
        // of an external browser.
        webView.webViewClient = object : WebViewClient() {
        }
        refundDialog.show()
        // The width is set after show so the dialog spans the screen while its height follows the
        // content.
        val window = refundDialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns false when a process of this package is foreground. Newer releases scan the running
     * processes; older ones check the package of the top activity in the top task.
     */
    @Suppress("DEPRECATION")
    private fun isAppIsInBackground(context: Context): Boolean {
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Above KITKAT_WATCH (API 20) the process list is used; a process with
        // IMPORTANCE_FOREGROUND whose package list contains this package counts as foreground.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            val runningProcesses = am.runningAppProcesses
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
        } else {
            // On older releases getRunningTasks(1) returns the top task, and its top activity's
            // package is compared with this package.
            val taskInfo = am.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity
            if (componentInfo?.packageName == context.packageName) {
                isInBackground = false
            }
        }

        return isInBackground
    }


    /**
     * Looks up the user's booking profile by user id. A found user id leads to callDecrpytmethod;
     * a missing one leads to registration and then this lookup again. ticket_booking_flag records
     * the result: 0 when found, 1 when not found or when the response is null.
     */
    private fun callUserDetails() {
        if (Util.isNetworkAvailable(this)) {
            // The request URL is the get_user_details string resource with the stored user id
            // appended.
            val get_user_details = resources.getString(R.string.get_user_details) + sharedPreferences.getUserId()
            Log.e(TAG, get_user_details)
            val request = VolleyGetRequest(get_user_details, this)
            request.sendGetRequest()
            request.setOnResponseListener(object : VolleyGetRequest.ResponseListener {
                override fun setStringData(response: String?) {
                    println("get_user_Details" + response)
                    if (response != null) {
                        userDetailsResponse = response
                        val inputStream = ByteArrayInputStream(response.toByteArray())
                        getUserDetailsDTO = Gson().fromJson(InputStreamReader(inputStream), User_Details_DTO::class.java)


                        println("check UserId" + getUserDetailsDTO?.userId)
                        // Gson returns null for an empty body, so nothing changes in that case.
                        if (getUserDetailsDTO != null) {
                            if (getUserDetailsDTO!!.userId != null) {
                                UrlClass.ticket_booking_flag = 0
                                // ticket_booking_flag is cleared to 0 before the decrypt call,
                                // which stores the details on success.
                                callDecrpytmethod(getUserDetailsDTO!!.userId!!)
                            } else {
                                // No user id means no profile exists yet.
                                // userRegistrationToI2space posts preparePayload and, on a 200
                                // code, calls callUserDetails again.
                                println("Record not found register to i2space home activity" + preparePayload())
                                UrlClass.ticket_booking_flag = 1
                                userRegistrationToI2space()
                            }
                        }
                    } else {
                        // A null response marks the user as not found, the same as a missing user
                        // id.
                        UrlClass.ticket_booking_flag = 1
                    }
                }
            })
        }
    }

    /**
     * Sends the user id to the decrypt_code endpoint. On a 200 code it stores the client details
     * and a full user record in login_utils, using the decrypted value from the response message.
     * Any other code stores nothing.
     */
    private fun callDecrpytmethod(userId: String) {
        val request = VolleyGetRequest(resources.getString(R.string.decrypt_code) + userId, this)
        request.sendGetRequest()
        request.setOnResponseListener(object : VolleyGetRequest.ResponseListener {
            override fun setStringData(response: String) {
                Log.e("User Details", response)
                // Util.getResponseCode and Util.getResponseMessage read the code and message out
                // of the same response body.
                if (Util.getResponseCode(response) == 200) {
                    val responseMessage = Util.getResponseMessage(response)
                    val clientId = getUserDetailsDTO!!.clientId
                    // Names are joined with a space; email and mobile come from shared
                    // preferences, and the remaining fields come from getUserDetailsDTO and the
                    // stored raw response.
                    login_utils.setClientDetails(clientId, getUserDetailsDTO!!.userId)
                    login_utils.setUserDetails(
                        getUserDetailsDTO!!.firstName + " " + getUserDetailsDTO!!.lastName,
                        sharedPreferences.getUserEmailId(), "12345678",
                        sharedPreferences.getUserMobileNo(), getUserDetailsDTO!!.dOB, getUserDetailsDTO!!.gender,
                        getUserDetailsDTO!!.userId, responseMessage, "6", userDetailsResponse,
                        getUserDetailsDTO!!.address, getUserDetailsDTO!!.balance
                    )
                    println(
                        "FirstName" + getUserDetailsDTO!!.firstName + "\n" + "LastName" + getUserDetailsDTO!!.lastName + "\n" +
                                sharedPreferences.getUserEmailId() + "\n" + "Mobile" + sharedPreferences.getUserMobileNo() +
                                "\n" + "DOB" + getUserDetailsDTO!!.dOB + "\n" + "Gender" + getUserDetailsDTO!!.gender + "\n" +
                                "UserId" + getUserDetailsDTO!!.userId + "\n" + "Decrpted " + responseMessage + "\n" + "Response " +
                                userDetailsResponse + "\n" + "Address" + getUserDetailsDTO!!.address + "\n" + "Balance " + getUserDetailsDTO!!.balance


                    )
                }
            }
        })
    }

    /**
     * Builds the JSON body for a new user registration. Names and ids come from shared
     * preferences; the other fields are fixed defaults or device constants.
     */
    private fun preparePayload(): String {
        val jsonObject = JSONObject()
        // The email is made by appending a fixed domain to the user id, and the user id is also
        // sent as the mobile number.
        val userEmailId = sharedPreferences.getUserId() + "@gmail.com"

        // A JSONException is only printed, so the returned string holds the fields added before
        // the failure.
        try {
            jsonObject.put("FirstName", sharedPreferences.getUserName())
            jsonObject.put("LastName", "")
            jsonObject.put("Password", "12345678")
            jsonObject.put("Gender", "1")
            jsonObject.put("DOB", "1-1-1990")
            jsonObject.put("Email", userEmailId)
            jsonObject.put("Mobile", sharedPreferences.getUserId())
            jsonObject.put("Address", "pune")
            jsonObject.put("City", "pune")
            jsonObject.put("State", "2")
            jsonObject.put("Pincode", "410000")
            jsonObject.put("Status", "1")
            jsonObject.put("DeviceModel", Constants.DeviceModel)
            jsonObject.put("DeviceOS", Constants.DeviceOs)
            jsonObject.put("DeviceOSVersion", Constants.DeviceOsversion)
            // DeviceToken is set to ANDROID_ID and is null if it could not be read.
            jsonObject.put("DeviceToken", android_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        println("PreparePaylad Request:; $jsonObject")
        // Called from callUserDetails only to log the payload, and again by
        // userRegistrationToI2space to build the request body.
        return jsonObject.toString()
    }

    /**
     * Posts the registration payload. On a 200 code it calls callUserDetails again, which
     * continues with the decrypt step once the profile exists; otherwise it shows a generic error.
     */
    private fun userRegistrationToI2space() {
        val request =
            VolleyPostRequest(resources.getString(R.string.user_registration), preparePayload(), this)
        request.sendPostRequest()
        request.setOnResponseListener(object : VolleyPostRequest.ResponseListener {


            override fun setStringData(response: String) {
                println("UserRegistration$response")
                if (Util.getResponseCode(response) == 200) {
                    callUserDetails()
                } else {
                    println("Response:; $response")
                    Util.showMessage(this@HomeActivity, "Something Went Wrong!")
                }
            }
        })
    }

    /**
     * Loads fee rates with a body-less POST and stores the "dmr" value and five FeeRate strings. A
     * non-"1" status is ignored.
     */
    private fun getAccountDetails() {
        val stringRequest = object : StringRequest(Method.POST, UrlClass.url + "/Account/PayDetails", Response.Listener { response ->
            try {
                val jsonObj = JSONObject(response)
                // The inner catch stops at the first missing key. If "CCAMT" is absent, the first
                // two IMPS rates are saved and the last three are not.
                if (jsonObj.getString("status") == "1") {
                    try {
                        DIvCharges = jsonObj.getString("dmr")
                        val jsonbj_Fee = jsonObj.getJSONObject("FeeRate")
                        sharedPreferences.setFeeRateLESS500IMPS(jsonbj_Fee.getString("LESS500IMPS"))
                        sharedPreferences.setFeeRateMORE500IMPS(jsonbj_Fee.getString("MORE500IMPS"))
                        sharedPreferences.setFeeRateCCAMT(jsonbj_Fee.getString("CCAMT"))
                        sharedPreferences.setDFeeRateLESS500IMPS(jsonbj_Fee.getString("DLESS500IMPS"))
                        sharedPreferences.setDFeeRateMORE500IMPS(jsonbj_Fee.getString("DMORE500IMPS"))
                    } catch (e: JSONException) {
                    }

                } else {
                    val message = jsonObj.getString("message")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)
    }

    /**
     * Returns true if the package manager knows the given package name and false otherwise, typed
     * as Any.
     */
    internal fun appInstalledOrNot(uri: String): Any {
        val pm = packageManager
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that path reaches the false return.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return false
    }

    /**
     * Fetches the agent profile through Retrofit and fills the header, drawer visibility, lock and
     * block state and the BTM totals. It then checks that the server's DeviceId equals this
     * device's ANDROID_ID, offering only logout when it does not.
     */
    private fun loadUserDetails() {
        // The progress dialog is cancelled on status "0" or "1", on a parse error and on failure;
        // other status values leave it showing.
        progressDialog.show()
        val user = UserModel()
        try {
            // Also published as UrlClass.loginid, which the Volley calls that send "loginid" read.
            user.loginid = sharedPreferences.getUserId()
            UrlClass.loginid = sharedPreferences.getUserId()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Retrofit calls onResponse or onFailure on the main thread, so the views can be touched
        // directly.
        RetrofitClient().getAPIClient().getUserData(user).enqueue(


            object : Callback<JsonElement> {
                override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                    try {
                        // response.body() is turned into a string and parsed again with org.json;
                        // any missing key throws JSONException, which cancels the dialog and skips
                        // the rest.
                        val obj = JSONObject(response.body().toString())
                        if (obj.getString("status") == "1") {
                            progressDialog.cancel()
                            val details = obj.getJSONObject("details")
                            flag = details.getString("Flag")
                            brhBlkStatus = details.getString("BRHBlkStatus")
                            blkStatus = details.getString("BlkStatus")
                            // The lock code is written to both UrlClass.lockcode and
                            // hometoscreenlock, which onCreate reads on its next run.
                            lockCode = details.getString("code")
                            UrlClass.lockcode = lockCode
                            UrlClass.hometoscreenlock = lockCode
                            // Flag "BRH" with a non-empty ImgPath becomes "PDC"; "BRH" with an
                            // empty ImgPath leaves flags unchanged; any other Flag is copied as
                            // is.
                            if (flag == "BRH") {
                                if (details.getString("ImgPath") != "") {
                                    flags = "PDC"
                                }
                            } else {
                                flags = details.getString("Flag")
                            }

                            // Header name, picture path, sponsor and contact data are copied into
                            // userModel; the sponsor also becomes the header id text and
                            // UrlClass.linkid.
                            val name = details.getString("name")
                            userModel.name = name
                            val img_path = details.getString("ImgPath")
                            userModel.imgPath = img_path
                            val sponcer = details.getString("sponcer")
                            userModel.sponcer = sponcer
                            pdcid.text = sponcer
                            UrlClass.linkid = sponcer
                            // Example: sponcer "" and account type "appagent" give true, so the
                            // link-id entry appears; any sponsor or a merchant account hides it.
                            nav_item.isVisible = sponcer == "" && sharedPreferences.getAccountType() == "appagent"
                            userModel.mobileno = details.getString("mobile")
                            userModel.email = details.getString("emailid")
                            val usedBTM = details.getString("usedbtm")
                            userModel.usedBTM = usedBTM
                            val recbtm = details.getString("recbtm")
                            userModel.recbtm = recbtm
                            // OBtm is stored as a Double string, so "12" is saved as "12.0". A
                            // non-numeric value throws NumberFormatException, which the
                            // JSONException catch does not handle.
                            val OBtm = java.lang.Double.parseDouble(details.getString("OBtm"))
                            sharedPreferences.setUserTotalBTM(OBtm.toString() + "")
                            // CBtm is truncated toward zero before it is stored, so "12.7" becomes
                            // "12".
                            val CBtm = java.lang.Double.parseDouble(details.getString("CBtm"))
                            userModel.cBtm = CBtm.toInt().toString()
                            userModel.address = details.getString("address")
                            // The PDC role shows password change, add-merchant and the merchant id
                            // entries. The add-referral link appears only when no sponsor is set.
                            if (flags == "PDC") {
                                navigation_change_password.isVisible = true
                                navigation_addmerchant.isVisible = true
                                navigation_merchantpdc_id.isVisible = true
                                if (details.getString("sponcer") == "") {
                                    addreferral.visibility = View.VISIBLE
                                } else {
                                    addreferral.visibility = View.GONE
                                }
                            } else if (flags == "BRH") {
                                navigation_change_password.isVisible = true
                                nav_uploadimg.isVisible = true
                            }

                            // The picture path is relative and is appended to the base server URL
                            // for Glide.
                            if (userModel.imgPath != "") {
                                Glide.with(this@HomeActivity).load(
                                    Uri.parse(
                                        UrlClass.url + userModel.imgPath
                                    )
                                ).into(profilePic)
                            }
                            // An empty name falls back to the stored email address.
                            if (name != "") {
                                txtName.text = name
                            } else {
                                txtName.text = sharedPreferences.getUserEmailId()
                            }
                            // An empty or "null" DeviceId is replaced with "a", so it takes the
                            // other-device branch unless ANDROID_ID is also "a".
                            var deviceid = details.getString("DeviceId")
                            if (deviceid == "" || deviceid == "null") {
                                deviceid = "a"
                            }
                            println("DeviceId" + deviceid)
                            // On the registered device, blkStatus is checked first and
                            // brhBlkStatus only when blkStatus matches no case. Example: blkStatus
                            // "" with brhBlkStatus "Pay" shows the BRH pay block; unmatched values
                            // in both show nothing.
                            if (deviceid == android_id.toString()) {
                                when (blkStatus) {
                                    "Reg" -> DialogForBlockedID("Registration")
                                    "Send" -> DialogForBlockedID("Send BTM")
                                    "Receive" -> DialogForBlockedID("Receive BTM")
                                    "Pay" -> DialogForBlockedID("Pay BTM")
                                    "ALL" -> DialogForBlockedID("ALL")
                                    else -> when (brhBlkStatus) {
                                        "Send" -> DialogForBlockedID("BRHSend Status by BRH")
                                        "Receive" -> DialogForBlockedID("BRHReceive Status by BRH")
                                        "Pay" -> DialogForBlockedID("BRHPay Status by BRH")
                                    }
                                }
                            } else {
                                // Logged in from a device other than the registered one
                                val blockBuilder = AlertDialog.Builder(this@HomeActivity, R.style.AlertDialogCustom)
                                // On another device the dialog cannot be dismissed; its only
                                // button clears the local login and calls AddLogoutDetails. The
                                // message shows the registered DeviceId.
                                blockBuilder.setCancelable(false)
                                blockBuilder.setMessage("Login with default mobile device.\n$deviceid")
                                blockBuilder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                                    sharedPreferences.setAccountType("")
                                    sharedPreferences.setIsLogin(false)
                                    dialog.cancel()
                                    AddLogoutDetails()
                                }
                                blockBuilder.show()
                            }
                        } else if ((obj.getString("status") == "0")) {
                            // Status "0" stops loading with a generic message; the header keeps
                            // its earlier content.
                            progressDialog.cancel()
                            Toast.makeText(this@HomeActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()

                        }


                    } catch (e: JSONException) {
                        // Any missing field ends up here, so the header is only partly filled up
                        // to the failing key.
                        progressDialog.cancel()
                    }


                }

                // Network or conversion failures cancel the dialog and show the throwable's
                // message.
                override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, "Status  FPS" + t.message, Toast.LENGTH_SHORT).show()

                }
            })

    }

    /**
     * Merchant version of the profile load. It sends type "Get", fills the header and the
     * availability switch, and reuses the block dialogs. Status "2" means a device mismatch and
     * only shows a toast.
     */
    private fun loadMerchantDetails() {
        progressDialog.show()
        val user = UserModel()
        try {
            user.loginid = sharedPreferences.getUserId()
            // type "Get" asks the endpoint to return details rather than change them.
            user.type = "Get"
            UrlClass.loginid = sharedPreferences.getUserId()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        RetrofitClient().getAPIClient().getMerchantData(user).enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    val obj = JSONObject(response.body().toString())
                    if (obj.getString("status") == "1") {
                        progressDialog.cancel()
                        val details = obj.getJSONObject("details")
                        val name = details.getString("name")
                        // pDCId receives deviceToken, which stays "" unless assigned elsewhere;
                        // the merchant code goes to mhrCode.
                        userModel.pDCId = deviceToken
                        userModel.name = name
                        val img_path = details.getString("ImgPath")
                        userModel.imgPath = img_path
                        userModel.mobileno = details.getString("mobile")
                        userModel.email = details.getString("emailid")
                        userModel.address = details.getString("address")
                        userModel.mhrCode = details.getString("PDCId")
                        val password = details.getString("password")
                        userModel.password = password
                        val reddescription = details.getString("reddescription")
                        userModel.reddescription = reddescription
                        // "true" unchecks the switch and "false" checks it; any other value leaves
                        // the switch as it is and the status text reads "Not Opened".
                        mAvailability = details.getString("Availability")
                        mAvailability = details.getString("Availability")
                        if (mAvailability.equals("true")) {
                            changestatus.isChecked = false;
                        } else if (mAvailability.equals("false")) {
                            changestatus.isChecked = true;
                        }

                        if (mAvailability == "true") {
                            statusofshop.text = "This shop is Open"
                        } else {
                            statusofshop.text = "This shop is Not Opened"
                        }
                        // The header id text shows the merchant's PDCId.
                        pdcid.text = userModel.mhrCode
                        if (userModel.imgPath != "") {
                            Glide.with(this@HomeActivity).load(
                                Uri.parse(
                                    UrlClass.url + userModel.imgPath
                                )
                            ).into(profilePic)
                        }
                        if (name != "") {
                            txtName.text = name
                        } else {
                            txtName.text = sharedPreferences.getUserEmailId()
                        }
                            // blkStatus and brhBlkStatus are assigned only in loadUserDetails, so
                            // on a merchant-only run they keep their initial "" and no dialog
                            // appears.
                            when (blkStatus) {
                                "Reg" -> DialogForBlockedID("Registration")
                                "Send" -> DialogForBlockedID("Send BTM")
                                "Receive" -> DialogForBlockedID("Receive BTM")
                                "Pay" -> DialogForBlockedID("Pay BTM")
                                "ALL" -> DialogForBlockedID("ALL")
                                else -> when (brhBlkStatus) {
                                    "Send" -> DialogForBlockedID("BRHSend Status by BRH")
                                    "Receive" -> DialogForBlockedID("BRHReceive Status by BRH")
                                    "Pay" -> DialogForBlockedID("BRHPay Status by BRH")
                                }
                            }
                    } else if (obj.getString("status") == "2") {
                        // Status "2" shows the server message plus the device hint but does not
                        // log out.
                        progressDialog.cancel()
                        Toast.makeText(this@HomeActivity, obj.getString("message") + "\nLogin with default mobile device.", Toast.LENGTH_SHORT).show()
                    } else {
                        // Every status other than "1" and "2" is treated as a generic failure.
                        progressDialog.cancel()
                        Toast.makeText(this@HomeActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    progressDialog.cancel()

                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                progressDialog.cancel()
                Toast.makeText(this@HomeActivity, "Status  FPS" + t.message, Toast.LENGTH_SHORT).show()

            }
        })

    }

    /**
     * Shows a non-cancelable notice naming the blocked operation; OK clears the stored account
     * type and login flag, then calls AddLogoutDetails. The local flags are cleared even if that
     * server call fails.
     */
    internal fun DialogForBlockedID(type: String) {
        val builder = AlertDialog.Builder(this@HomeActivity, R.style.AlertDialogCustom)
        // Example: type "Pay BTM" produces the message built from that text between the fixed
        // prefix and suffix.
        builder.setMessage("Sorry Your" + type + "is Blocked! Please logout")
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            sharedPreferences.setAccountType("")
            sharedPreferences.setIsLogin(false)
            dialog.cancel()
            AddLogoutDetails()
        }
        // With cancel disabled, the back key cannot close the notice, so OK is the only way out.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Looks up another user by refer id. If that profile has a mobile number, a six-digit OTP is
     * generated for it and chkotp sends it.
     */
    internal fun loadUserDetailz(referid: String) {
        // These progress settings stay on the shared dialog for later calls that do not reset
        // them, such as loadUserDetails.
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        val stringRequest = object : StringRequest(Method.POST, UserProfile, Response.Listener { response ->
            try {
                val jsonObj = JSONObject(response)
                Log.d("Hidden", response)
                // parseInt throws NumberFormatException for a non-numeric status, which the
                // JSONException catch does not handle.
                statuss = Integer.parseInt(jsonObj.getString("status"))
                if (statuss == 1) {
                    progressDialog.cancel()
                    val details = jsonObj.getJSONObject("details")
                    val name = details.getString("name")
                    userModel.name = name
                    val img_path = details.getString("ImgPath")
                    userModel.imgPath = img_path
                    val sponcer = details.getString("sponcer")
                    userModel.sponcer = sponcer
                    // A profile without a mobile number gets no OTP, and the progress dialog stays
                    // cancelled.
                    mobilefrlinkid = details.getString("mobile")
                    if (mobilefrlinkid != "") {
                        // Each of the six loop passes (0..5 inclusive) appends one digit from 0 to
                        // 9. Leading zeros are kept because the code is a string, for example
                        // "042917".
                        val rand = SecureRandom()
                        builder = StringBuilder()
                        for (i in 0..5) {
                            builder!!.append(rand.nextInt(10))
                        }
                        // The code and the refer id are stored in fields; chkotp then stores the
                        // code in UrlClass.temp_otp after a successful send.
                        otpstr = builder!!.toString()
                        otpid = referid
                        chkotp(otpstr)
                    }
                } else if (statuss == 0) {
                    // Status 0 cancels the dialog silently; other values leave it showing.
                    progressDialog.cancel()
                }
            } catch (e: JSONException) {
                Log.d("e", e.message)
                progressDialog.cancel()
                Log.d("data", e.message + " and " + e.toString())
            }
        }, Response.ErrorListener { error ->
            progressDialog.cancel()
            // Volley errors close the dialog and show the error's text.
            Toast.makeText(this@HomeActivity, error.toString() + "", Toast.LENGTH_SHORT).show()
            Log.d("data", error.message + " and " + error.toString())

        }) {

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            // The refer id is sent as loginid, so this endpoint returns the profile of that user,
            // not the signed-in one.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["loginid"] = referid
                return params

            }

        }
        val mRequestQueue = Volley.newRequestQueue(this@HomeActivity)
        mRequestQueue.add(stringRequest)
    }

    /**
     * Merchant version of loadUserDetailz. It sends type "Get", keeps the PDCId in userModel, and
     * shows the server message when status is 0.
     */
    internal fun loadMerchantDetailz(referid: String) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        val stringRequest = object : StringRequest(Method.POST, MerchantDetails, Response.Listener { response ->
            try {
                val jsonObj = JSONObject(response)
                Log.d("Hidden", response)
                statuss = Integer.parseInt(jsonObj.getString("status"))
                message = jsonObj.getString("message")
                if (statuss == 1) {
                    progressDialog.cancel()
                    val details = jsonObj.getJSONObject("details")
                    val name = details.getString("name")
                    userModel.name = name
                    val img_path = details.getString("ImgPath")
                    userModel.imgPath = img_path
                    // This local pdcid shadows the header TextView of the same name inside this
                    // callback.
                    val pdcid = details.getString("PDCId")
                    userModel.pDCId = pdcid
                    mobilefrlinkid = details.getString("mobile")
                    // Same six-digit OTP generation as in loadUserDetailz, sent to the merchant's
                    // mobile number.
                    if (mobilefrlinkid != "") {
                        val rand = SecureRandom()
                        builder = StringBuilder()
                        for (i in 0..5) {
                            builder!!.append(rand.nextInt(10))
                        }
                        otpstr = builder!!.toString()
                        otpid = referid
                        chkotp(otpstr)
                    }
                } else if (statuss == 0) {
                    // Unlike the user variant, a status 0 here shows the server's message.
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                Log.d("e", e.message)
                progressDialog.cancel()
                Log.d("data", e.message + " and " + e.toString())
            }
        }, Response.ErrorListener { error ->
            progressDialog.cancel()
            Toast.makeText(this@HomeActivity, error.toString() + "", Toast.LENGTH_SHORT).show()
            Log.d("data", error.message + " and " + error.toString())

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params["loginid"] = referid
                // type "Get" asks for merchant details, as in loadMerchantDetails.
                params["type"] = "Get"
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(stringRequest)
    }

    /**
     * Posts an SMS request carrying the OTP to mobilefrlinkid. On status "1" it saves the
     * signed-in email and the code in UrlClass and starts LongOperation.
     */
    private fun chkotp(otpstrsms: String) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        // The progress dialog is cancelled first in every response, so the later cancel in the
        // catch has no further effect.
        val stringRequest = object : StringRequest(Method.POST, otpurl, Response.Listener { response ->
            progressDialog.cancel()
            try {
                // An empty body is skipped without any message.
                if (response != "") {
                    val jsonobj = JSONObject(response)
                    val status = jsonobj.getString("status")
                    // Anything other than "1", including a missing status key that throws into the
                    // catch, counts as a failed send.
                    if (status.equals("1")) {
                        Toast.makeText(this@HomeActivity, "Otp Sent to " + mobilefrlinkid, Toast.LENGTH_SHORT).show()
                        // These globals are set before LongOperation starts and are read by it.
                        UrlClass.temp_mail = sharedPreferences.getUserEmailId()
                        UrlClass.temp_otp = otpstrsms
                        LongOperation().execute()
                    } else {
                        Toast.makeText(this@HomeActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()

                    }
                }
            } catch (e: Exception) {
                // Catches any Exception, so a malformed body shows "Error found" with the parser's
                // message.
                progressDialog.cancel()
                Toast.makeText(this@HomeActivity, "Error found" + e.message, Toast.LENGTH_SHORT).show()
            }
        }, Response.ErrorListener { error ->
            progressDialog.cancel()
            Toast.makeText(this@HomeActivity, " g   hvhggvg v"+error.message, Toast.LENGTH_SHORT).show()
            Log.d("data", error.message + " and " + error.toString())

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                // Parameter names and values come from UrlUtil constants; the message text puts
                // the code in front of a fixed sentence.
                val params = HashMap<String, String>()
                params[UrlUtil.TO_ID_PARAMS] = mobilefrlinkid
                params[UrlUtil.FROM_ID_PARAMS] = UrlUtil.FROM_ID_VALUES
                params[UrlUtil.PASSWORD_PARAMS_OTP] = UrlUtil.PASSWORD_VALUES
                params[UrlUtil.MSG_VALUES_PARAMS] = otpstrsms + " is your otp use this for Reset your account password."



                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val queue = Volley.newRequestQueue(this@HomeActivity)
        queue.add(stringRequest)
    }

    /**
     * Submits a BRH reference id. Status 1 shows the message and reloads the user profile so the
     * new role and drawer items appear; other statuses only show the message.
     */
    internal fun BRHreffIDmethod(m_Text: String) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()

        val stringRequest = object : StringRequest(Method.POST, BRHreffID, Response.Listener { response ->
            try {
                val jsonObj = JSONObject(response)
                Log.d("Hidden", response)
                statuss = Integer.parseInt(jsonObj.getString("status"))
                message = jsonObj.getString("message")
                if (statuss == 1) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                    // loadUserDetails shows the shared progress dialog again and re-runs the
                    // device and block checks.
                    loadUserDetails()
                } else if (statuss == 0) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                } else {
                    // Statuses other than 0 and 1 show the message but leave the dialog showing.
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                Log.d("e", e.message)
                progressDialog.cancel()
                Log.d("data", e.message + " and " + e.toString())
            }
        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {

                val params = HashMap<String, String?>()
                // The value is sent under the key "BRHREffId" with exactly that capitalisation.
                params["BRHREffId"] = m_Text

                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(stringRequest)
    }

    /**
     * Submits a PDC reference id; status 1 reloads the merchant profile, otherwise the server
     * message is shown.
     */
    internal fun PDCreffIDmethod(m_Text: String) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()

        val stringRequest = object : StringRequest(Method.POST, PDCreffID, Response.Listener { response ->
            try {
                val jsonObj = JSONObject(response)
                Log.d("Hidden", response)
                statuss = Integer.parseInt(jsonObj.getString("status"))
                message = jsonObj.getString("message")
                if (statuss == 1) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                    // loadMerchantDetails posts with the stored user id and refreshes the header
                    // and the availability switch.
                    loadMerchantDetails()
                } else if (statuss == 0) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                Log.d("e", e.message)
                progressDialog.cancel()
                Log.d("data", e.message + " and " + e.toString())
            }
        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {

                val params = HashMap<String, String?>()
                // Sent under the key "PDCreffID", the same spelling as the endpoint path.
                params["PDCreffID"] = m_Text

                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(stringRequest)
    }


    /**
     * Posts the old and new passwords and shows the server's message for any numeric status;
     * nothing else changes locally.
     */
    internal fun ChangePasswordMethod(oldpwd: String, newpwd: String) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        // The dialog is cancelled as soon as the body arrives, before parsing.
        val stringRequest = object : StringRequest(Method.POST, ChangePassword, Response.Listener { response ->
            progressDialog.cancel()
            try {
                val jsonObj = JSONObject(response)
                Log.d("Hidden", response)
                statuss = Integer.parseInt(jsonObj.getString("status"))
                message = jsonObj.getString("message")
                if (statuss == 1) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                } else if (statuss == 0) {
                    progressDialog.cancel()
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                Log.d("e", e.message)
                progressDialog.cancel()
                Log.d("data", e.message + " and " + e.toString())
            }
        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {

                val params = HashMap<String, String?>()
                // Only the two passwords are sent; no login id is included.
                params["PasswordOld"] = oldpwd
                params["Password"] = newpwd

                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(stringRequest)
    }

    /**
     * Tells the server the user logged out on this device. On status 1 it clears the UrlClass
     * session values, the stored user id and login_utils, then restarts at LoginHomeActivity as a
     * new task root.
     */
    private fun AddLogoutDetails() {
        val stringRequest = object : StringRequest(Method.POST, AddLogoutDetails, Response.Listener { response ->
            try {
                val jsonObj = JSONObject(response)
                Log.d("Hidden", response)
                statuss = Integer.parseInt(jsonObj.getString("status"))
                // Callers have already cleared the account type and login flag, so a failed status
                // still leaves the app logged out locally without navigating away.
                if (statuss == 1) {
                    UrlClass.homeFragmentFlagAdapter = 0
                    UrlClass.homeFragmentFlag = 0
                    UrlClass.linkid = ""
                    UrlClass.lockcode = ""
                    UrlClass.hometoscreenlock = ""
                    // Clearing the stored user id means the next HomeActivity start sends empty
                    // ids to the lookups.
                    sharedPreferences.setUserId("")
                    login_utils.ClearUserDetails()
                    Toast.makeText(this@HomeActivity, "Logged Out Successfully", Toast.LENGTH_SHORT).show()
                    // finishAffinity closes this activity and those below it in the task, so back
                    // cannot return to the home screen.
                    startActivity(Intent(this@HomeActivity, LoginHomeActivity::class.java))
                    finishAffinity()
                } else if (statuss == 0) {
                    // Status 0 and any other status show the same generic message.
                    Toast.makeText(this@HomeActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()
                } else
                    Toast.makeText(this@HomeActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()
            } catch (e: JSONException) {
                Log.d("e", e.message)
                Log.d("data", e.message + " and " + e.toString())
            }
        }, Response.ErrorListener { error ->

        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {

                // deviceId is ANDROID_ID turned into a string, which gives "null" if it was never
                // read.
                val params = HashMap<String, String?>()
                params["Loginid"] = sharedPreferences.getUserId()
                params["deviceId"] = android_id.toString()

                return params
            }

            @Throws(AuthFailureError::class)
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

        }
        val mRequestQueue = Volley.newRequestQueue(this)
        mRequestQueue.add(stringRequest)
    }

    /**
     * Asks for logout confirmation. The OK text is on the negative button and performs the logout;
     * the cancel text is on the positive button and reselects the previous tab.
     */
    private fun showAlertLogoutDialog(id: Int) {
        val builder = AlertDialog.Builder(this@HomeActivity, R.style.AlertDialogCustom)
        builder.setMessage(getString(R.string.logout_message))
        // Same logout sequence as DialogForBlockedID: clear the local flags, then call the server.
        builder.setNegativeButton(getString(R.string.ok)
        ) { dialog, _ ->
            sharedPreferences.setAccountType("")
            sharedPreferences.setIsLogin(false)
            dialog.cancel()
            AddLogoutDetails()
        }

        // Setting selectedItemId runs the bottom listener again for id, so the previous fragment
        // is rebuilt and the logout item no longer appears selected.
        builder.setPositiveButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
            bottom_navigation_view.selectedItemId = id
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Replaces the content with a new MerchantHomeFragment without adding a back stack entry.
     */
    fun changeFragment() {
        fragment = MerchantHomeFragment()
        if (fragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frame_container, fragment!!)
            ft.commit()
        }
    }

    /**
     * Shows MallFragment with the given address in its "url" argument; the arguments must be set
     * before the transaction commits.
     */
    fun loadWebFragment(url: String) {
        fragment = MallFragment()
        val bundle1 = Bundle()
        bundle1.putString("url", url)
        fragment!!.arguments = bundle1
        if (fragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frame_container, fragment!!)
            ft.commit()
        }
    }

    /**
     * Loads the home fragment when the home tab is requested.
     *
     * @param itemId
     */
    private fun loadHomeFragment(itemId: Int) {
        // Only the home id is handled; any other id leaves frame_container unchanged.
        if (itemId == R.id.navigation_home) {
            val homeFragment = HomeFragment()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Uses "1" as the back stack entry name; onBackPressed does not call super, so the
            // back key does not pop this entry.
            fragmentTransaction.replace(R.id.frame_container, homeFragment).addToBackStack("1")
            fragmentTransaction.commit()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Builds a drawer submenu from the server's navigation list. Each title is added with its
     * array index as the item id, and a non-1 status shows the server message.
     */
    private fun addMenuItemInNavMenuDrawer() {
        val callAPI = RetrofitClient().getAPIClient().getNavigationMenu()

        callAPI.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {

                try {
                    val responseObject = JSONObject(response.body().toString())

                    if (responseObject.getInt("status") == 1) {
                        val detailObjectArray = responseObject.getJSONArray("details")
                        // Every call appends a new submenu named "menu" rather than reusing one.
                        val submenu = navigationView.menu.addSubMenu("menu")

                        for (i in 0 until detailObjectArray.length()) {
                            val detailObject = detailObjectArray.getJSONObject(i)
                            // Item ids are the indexes 0, 1, 2 and so on, so a selection handler
                            // must map them back by position.
                            submenu.add(0, i, 0, detailObject.getString("title"))
                            navigationView.invalidate()
                        }
                    } else {
                        CustomUtil().showAlertOkDialog(this@HomeActivity, responseObject.getString("message"))
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {

            }
        })
    }


    /**
     * Back from a tab other than the first returns to HomeFragment; back from home asks whether to
     * exit.
     */
    override fun onBackPressed() {
        // UrlClass.flags is "1" after a tab was chosen in the bottom bar; it is reset to "0" here
        // so a second back press offers to exit.
        if (UrlClass.flags == "1") {
            UrlClass.flags = "0"
            fragment = HomeFragment()
            if (fragment != null) {
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.frame_container, fragment!!)
                ft.commit()
            }
        } else {
            // The dialog cannot be dismissed by touching outside; "No" just closes it.
            AlertDialog.Builder(this).setTitle("BTM Pay App!").setMessage("Are you sure you want to exit?").setCancelable(false)
                .setPositiveButton("Yes") { _, _ ->
                    val intent = Intent(Intent.ACTION_MAIN)
                    // "Yes" opens the launcher's home screen in a new task, which moves the app to
                    // the background without finishing this activity.
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                .setNegativeButton("No", null).show()
        }
    }

    /**
     * Listener for bottom navigation view when a particular view is clicked
     */

    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            // Returning true marks the tapped item as selected in the bar, while returning false
            // loads the fragment but leaves the highlight where it was. Home, help and logout
            // return true; history and account return false.
            R.id.navigation_home -> {
                DeviceLoginStatus.getLoginStatus(this)
                itemIdBeforeLogout = item.itemId
                fragment = HomeFragment()
                if (fragment != null) {
                    // The home tab also sets flags to "1", so back from a HomeFragment opened here
                    // loads another HomeFragment before the exit dialog appears.
                    UrlClass.flags = "1"
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(R.id.frame_container, fragment!!)
                    ft.commit()
                } else {
                    UrlClass.flags = "0"
                }
                return@OnNavigationItemSelectedListener true
            }

            // Passbook tab: records the tab for logout cancel and replaces the content.
            R.id.navigation_history -> {
                UrlClass.flags = "1"
                DeviceLoginStatus.getLoginStatus(this)
                itemIdBeforeLogout = item.itemId
                fragment = PassbookFragment()
                if (fragment != null) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(R.id.frame_container, fragment!!)
                    ft.commit()
                } else {
                    UrlClass.flags = "0"
                }
                return@OnNavigationItemSelectedListener false
            }

            // Account tab, also chosen at start when the intent carries a "tab" extra.
            R.id.navigation_account -> {
                UrlClass.flags = "1"
                DeviceLoginStatus.getLoginStatus(this)
                itemIdBeforeLogout = item.itemId
                fragment = AccountFragment()
                if (fragment != null) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(R.id.frame_container, fragment!!)
                    ft.commit()
                } else {
                    UrlClass.flags = "0"
                }
                return@OnNavigationItemSelectedListener false
            }
            // The help tab does not call DeviceLoginStatus, unlike home, history and account.
            R.id.navigation_help -> {
                itemIdBeforeLogout = item.itemId
                fragment = HelpFragment()
                if (fragment != null) {
                    UrlClass.flags = "1"
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(R.id.frame_container, fragment!!)
                    ft.commit()
                } else {
                    UrlClass.flags = "0"
                }
                return@OnNavigationItemSelectedListener true
            }
            // itemIdBeforeLogout is left unchanged so the dialog can restore the tab that was
            // active before logout was tapped.
            R.id.navigation_logout -> {
                showAlertLogoutDialog(itemIdBeforeLogout)
                return@OnNavigationItemSelectedListener true
            }
            else -> false
        }
    }

    /**
     * Registers the receivers each time the activity comes to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Paired with the unregister in onPause; the screen lock receiver is paired with onDestroy
        // and uses its own filter.
        registerReceiver(receiver, intentFilter)
        registerReceiver(screenlock, screenlock.filter)

        // After onStop has registered onlineStatusReceiver, it is unregistered once before being
        // registered again here.
        if (receivrflag) {
            unregisterReceiver(onlineStatusReceiver)
            registerReceiver(onlineStatusReceiver, intentFilter)
        } else {
            registerReceiver(onlineStatusReceiver, intentFilter)
        }
    }

    /**
     * Only the connectivity receiver stops on pause; the others keep listening in the background.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
    }

    /**
     * Registers onlineStatusReceiver again while the activity is not visible and sets receivrflag
     * for onResume.
     */
    override fun onStop() {
        super.onStop()

        registerReceiver(onlineStatusReceiver, intentFilter)
        receivrflag = true
    }

    /**
     * Sets UrlClass.isonline to 0 and releases the receivers that were still registered after
     * onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        UrlClass.isonline = 0
        unregisterReceiver(onlineStatusReceiver)
        unregisterReceiver(screenlock)
        receivrflag = false
    }

    //-------------OnClick PositiveButton Override Fun from CustomDialogAlertNetwork AND Call when loose the network-------------//
    override fun onClickPositiveButton(pDialog: DialogInterface, pDialogIntefier: Int) {
        // Retry from the no-network dialog: once back online, the home fragment is rebuilt with
        // its counters reset; offline, nothing happens.
        if (AppStatus.getInstance(this).isOnline) {
            supportFragmentManager
            fragment = HomeFragment()
            if (fragment != null) {
                UrlClass.homeFragmentFlagAdapter = 0
                UrlClass.homeFragmentFlag = 0
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.frame_container, fragment!!)
                ft.commit()
            }
        }
    }

    /**
     * Reads the version shown on this app's store web page in the background; onPostExecute offers
     * an update when that version is greater than the installed one.
     */
    inner class GetVersionCode : AsyncTask<Void, String, String>() {

        /**
         * Returns null when the page cannot be loaded or contains no "Current Version" label.
         */
        override fun doInBackground(vararg voids: Void): String? {
            var newVersion: String? = null
            try {
                // The page URL is built from this package name, with a 30 second timeout and fixed
                // user agent and referrer headers.
                val document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + this@HomeActivity.packageName + "&hl=en")
                    .timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get()
                if (document != null) {
                    // Finds elements whose own text contains the label; the version is expected in
                    // a sibling element.
                    val element = document.getElementsContainingOwnText("Current Version")
                    for (ele in element) {
                        if (ele.siblingElements() != null) {
                            val sibElemets = ele.siblingElements()
                            for (sibElemet in sibElemets) {
                                // Each sibling overwrites newVersion, so the result is the text of
                                // the last sibling of the last matching element.
                                newVersion = sibElemet.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return newVersion
        }


        /**
         * Runs on the main thread with the result of doInBackground.
         */
        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            Log.d(currentVersion, currentVersion)
            Log.d(currentVersion, onlineVersion ?: "")
            try {
                if (!status.equals("Not connected to Internet")) {
                    // A null result or an identical version string shows no dialog.
                    if (onlineVersion != null && currentVersion != onlineVersion) {
                        // String.compareTo compares character by character, so "1.2" against "1.3"
                        // gives a negative value and the dialog appears.
                        if (currentVersion.compareTo(onlineVersion) <0) {

                            val builder = AlertDialog.Builder(this@HomeActivity)
                            val inflater = layoutInflater
                            val dialogView = inflater.inflate(R.layout.alertlayout, null)
                            // The dialog cannot be cancelled and stays open after the update
                            // button is pressed.
                            builder.setCancelable(false).setView(dialogView).show()
                            val btnUpdate = dialogView.findViewById<Button>(R.id.btnUpdate)

                            btnUpdate.setOnClickListener {
                                val appPackageName = packageName
                                try {

                                    startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                                            .setPackage("com.android.vending"))
                                } catch (anfe: android.content.ActivityNotFoundException) {
                                    // If no store app can handle it, ActivityNotFoundException
                                    // leads to the same listing as a web address.
                                    startActivity(Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
                                }

                            }

                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }


}
