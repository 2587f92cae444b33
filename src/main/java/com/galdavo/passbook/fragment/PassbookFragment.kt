/*
 * Shows the passbook screen: a tabbed pager over three transaction-list fragments, plus buttons to
 * add funds, withdraw and redeem points. The view is built in onViewCreated, where the pager, tabs
 * and click handlers are set up. Tab and page listeners are attached in loadData, either on the
 * first visible creation or later when the fragment becomes visible while resumed. Redeeming
 * compares the cached points in UrlClass with a fixed minimum, then posts the login id and points
 * to the conversion endpoint. The reply is shown as a toast.
 */
package com.galdavo.passbook.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.passbook.activity.AddFundActivity
import com.galdavo.passbook.activity.WithdrawalActivity
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.google.android.material.tabs.TabLayout

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Hosts the three transaction tabs and handles the add-fund and withdraw buttons through its own
 * onClick.
 */
class PassbookFragment : Fragment(), View.OnClickListener {

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    internal lateinit var adapter: ViewPagerAdapter
    private lateinit var allTransactionFragment: AllTransactionFragment
    private lateinit var rechargeTransactionFragment: RechargeTransactionFragment
    private lateinit var merchantTransactionFragment: MerchantTransactionFragment
    private lateinit var sharedPreferences: CustomSharedPreferences
    lateinit var progressDialog: ProgressDialog
    /**
     * Redeem threshold checked in the redeem click handler, for example "1250" passes while
     * "999.5" shows the toast.
     */
    val minRedeemPoints = 1000
    var urlredeem: String = "https://api.example/Account/EarningConvert"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.passbook, container, false)

        // Must be set before any click, because checkUserOrMerchant reads accountType from it;
        // activity!! throws if the fragment is detached.
        sharedPreferences = CustomSharedPreferences(activity!!)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeviceLoginStatus.getLoginStatus(activity)
        viewPager = view.findViewById(R.id.viewpager)
        // With three pages, a limit of 2 keeps every page's fragment alive from any position, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2)
        setupViewPager(viewPager)
        tabLayout = view.findViewById(R.id.tablayout)
        // Called after setupViewPager so the tabs take their titles from the adapter already set
        // on the pager.
        tabLayout.setupWithViewPager(viewPager)
        requireView().findViewById<LinearLayout>(R.id.btn_withdraw).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_add_fund).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.redeem).setOnClickListener {
            // Points are compared as numbers; unparsable or not yet loaded values count as zero
            if ((UrlClass.poins?.toDoubleOrNull() ?: 0.0) >= minRedeemPoints) {
                redeem()
            }
            else{
                Toast.makeText(context,"Points are not valid !Earn more points to redeem",Toast.LENGTH_LONG).show()
            }
        }
        // The first visible load happens here, since setUserVisibleHint only loads once the
        // fragment is resumed and its views exist.
        if (userVisibleHint) {
            DeviceLoginStatus.getLoginStatus(activity)
            loadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isResumed check keeps loadData from touching the lateinit tabLayout and viewPager
        // before onViewCreated has assigned them.
        if (isVisibleToUser && isResumed) {
            DeviceLoginStatus.getLoginStatus(activity)
            loadData()
        }
    }

    private fun loadData() {
        // Reselecting a tab moves the pager to that tab's position.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                viewPager.setCurrentItem(tab!!.position)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffSet: Float, positionOffSetPixel: Int) {

            }

            // Keeps the selected tab in step when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                val tab = tabLayout.getTabAt(position)
                tab?.select()
            }
        })
    }

    /**
     * The order of addFragment calls fixes page indexes: 0 is All, 1 is Recharge, 2 is Merchant.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        adapter = ViewPagerAdapter(childFragmentManager)
        allTransactionFragment = AllTransactionFragment()
        rechargeTransactionFragment = RechargeTransactionFragment()
        merchantTransactionFragment = MerchantTransactionFragment()
        adapter.addFragment(allTransactionFragment, "All")
        adapter.addFragment(rechargeTransactionFragment, "Recharge")
        adapter.addFragment(merchantTransactionFragment, "Merchant")
        viewPager.setAdapter(adapter)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_add_fund -> startActivity(Intent(activity!!, AddFundActivity::class.java))
            R.id.btn_withdraw -> checkUserOrMerchant()
        }
    }

    private fun checkUserOrMerchant() {
        // The comparison is case-sensitive: "AppAgent" or a null accountType does not match, so
        // the withdrawal screen opens; only exactly "appagent" gets the alert.
        if (!"appagent".equals(sharedPreferences.accountType, false)) {
            startActivity(Intent(activity!!, WithdrawalActivity::class.java))
        } else {
            CustomUtil().showAlertOkDialog(activity!!, "Sorry, you are not authorized to perform this action")
        }
    }

    private fun redeem() {

        // A new dialog replaces the field on each redeem; every listener path shown below cancels
        // it.
        progressDialog = ProgressDialog(context)
        progressDialog.setCancelable(true)
        progressDialog.setMessage("Please Wait Loading ...")
        progressDialog.show()

        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, urlredeem,
                Response.Listener<String> { response ->

                    val objResponse: JSONObject
                    try {
                        objResponse = JSONObject(response)
                        val status = objResponse.getString("status")
                        val details = objResponse.getString("details")
                        Log.d("statusz", status)
                        // Statuses "0", "1" and "2" each close the dialog and show the server's
                        // details text.
                        if (status == "0") {
                            progressDialog.cancel()
                            Toast.makeText(activity,details,Toast.LENGTH_LONG).show()
                        } else if (status == "1") {
                            progressDialog.cancel()
                            Toast.makeText(activity,details,Toast.LENGTH_LONG).show()
                        }
                       else  if (status == "2") {
                            progressDialog.cancel()
                            Toast.makeText(activity,details,Toast.LENGTH_LONG).show()
                        }
                    } catch (e: JSONException) {
                        // A reply that is not JSON, or lacks status or details, only closes the
                        // dialog.
                        progressDialog.cancel()
                    }
                },
                Response.ErrorListener { error ->
                    progressDialog.cancel()

                }
        ) {
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            // Sent as form fields: the login id as sender and the whole cached points string as
            // amount.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["senderid"] = UrlClass.loginid
                params["amount"] = UrlClass.poins
                return params
            }
        }
        // Builds a new request queue on every redeem.
        val requestQueue = Volley.newRequestQueue(context)
        requestQueue.add(stringRequest)
    }

}
