/*
 * Drives the home screen: once the view exists it binds widgets and starts separate network
 * requests for the cart count, merchant categories, wallet balances and banners. Each reply
 * arrives on a callback that writes into fragment fields, views and static fields of UrlClass that
 * other screens read. Banners are fetched once by loadBannerFeatured and cached in
 * UrlClass.bannerOffers with homeFragmentFlag set to 1, so later instances go straight to
 * fragmentAlreadyLoaded, which binds the pager and starts a timer that advances it. loadData
 * refreshes the balance and, while UrlClass.ticket_booking_flag is 1, starts a chain in which
 * userRegistrationToI2space, callUserDetails and callDecrpytmethod call one another and end by
 * storing user details in Login_utils. CountofAdds uses a server count and a time gap to decide
 * whether a rewarded video may load; this fragment is the ad listener, and onRewarded posts the
 * reward through EarnFreepoints, which refreshes the balance.
 */
package com.galdavo.home.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.NotificationsActivity
import com.galdavo.R
import com.galdavo.ReferEarn.AESUtils
import com.galdavo.UrlClass
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.home.OfferCategoryAdapter
import com.galdavo.home.activi.PayActivity
import com.galdavo.home.activity.HomeActivity
import com.galdavo.home.adapter.BannerPagerAdapter
import com.galdavo.home.model.OfferCategory
import com.galdavo.login.model.UserModel
import com.galdavo.loginpackage.pojo.Login_utils
import com.galdavo.merchant.activity.CartList
import com.galdavo.merchant.adapter.MerchantCategoryAdapter
import com.galdavo.network.RetrofitClient
import com.galdavo.passbook.activity.AddFundActivity
import com.galdavo.passbook.fragment.PassbookFragment
import com.galdavo.serviceclasses.VolleyGetRequest
import com.galdavo.serviceclasses.VolleyPostRequest
import com.galdavo.serviceclasses.pojo.User_Details_DTO
import com.galdavo.utils.Constants
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.galdavo.utils.Util
import com.facebook.shimmer.ShimmerFrameLayout
import com.mellatix.home.model.BannerProductModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.viewpagerindicator.CirclePageIndicator

import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * Besides hosting the home page, this instance is the click listener for the four buttons wired in
 * onViewCreated and the listener for rewarded-video events, so onClick and every ad callback below
 * work on this one instance's fields.
 */
class HomeFragment : Fragment(), View.OnClickListener,
    RewardedVideoAdListener {
    /**
     * Nine drawable ids passed unchanged to OfferCategoryAdapter for the category grid; the
     * adapter receives them in this order, so reordering the list reorders what it gets.
     */
    internal var iconarray = arrayListOf(
        R.drawable.menu111, R.drawable.menu222, R.drawable.menu333,
        R.drawable.menu999, R.drawable.menu666, R.drawable.menu777,
        R.drawable.menu444, R.drawable.menu888, R.drawable.menu555
    )
    lateinit var carticon: TextView

    lateinit var shimmerViewContainer: ShimmerFrameLayout

    lateinit var allcategoryList: ArrayList<OfferCategory>

    lateinit var categoryList: ArrayList<OfferCategory>

    lateinit var rcv_offers: RecyclerView

    lateinit var vpHome: ViewPager

    /**
     * Banner count, set from the list size in fragmentAlreadyLoaded; the auto-scroll runnable
     * wraps currentPage back to 0 once it reaches this value.
     */
    var NUM_PAGES = 0

    /**
     * The auto-scroll timer that is running, kept so that a repeat fragmentAlreadyLoaded call and
     * onDestroyView can cancel it; null until banners are first shown.
     */
    internal var bannerTimer: Timer? = null

    /**
     * Index of the page the next timer tick will show: the runnable post-increments it after each
     * setCurrentItem, and onPageSelected overwrites it when the user swipes.
     */
    var currentPage = 0

    /**
     * Filled by loadBannerFeatured's callback, which appends to it, so onViewCreated creates it
     * empty before that request starts.
     */
    lateinit var bannerOffers: ArrayList<BannerProductModel>

    private var fragment: Fragment? = null

    internal var android_id: String? = null

    lateinit var cart: RelativeLayout

    lateinit var viewPagerIndicator: CirclePageIndicator

    /**
     * Cart item count parsed from the cart-count reply; CountofCart writes it into carticon.
     */
    internal var message = 0//for cart
    /**
     * Assigned only in CountofAdds, right before loadRewardedVideoAd runs; as a lateinit, reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mRewardedVideoAd: RewardedVideoAd
    lateinit var userProfile: ImageView
    /**
     * Raw JSON text of the last user-details reply, kept so callDecrpytmethod can pass it on to
     * Login_utils.setUserDetails.
     */
    internal var userDetailsResponse: String? = null
    lateinit var csActivity: HomeActivity
    internal lateinit var login_utils: Login_utils
    internal lateinit var progressDialog: ProgressDialog
    internal lateinit var sharedPreferences: CustomSharedPreferences
    /**
     * Parsed from userDetailsResponse in callUserDetails; callDecrpytmethod dereferences it with
     * !!, so that method must only run after this has been set.
     */
    internal var getUserDetailsDTO: User_Details_DTO? = null
    /**
     * Dialog shown while a rewarded video loads; loadRewardedVideoAd creates a new one each time
     * and every ad callback below closes it, so those callbacks rely on it having been created.
     */
    internal lateinit var progressDialogadv: ProgressDialog

    val userModel = UserModel()
    lateinit var txtCurrencyAmount: TextView
    /**
     * These endpoint strings are built from UrlClass.url when the fragment object is constructed,
     * so a later change to UrlClass.url is not seen by this instance.
     */
    internal var count = UrlClass.url + "/Account/usersCart"
    internal var ReferralCount = UrlClass.url + "/Account/ReferralCount"

    /**
     * Shared by all Volley reply handlers: each parses its reply's status into it and branches on
     * it at once, and Volley delivers replies on the main thread, so one handler's value is not
     * replaced by another's mid-branch.
     */
    internal var statuss: Int = 0
    internal var valueamount = 0.0

    lateinit var dialoglyout: LinearLayout

    internal var addEarningUrl = UrlClass.url + "/Account/AddEarning"
    internal var AdvCount = UrlClass.url + "/Account/AdvCount"

    internal var BRHreffID = UrlClass.url + "/Account/BRHreffID"


    lateinit var closeanniversaryPopup: ImageView

    /**
     * Last EarnWallet value received, also copied to UrlClass.poins.
     */
    internal var balencestring = ""
    internal var urlbalence = UrlClass.url + "/Account/HomeWallet"


    lateinit var walletAmount: TextView


    internal var flag = ""
    internal var str = ""

    internal var cmparestr = ""
    internal var otpstr = ""


    internal var otpurl = UrlClass.SmsUrl

    internal lateinit var c: Date

    /**
     * Ad count read from the server in CountofAdds; 34 or more blocks further rewarded videos.
     */
    internal var advCount = 0

    internal lateinit var advDate: String
    internal lateinit var sdfs: SimpleDateFormat

    internal lateinit var builder: StringBuilder

    var m_Text = ""

    /**
     * Inflates the layout; when UrlClass.AccountFragmentFlag is 1 it clears the flag before
     * restarting HomeActivity, so the next onCreateView finds 0 and does not restart again.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootview = inflater.inflate(R.layout.new_home_page, container, false)

        if (UrlClass.AccountFragmentFlag == 1) {
            UrlClass.AccountFragmentFlag = 0
            val intent = Intent(activity, HomeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        return rootview
    }

    /**
     * Order matters here: sharedPreferences and progressDialog are assigned before CountofCart and
     * the other request methods that use them on call or in their callbacks, and bannerOffers is
     * created before loadBannerFeatured appends to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the global UrlClass.flag each time the home view is built.
        UrlClass.flag = 0

        sharedPreferences = CustomSharedPreferences(activity!!)

        // The category grid goes into the StaticRecyclerView object instead of a field so code
        // outside this fragment can reach it; it is replaced each time the view is created.
        StaticRecyclerView.rcvCategory = view.findViewById(R.id.rcv_category) as RecyclerView
        rcv_offers = view.findViewById(R.id.rcv_offers) as RecyclerView
        cart = view.findViewById(R.id.cart) as RelativeLayout
        walletAmount = view.findViewById(R.id.txt_wallet_amount) as TextView
        txtCurrencyAmount = view.findViewById(R.id.txt_currency_amount) as TextView
        vpHome = view.findViewById(R.id.vp_home) as ViewPager
        userProfile = view.findViewById(R.id.user_profile) as ImageView

        walletAmount = view.findViewById(R.id.txt_wallet_amount) as TextView
        vpHome = view.findViewById(R.id.vp_home) as ViewPager
        viewPagerIndicator = view.findViewById(R.id.view_pager_indicator) as CirclePageIndicator
        carticon = view.findViewById(R.id.cartcount) as TextView
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container) as ShimmerFrameLayout
        // The shimmer placeholder runs until loadAllCategories has bound rcv_offers and hides the
        // shimmer.
        shimmerViewContainer.startShimmerAnimation()
        progressDialog = ProgressDialog(activity)
        login_utils = Login_utils(activity)
        DeviceLoginStatus.getLoginStatus(activity)
        //For Count Of Cart
        CountofCart()
        loadAllCategories()
        // ANDROID_ID is later sent as DeviceToken in preparePayload; it is read here, before
        // loadData can run.
        android_id = Settings.Secure.getString(activity!!.contentResolver, Settings.Secure.ANDROID_ID)

        // The category grid shows four icons per row.
        val linearLayoutManager = GridLayoutManager(context, 4)
        StaticRecyclerView.rcvCategory?.layoutManager = linearLayoutManager
        // context?.let yields null when the fragment has no context, and the grid then gets a null
        // adapter and stays empty.
        val offerCategoryAdapter = context?.let { OfferCategoryAdapter(it,iconarray) }
        StaticRecyclerView.rcvCategory?.adapter = offerCategoryAdapter



        cart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, CartList::class.java))
            }
        })
        (requireView().findViewById(R.id.btn_mall) as ImageView).setOnClickListener(this)
        (requireView().findViewById(R.id.btn_brh) as ImageView).setOnClickListener(this)
        (requireView().findViewById(R.id.btn_pay) as ImageView).setOnClickListener(this)
        val btn_merchant = requireView().findViewById(R.id.btn_merchant) as ImageView
        btn_merchant.setOnClickListener(this)

        // The stored name can be the literal text "null", which is replaced with a fixed label;
        // any other value is shown as stored.
        if (sharedPreferences.getUserName().equals("null")) {
            val txt_name = requireView().findViewById(R.id.txt_name) as TextView
            txt_name.text = "Your Name"
        } else {
            val txt_name = requireView().findViewById(R.id.txt_name) as TextView
            txt_name.text = sharedPreferences.getUserName()
        }

        bannerOffers = ArrayList()
        // UrlClass.clickaction carries a requested destination; it is cleared before acting so the
        // redirect happens once. "Transactions" puts PassbookFragment into frame_container in
        // place of this fragment.
        if (UrlClass.clickaction == "Transactions") {
            UrlClass.clickaction = ""
            UrlClass.flags = "1"
            fragment = PassbookFragment()
            val transaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container, fragment!!)
            transaction.commit()
        }
        // "Notification" opens NotificationsActivity, again clearing the action first so it is not
        // repeated.
        if (UrlClass.clickaction == "Notification") {
            UrlClass.clickaction = ""
            val intent = Intent(context, NotificationsActivity::class.java)
            startActivity(intent)
        }

        val refernern = requireView().findViewById(R.id.refernern) as ImageView
        refernern.setOnClickListener(View.OnClickListener { })

        val clicktoadd = requireView().findViewById(R.id.clicktoadd) as LinearLayout
        // Tapping clicktoadd runs REFER, which asks the server whether the user may still share a
        // referral.
        clicktoadd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //for referral count
                REFER()
            }
        })
        val add_money = requireView().findViewById(R.id.add_money) as LinearLayout
        add_money.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity!!, AddFundActivity::class.java))
            }
        })



        // homeFragmentFlag 1 means loadBannerFeatured already cached banners in
        // UrlClass.bannerOffers, so they are reused without a request; 0 means fetch them. Any
        // other value shows no banners. homeFragmentFlagAdapter receives the same choice.
        if (UrlClass.homeFragmentFlag == 1) {
            UrlClass.homeFragmentFlagAdapter = 1
            // fragmentAlreadyLoaded does nothing unless isVisible is true at the moment of the
            // call.
            fragmentAlreadyLoaded()
            Log.d("homeFragmentFlag", UrlClass.homeFragmentFlag.toString())
        } else if (UrlClass.homeFragmentFlag == 0) {
            UrlClass.homeFragmentFlagAdapter = 0
            loadBannerFeatured()
            Log.d("homeFragmentFlag", UrlClass.homeFragmentFlag.toString())
        }


        // When this fragment is already the page the user sees, balance and cart count load now;
        // setUserVisibleHint covers the fragment becoming visible later.
        if (userVisibleHint) {
            loadData()
            CountofCart()
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, giving
     * false; a successful lookup gives true. When context is null, pm is null, the lookup is
     * skipped and the result is true.
     */
    fun appInstalledOrNot(uri: String): Any {
        val pm = context?.packageManager
        return try {
            pm?.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Refreshes only when the fragment is both shown and resumed, so the views and
     * sharedPreferences set up in onViewCreated already exist.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            loadData()
            CountofCart()
        }
    }

    /**
     * Posts loginId to ReferralCount. Status 1 opens a share chooser, except for merchant accounts
     * or an empty UrlClass.linkid, which get a refusal toast; status 0 shows a daily-limit toast;
     * a reply that is not JSON also gives the refusal toast; network errors are ignored.
     */
    private fun REFER() {
        val stringRequest = object : StringRequest(Request.Method.POST, ReferralCount,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("status")
                    Log.d("statusz", status)
                    if (status == "1") {
                        try {
                            if (sharedPreferences.getAccountType().equals("merchant")) {
                                Toast.makeText(
                                    activity,
                                    "Sorry! Only BRH member can share this app",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                if (!UrlClass.linkid.equals("")) {

                                    var encryptcode: String
                                    try {
                                        encryptcode = AESUtils.encrypt(UrlClass.linkid)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // The share text carries UrlClass.linkid as the referrer
                                    // parameter of the store link, and createChooser lets the user
                                    // pick the app that sends it.
                                    val sharingIntent = Intent(Intent.ACTION_SEND)
                                    sharingIntent.type = "text/plain"
                                    val shareBody =
                                        "https://play.google.com/store/apps/details?id=com.galdavo&referrer=${UrlClass.linkid}"
                                    sharingIntent.putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        "My application name"
                                    )
                                    sharingIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "\nLet me recommend you this application\n\n$shareBody"
                                    )
                                    // Started through activity!!, so a reply that arrives after
                                    // the fragment is detached throws here; the enclosing catch of
                                    // Exception prints that instead of letting it escape.
                                    activity!!.startActivity(
                                        Intent.createChooser(
                                            sharingIntent,
                                            "choose one"
                                        )
                                    )
                                } else {
                                    Toast.makeText(
                                        activity,
                                        "Sorry! Only BRH member can share this app",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (status == "0") {
                        Toast.makeText(
                            activity,
                            "Todays 10 Referal completed",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }


                } catch (e: JSONException) {
                    Toast.makeText(activity, "Sorry! Only BRH member can share this app", Toast.LENGTH_LONG)
                        .show()
                }

            }, Response.ErrorListener { }) {
            // Volley calls getParams when it builds the body, and getBodyContentType makes that
            // body a URL-encoded form.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val LoginId = UrlClass.loginid
                params["loginId"] = LoginId
                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }


        }
        Volley.newRequestQueue(activity).add(stringRequest)
    }

    /**
     * Shows progressDialog, then posts the user id with operation Count. Status 1 puts the parsed
     * message into carticon, so a message of "3" shows 3; status 0 just closes the dialog, and a
     * reply that is not JSON is logged and closes it.
     */
    private fun CountofCart() {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        val stringRequest = object : StringRequest(Request.Method.POST, count,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("Hidden", response)
                    statuss = Integer.parseInt(jsonObject.getString("status"))

                    if (statuss == 1) {
                        progressDialog.cancel()
                        message = Integer.parseInt(jsonObject.getString("message"))
                        carticon.text = "" + message

                    } else if (statuss == 0) {
                        progressDialog.cancel()
                    }

                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    progressDialog.cancel()
                    Log.d("data", e.message + " and " + e.toString())
                }
            }, Response.ErrorListener { }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val LoginId = UrlClass.loginid
                params["userId"] = LoginId
                params["operation"] = "Count"


                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }


        }
        Volley.newRequestQueue(activity).add(stringRequest)
    }

    /**
     * Fetches merchant categories through Retrofit and re-parses the body with org.json. Status 1
     * turns each details entry into an OfferCategory holding its idno as text, its name and an
     * icon URL prefixed with the media host, then binds them to rcv_offers; any other status shows
     * the server's message in an alert.
     */
    private fun loadAllCategories() {
        // A new list on each call, so repeated calls never append to an earlier result.
        categoryList = ArrayList()
        val userService = RetrofitClient().getAPIClient()
        userService.getMerchantCategories()
            .enqueue(object : Callback<JsonElement> {
                override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                    try {
                        // A null body becomes the text "null", which JSONObject rejects with a
                        // JSONException that the catch below prints.
                        val responseString = response.body().toString()
                        val jsonObject = JSONObject(responseString)
                        when (jsonObject.getInt("status")) {
                            1 -> {
                                val jArray = jsonObject.getJSONArray("details")
                                for (i in 0 until jArray.length()) {
                                    val jsonObjectd = jArray.getJSONObject(i)
                                    val offerCategory = OfferCategory()
                                    offerCategory.categoryId = jsonObjectd.getInt("idno").toString()
                                    offerCategory.categoryTitle = jsonObjectd.getString("categoryName")
                                    offerCategory.categoryImageUrl = "https://media.example" + jsonObjectd.getString("iconpath")
                                    categoryList.add(offerCategory)
                                }
                                // The list is built either way, but views are only touched while
                                // the fragment is visible; otherwise the shimmer keeps running.
                                if (isVisible) {
                                    val merchantsCategoryAdapter = MerchantCategoryAdapter(activity!!, categoryList)
                                    val linearLayoutManager = GridLayoutManager(activity, 4)
                                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                                    rcv_offers.layoutManager = linearLayoutManager
                                    rcv_offers.adapter = merchantsCategoryAdapter

                                    shimmerViewContainer.stopShimmerAnimation()
                                    shimmerViewContainer.visibility = View.GONE
                                    rcv_offers.visibility = View.VISIBLE
                                }
                            }
                            else -> {
                                val customUtil = CustomUtil()
                                customUtil.showAlertOkDialog(activity!!, jsonObject.getString("message"))
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                // A network failure leaves the shimmer running and the offers grid hidden.
                override fun onFailure(call: Call<JsonElement>, t: Throwable) {

                }
            })
    }

    /**
     * Always refreshes the balance; when UrlClass.ticket_booking_flag is 1 it also starts the
     * registration chain, which callUserDetails sets back to 0 once a user id is found.
     */
    private fun loadData() {
        EarnedFreepointsBalence()
        if (UrlClass.ticket_booking_flag == 1) {
            System.out.println("Record not found register to i2space home fragment" + preparePayload())
            userRegistrationToI2space()
        }
    }

    /**
     * Builds the registration body from the stored user id and name plus fixed values and the
     * device fields. The user id also fills Mobile and forms the part of Email before the domain.
     * A JSONException is printed and the object built so far is still returned, so the result is
     * never null.
     */
    private fun preparePayload(): String? {
        val objRequest = JSONObject()
        val userEmailId = sharedPreferences.getUserId() + "@gmail.com"
        try {
            objRequest.put("FirstName", sharedPreferences.getUserName())
            objRequest.put("LastName", "")
            objRequest.put("Password", "12345678")
            objRequest.put("Gender", "1")
            objRequest.put("DOB", "1-1-1990")
            objRequest.put("Email", userEmailId)
            objRequest.put("Mobile", sharedPreferences.getUserId())
            objRequest.put("Address", "pune")
            objRequest.put("City", "pune")
            objRequest.put("State", "2")
            objRequest.put("Pincode", "410000")
            objRequest.put("Status", "1")
            objRequest.put("DeviceModel", Constants.DeviceModel)
            objRequest.put("DeviceOS", Constants.DeviceOs)
            objRequest.put("DeviceOSVersion", Constants.DeviceOsversion)
            // In org.json, putting a null value removes the key, so a null android_id leaves
            // DeviceToken out of the body.
            objRequest.put("DeviceToken", android_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        println("Request:; $objRequest")

        return objRequest.toString()

    }

    /**
     * Posts preparePayload to the URL in the user_registration string resource. A code of 200 from
     * Util.getResponseCode moves on to callUserDetails; any other code shows a generic message;
     * exceptions in the listener or while building the request are swallowed or printed.
     */
    private fun userRegistrationToI2space() {
        try {
            val volleyPostRequest = VolleyPostRequest(
                resources.getString(R.string.user_registration),
                preparePayload()!!, context
            )
            volleyPostRequest.sendPostRequest()
            volleyPostRequest.setOnResponseListener(object : VolleyPostRequest.ResponseListener {

                override fun setStringData(data: String?) {
                    println("UserRegistration$data")
                    try {
                        if (Util.getResponseCode(data) == 200) {
                            callUserDetails()
                        } else {
                            println("Response:; $data")
                            Util.showMessage(activity, "Something Went Wrong!")
                        }
                    } catch (e: Exception) {

                    }
                }
            })
        } catch (exception: Exception) {
            print("homefragi2$exception")
        }

    }

    /**
     * Runs only with a network connection. It fetches details for the stored user id and parses
     * them with Gson. A user id in the reply clears ticket_booking_flag and goes on to
     * callDecrpytmethod; a reply without one sets the flag to 1 and calls
     * userRegistrationToI2space, whose 200 reply calls back here, so the two alternate until an id
     * appears or a request fails. A null reply only sets the flag.
     */
    private fun callUserDetails() {
        if (Util.isNetworkAvailable(activity)) {
            val fullname = resources.getString(R.string.get_user_details) + sharedPreferences.getUserId()
            Log.e("callUserDetails I2Space", fullname)
            val volleyGetRequest = VolleyGetRequest(fullname, activity)
            volleyGetRequest.sendGetRequest()
            volleyGetRequest.setOnResponseListener { s ->
                println("get_user_Details$s")
                if (s != null) {
                    this.userDetailsResponse = s
                    val inputStream = ByteArrayInputStream(s.toByteArray())
                    val gson = Gson();
                    val reader = InputStreamReader(inputStream);
                    getUserDetailsDTO = gson.fromJson(reader, User_Details_DTO::class.java)
                    println("check UserId" + getUserDetailsDTO?.getUserId())
                    if (getUserDetailsDTO != null && getUserDetailsDTO!!.getUserId() != null) {
                        // Clearing the flag stops loadData from starting registration again on
                        // later refreshes.
                        UrlClass.ticket_booking_flag = 0
                        callDecrpytmethod(getUserDetailsDTO!!.getUserId()!!)
                    } else {
                        println("Record not found register to i2space home activity" + preparePayload())
                        UrlClass.ticket_booking_flag = 1
                        userRegistrationToI2space()
                    }
                } else {
                    //Currently we dont have registered customer with bth pay
                    UrlClass.ticket_booking_flag = 1
                }

            }
        }
    }

    /**
     * Requests the decrypt_code resource URL with the user id appended. On a 200 code the reply's
     * message, read through Util.getResponseMessage, is stored together with the fields of
     * getUserDetailsDTO in login_utils. Its only caller runs after getUserDetailsDTO has been set.
     */
    private fun callDecrpytmethod(userId: String) {
        val volleyGetRequest =
            VolleyGetRequest(resources.getString(R.string.decrypt_code) + userId, activity)
        volleyGetRequest.sendGetRequest()
        volleyGetRequest.setOnResponseListener(object : VolleyGetRequest.ResponseListener {
            override fun setStringData(strings: String) {
                Log.e("User Details", strings)
                if (Util.getResponseCode(strings) == 200) {

                    val decrptedstring = Util.getResponseMessage(strings)
                    // Client id and user id are stored first, then the full profile along with the
                    // raw details reply.
                    login_utils.setClientDetails(
                        getUserDetailsDTO!!.getClientId(),
                        getUserDetailsDTO!!.getUserId()
                    )
                    login_utils.setUserDetails(
                        getUserDetailsDTO!!.getFirstName()
                            + " " + getUserDetailsDTO!!.getLastName(),
                        getUserDetailsDTO!!.getEmail(),
                        "12345678",
                        getUserDetailsDTO!!.getMobile(),
                        getUserDetailsDTO!!.getDOB(),
                        getUserDetailsDTO!!.getGender(),
                        getUserDetailsDTO!!.getUserId(),
                        decrptedstring,
                        "6",
                        userDetailsResponse, getUserDetailsDTO!!.getAddress(), getUserDetailsDTO!!.getBalance()
                    )
                    println(
                        "FirstName" + getUserDetailsDTO!!.getFirstName() + "\n" +
                                "LastName" + getUserDetailsDTO!!.getLastName() + "\n" +
                                "Email" + getUserDetailsDTO!!.getEmail() + "\n" +
                                "Mobile" + getUserDetailsDTO!!.getMobile() + "\n" +
                                "DOB" + getUserDetailsDTO!!.getDOB() + "\n" +
                                "Gender" + getUserDetailsDTO!!.getGender() + "\n" +
                                "UserId" + getUserDetailsDTO!!.getUserId() + "\n" +
                                "Decrpted " + decrptedstring + "\n" +
                                "Response " + userDetailsResponse + "\n" +
                                "Address" + getUserDetailsDTO!!.getAddress() + "\n" +
                                "Balance " + getUserDetailsDTO!!.getBalance()
                    )
                }
            }
        })
    }

    /**
     * The balance is re-requested on every resume, so returning from AddFundActivity or any other
     * screen started here shows the current wallet.
     */
    override fun onResume() {
        super.onResume()
        EarnedFreepointsBalence()
    }

    /**
     * The mall and brh buttons set UrlClass.flags to "1", show progressDialog and open a web page
     * inside HomeActivity; pay clears UrlClass.flagtosetpayment before opening PayActivity;
     * merchant asks HomeActivity to change fragment. These branches cast the host, so they need a
     * HomeActivity host.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_mall -> {
                progressDialog.show()
                UrlClass.flags = "1"
                (activity as HomeActivity).loadWebFragment("http://www.shop.example")
            }
            R.id.btn_brh -> {
                (activity as HomeActivity).loadWebFragment("https://www.travel.example")
                progressDialog.show()
                UrlClass.flags = "1"
            }
            R.id.btn_pay -> {
                UrlClass.flagtosetpayment = ""
                val intent = Intent(activity!!, PayActivity::class.java)
                startActivity(intent)
            }R.id.btn_merchant -> {
                UrlClass.flags = "1"
                (activity as HomeActivity).changeFragment()
            }
        }
    }

    /**
     * Shows a dialog the user cannot cancel and starts loading; the video is shown from
     * onRewardedVideoAdLoaded, and every ad callback closes the dialog. mRewardedVideoAd must
     * already be assigned, as CountofAdds does just before calling this.
     */
    private fun loadRewardedVideoAd() {
        progressDialogadv = ProgressDialog(activity)
        progressDialogadv.setCancelable(false)
        progressDialogadv.setMessage("Please Wait Add Loading ...")
        progressDialogadv.show()
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            AdRequest.Builder().build())
    }

    /**
     * Posts reward.amount through EarnFreepoints, which on success refreshes the balance; for a
     * reward of 10 the request carries amount=10.
     */
    override fun onRewarded(reward: RewardItem) {
        progressDialogadv.cancel()
        EarnFreepoints(reward.amount)
        Toast.makeText(
            activity, "onRewarded! currency: " + reward.type + " amount: " +
                    reward.amount, Toast.LENGTH_SHORT
        ).show()
    }

    override fun onRewardedVideoAdLeftApplication() {
        progressDialogadv.cancel()
    }

    override fun onRewardedVideoAdClosed() {
        progressDialogadv.cancel()
    }

    /**
     * A failed load closes the dialog and tells the user to retry later; no earning is posted.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        progressDialogadv.cancel()
        Toast.makeText(activity, "Something went wrong..Please try after sometime", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * The video is shown only once it has loaded, which leads on to the opened, started, completed
     * and rewarded callbacks.
     */
    override fun onRewardedVideoAdLoaded() {
        progressDialogadv.dismiss()
        mRewardedVideoAd.show()
    }

    override fun onRewardedVideoAdOpened() {

        progressDialogadv.dismiss()
    }

    override fun onRewardedVideoStarted() {
        progressDialogadv.dismiss()
    }

    override fun onRewardedVideoCompleted() {
        progressDialogadv.dismiss()
    }



    /**
     * Binds UrlClass.bannerOffers to the pager and indicator and starts auto-scroll, only while
     * isVisible. The indicator radius is 5 density-independent pixels in pixels: at density 3.0
     * that is 15. A Timer ticks every 3000 ms after a 3000 ms delay on its own thread and posts
     * the runnable to a Handler bound to the calling thread, so the pager is changed on that
     * thread.
     */
    private fun fragmentAlreadyLoaded() {
        if (isVisible) {
            val bannerOffers = UrlClass.bannerOffers
            val bannerPagerAdapter = BannerPagerAdapter(activity!!, bannerOffers)
            vpHome.adapter = bannerPagerAdapter
            viewPagerIndicator.setViewPager(vpHome)
            val density = resources.displayMetrics.density
            viewPagerIndicator.radius = 5 * density
            NUM_PAGES = bannerOffers.size
            // Auto start of viewpager
            val handler = Handler()
            // With 4 banners, ticks show pages 0, 1, 2 and 3; currentPage then equals NUM_PAGES
            // and is reset, so the next tick shows page 0 again.
            val update = Runnable {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0
                }
                // The isVisible check keeps ticks from touching the pager while the fragment is
                // hidden or its view is gone.
                if (isVisible) {
                    vpHome.setCurrentItem(currentPage++, true)
                }

            }
            val swipeTimer = Timer()
            // Cancelling the previous timer keeps a repeat call from leaving two timers advancing
            // the same pager.
            bannerTimer?.cancel()
            bannerTimer = swipeTimer
            swipeTimer.schedule(object : TimerTask() {
                override fun run() {
                    handler.post(update)
                }
            }, 3000, 3000)

            // Pager listener over indicator
            viewPagerIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                // The listener sits on the indicator, which setViewPager bound to vpHome above;
                // keeping currentPage in step with manual swipes lets auto-scroll carry on from
                // the page the user picked.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                }

                override fun onPageScrolled(pos: Int, arg1: Float, arg2: Int) {

                }

                override fun onPageScrollStateChanged(pos: Int) {

                }
            })
        }

    }

    /**
     * Gson converts each details entry into a BannerProductModel appended to bannerOffers. The
     * list is cached in UrlClass.bannerOffers and homeFragmentFlag set to 1 so later instances
     * take the cached path, then shown through fragmentAlreadyLoaded. Any other status, a parse
     * error or a failure leaves the flag at 0, so the next onViewCreated tries again.
     */
    private fun loadBannerFeatured() {
        val userService = RetrofitClient().getAPIClient()
        userService.getBannerImages().enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                try {
                    val jsonObject = JSONObject(response.body().toString())
                    if (jsonObject.getInt("status") == 1) {
                        val jArray = jsonObject.getJSONArray("details")
                        val gson = Gson()
                        for (i in 0 until jArray.length()) {
                            bannerOffers.add(
                                gson.fromJson(jArray.getJSONObject(i).toString(), BannerProductModel::class.java)
                            )
                        }
                        // The cache holds this same list object, not a copy, so later changes to
                        // bannerOffers show up in it.
                        UrlClass.bannerOffers = bannerOffers
                        UrlClass.homeFragmentFlag = 1
                        fragmentAlreadyLoaded()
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
     * Posts the user id and the rewarded amount to AddEarning with progressDialog shown. Status 1
     * confirms and refreshes the balance through EarnedFreepointsBalence; status 0 reports failure
     * and closes the dialog.
     */
    private fun EarnFreepoints(amountedits: Int) {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        val stringRequest = object : StringRequest(Request.Method.POST, addEarningUrl,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("Hidden", response)
                    statuss = Integer.parseInt(jsonObject.getString("status"))

                    if (statuss == 1) {
                        progressDialog.cancel()
                        Toast.makeText(activity, "Added Successfully", Toast.LENGTH_SHORT).show()

                        EarnedFreepointsBalence()
                    } else if (statuss == 0) {
                        progressDialog.cancel()
                        Toast.makeText(activity, "Something Went Wrong !", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(activity, "Something Went Wrong !", Toast.LENGTH_SHORT)
                            .show()
                    }

                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    progressDialog.cancel()
                    Log.d("data", e.message + " and " + e.toString())
                }
            }, Response.ErrorListener { }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["loginid"] = sharedPreferences.getUserId()
                params["amount"] = amountedits.toString()
                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }
        Volley.newRequestQueue(activity).add(stringRequest)
    }

    /**
     * Requests both wallet balances for the stored user id, without a dialog. On status 1 with a
     * visible fragment, EarnWallet is shown after a " :" prefix and saved in UrlClass.poins, and
     * EpayWallet is shown and saved both as text and as a Double in UrlClass.walletbalance:
     * "250.50" becomes 250.5. Status 0 changes nothing, and replies after the view is gone are
     * dropped.
     */
    private fun EarnedFreepointsBalence() {

        val stringRequest = object : StringRequest(Request.Method.POST, urlbalence,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("Hidden", response)
                    statuss = Integer.parseInt(jsonObject.getString("status"))

                    if (statuss == 1) {
                        if (isVisible) {
                            balencestring = jsonObject.getString("EarnWallet")
                            walletAmount.text = " :" + balencestring
                            UrlClass.poins = balencestring
                            txtCurrencyAmount.text = jsonObject.getString("EpayWallet")
                            // Reads back the TextView set just above, so txt_currency_amounts
                            // holds the same text as EpayWallet.
                            UrlClass.txt_currency_amounts =
                                requireView().findViewById<TextView>(R.id.txt_currency_amount).text.toString()

                            UrlClass.walletbalance =
                                UrlClass.txt_currency_amounts
                                    .toDouble()

                        } else {
                            //not loading as we dont have active context
                        }

                    } else if (statuss == 0) {

                    } else {
                        Toast.makeText(activity, "Something Went Wrong !", Toast.LENGTH_SHORT)
                            .show()
                    }

                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    Log.d("data", e.message + " and " + e.toString())
                }
            }, Response.ErrorListener { }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val userID = sharedPreferences.getUserId()
                params["Loginid"] = userID

                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }


        }
        Volley.newRequestQueue(activity).add(stringRequest)
    }

    //REFERRAL CODE
    private fun BRHreffIDmethod(m_Text: String) {
        // BRHreffIDmethod posts the user id and m_Text as the referral id. Status 1 reports the id
        // registered and status 0 reports it already registered, both closing the dialog; other
        // statuses show a generic toast.
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        val stringRequest = object : StringRequest(Request.Method.POST, BRHreffID,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("Hidden", response)
                    statuss = Integer.parseInt(jsonObject.getString("status"))

                    if (statuss == 1) {
                        progressDialog.cancel()
                        Toast.makeText(activity, "Referral Id Registered Successfully!", Toast.LENGTH_LONG).show()

                    } else if (statuss == 0) {
                        progressDialog.cancel()
                        Toast.makeText(activity, "Referral Id Already Registered", Toast.LENGTH_LONG)
                            .show()
                    } else {
                        Toast.makeText(activity, "Something Went Wrong !", Toast.LENGTH_LONG).show()
                    }

                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    progressDialog.cancel()
                    Log.d("data", e.message + " and " + e.toString())
                }
            }, Response.ErrorListener { }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["loginid"] = sharedPreferences.getUserId()
                params["refferid"] = m_Text
                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }
        Volley.newRequestQueue(activity).add(stringRequest)
    }

    /**
     * Posts the user id to AdvCount and, for each details entry, reads advCount and advDate and
     * decides whether a rewarded video may load: 34 or more blocks it, a gap under 3 minutes from
     * str asks the user to wait, and otherwise the ad SDK is initialised and a video loaded.
     */
    private fun CountofAdds() {
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()
        val stringRequest = object : StringRequest(Request.Method.POST, AdvCount,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("Hidden", response)
                    statuss = Integer.parseInt(jsonObject.getString("status"))

                    if (statuss == 1) {
                        progressDialog.cancel()
                        progressDialog.cancel()
                        val array = jsonObject.getJSONArray("details")

                        val size = array.length()

                        // Each entry overwrites advCount and advDate and makes its own decision,
                        // so with several entries more than one toast or ad load can follow.
                        for (i in 0 until size) {
                            try {
                                val obj = array.getJSONObject(i)
                                advCount = Integer.parseInt(obj.getString("advCount"))
                                advDate = obj.getString("advDate")
                                // A server value of "null" is replaced by str, which is also the
                                // reference time the gap is measured against below.
                                if (advDate == "null") {
                                    advDate = str
                                }
                                // advDate is parsed with this pattern, its time of day
                                // re-formatted as HH:mm:ss, and both that and str are parsed with
                                // "h:mm", so only hours and minutes are compared. For str 10:07
                                // and a last ad at 10:02:30 the gap is 5 minutes and an ad may
                                // load; at 10:03 it is 1 and the user is asked to wait.
                                val df =
                                    SimpleDateFormat("dd/mm/yyyy hh:mm:ss a",
                                        Locale.US)
                                var advDateid: Date? = null
                                try {
                                    advDateid = df.parse(advDate)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                val sdfs = SimpleDateFormat("HH:mm:ss")
                                val inoutin = sdfs.format(advDateid)
                                val parsedate = SimpleDateFormat("h:mm")
                                var adv1time: Date? = null
                                var advtime: Date? = null
                                try {
                                    adv1time = parsedate.parse(str)
                                    advtime = parsedate.parse(inoutin)
                                    val difference = adv1time!!.time - advtime!!.time
                                    val daysInMilli = (1000 * 60 * 60 * 24).toLong()
                                    val hoursInMilli = daysInMilli / 24
                                    val minutesInMilli = hoursInMilli / 60
                                    // minutes part of the difference within the hour
                                    val minutes =
                                        difference % hoursInMilli / minutesInMilli
                                    if (advCount >= 34) {
                                        Toast.makeText(activity,
                                            "Today's 34 Chances are over",
                                            Toast.LENGTH_LONG).show()
                                    } else {
                                        // A negative minute value, meaning the last ad time is
                                        // later than str, shows nothing and loads nothing.
                                        if (minutes < 3) {
                                            if (minutes >= 0) {
                                                Toast.makeText(activity,
                                                    "Please wait for 3 minutes and try again later",
                                                    Toast.LENGTH_LONG).show()
                                            }

                                        } else {
                                            //minute is greater than 3
                                            progressDialog.show()
                                            // The instance and its listener are set before
                                            // loadRewardedVideoAd, which needs the lateinit field
                                            // assigned and relies on this fragment receiving
                                            // onRewardedVideoAdLoaded to show the video.
                                            MobileAds.initialize(activity,
                                                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                                            mRewardedVideoAd =
                                                MobileAds.getRewardedVideoAdInstance(activity)
                                            mRewardedVideoAd.rewardedVideoAdListener =
                                                this@HomeFragment
                                            Toast.makeText(activity,
                                                "Wait Add will be displayed soon....",
                                                Toast.LENGTH_LONG).show()
                                            loadRewardedVideoAd()
                                        }
                                    }
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                            } catch (e: JSONException) {
                                progressDialog.cancel()
                                e.printStackTrace()


                            }

                        }

                    } else if (statuss == 0) {
                        progressDialog.cancel()

                        Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show()

                    } else {
                        Toast.makeText(activity, "Something Went Wrong !", Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: JSONException) {
                    Log.d("e", e.message)
                    progressDialog.cancel()
                    Toast.makeText(activity, "errrr$e", Toast.LENGTH_SHORT).show()
                    Log.d("data", e.message + " and " + e.toString())
                }
            }, object : Response.ErrorListener {

                // Network errors are shown to the user as the error's own text and logged.
                override fun onErrorResponse(error: VolleyError) {
                    Toast.makeText(activity, "" + error, Toast.LENGTH_SHORT).show()
                    Log.d("data", error.message + " and " + error.toString())
                }
            }) {


            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val userId = sharedPreferences.getUserId()
                params["loginid"] = userId

                return params
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }


        }
        Volley.newRequestQueue(activity).add(stringRequest)
    }

    /**
     * A process-wide object, so its grid reference outlives any single fragment instance;
     * onViewCreated replaces it each time.
     */
    object StaticRecyclerView {
        internal var rcvCategory: RecyclerView? = null
    }

    /**
     * Closes progressDialog when the fragment pauses, so a dialog opened by a button or request is
     * not left on screen after leaving.
     */
    override fun onPause() {
        super.onPause()
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss()
        }
    }

    /**
     * Stops the banner timer so no more ticks are posted after the view is destroyed; bannerTimer
     * still holds the cancelled timer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bannerTimer?.cancel()
    }
}
