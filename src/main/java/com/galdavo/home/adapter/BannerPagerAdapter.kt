/*
 * Feeds a ViewPager with banner pages, one per BannerProductModel, each showing its image loaded
 * by Picasso. A tap is dispatched by the product's name. It can start an activity or replace the
 * content of frame_container with a merchant fragment. A Refer tap starts a referral flow instead:
 * it POSTs the login id to a referral-count endpoint and, depending on the reply's status, either
 * opens a share chooser or shows a toast. The preferences object used by that flow is created
 * while pages are instantiated, so it exists before any tap can reach it.
 */
package com.galdavo.home.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.galdavo.R
import com.galdavo.ReferEarn.AESUtils
import com.galdavo.UrlClass
import com.galdavo.buses.Buses_MainActivity
import com.galdavo.flights.Flights_Search_Activity
import com.galdavo.login.model.UserModel
import com.galdavo.merchant.fragment.MerchantHomeFragment
import com.galdavo.passbook.activity.AddFundActivity
import com.galdavo.recharge.RechargeActivity
import com.galdavo.utils.CustomSharedPreferences
import com.mellatix.home.model.BannerProductModel
import com.squareup.picasso.Picasso

import org.json.JSONException
import org.json.JSONObject

class BannerPagerAdapter(
    val activity: Activity,
    val productList: ArrayList<BannerProductModel>

) : PagerAdapter() {
    /**
     * Holds the fragment created by the most recent Merchant tap; each such tap creates a new one.
     */
    private var fragment: Fragment? = null
    val userModel: UserModel
    /**
     * Built once in init from UrlClass.url, so a later change to that URL is not seen by this
     * adapter.
     */
    internal var ReferralCount: String
    /**
     * Assigned in instantiateItem; REFER reads it, which works because a tap can only come from a
     * page that has already been instantiated.
     */
    private lateinit var sharedPreferences: CustomSharedPreferences


    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun getCount(): Int {
        return productList.size
    }

    /**
     * Each call inflates a new page, wires its click behaviour and adds it to the container; the
     * returned view is the object the pager later hands to destroyItem and isViewFromObject.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflate.inflate(R.layout.image_view, container, false)
        val imageView: ImageView = view.findViewById(R.id.image)
        sharedPreferences = CustomSharedPreferences(activity)
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Names are compared exactly and case-sensitively; a name matching none of the
                // branches makes the tap do nothing.
                if (productList.get(position).name.equals("Flight")) {
                    activity.startActivity(Intent(activity, Flights_Search_Activity::class.java))

                } else if (productList.get(position).name.equals("Recharge")) {
                    activity.startActivity(Intent(activity, RechargeActivity::class.java))
                } else if (productList.get(position).name.equals("Bus")) {
                    activity.startActivity(Intent(activity, Buses_MainActivity::class.java))

                } else if (productList.get(position).name.equals("Refer")) {
                    REFER()


                } else if (productList.get(position).name.equals("Merchant")) {
                    // The flag is set before the fragment replaces what is in frame_container; the
                    // cast below throws if the host activity is not an AppCompatActivity.
                    UrlClass.flags = "1"
                    fragment = MerchantHomeFragment()
                    if (fragment != null) {
                        val fragmentManager: FragmentManager = (activity as AppCompatActivity).supportFragmentManager
                        val ft: FragmentTransaction = fragmentManager.beginTransaction()
                        ft.replace(R.id.frame_container, fragment!!)
                        ft.commit()
                    }
                } else if (productList.get(position).name.equals("AddMoney")) {
                    activity.startActivity(Intent(activity, AddFundActivity::class.java))

                }

            }
        })

        // The launcher icon is shown while the image URL loads and stays if loading fails.
        Picasso.with(activity).load(productList.get(position).image).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher)
            .into(imageView)
        container.addView(view)

        return view
    }

    /**
     * Removes the page view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Requires the root of image_view to be a CardView, otherwise this cast throws.
        return view == `object` as CardView
    }

    init {
        userModel = UserModel()

        ReferralCount = UrlClass.url + "/Account/ReferralCount"

    }

    /**
     * Posts the user's loginId to the referral count endpoint and acts on the status field of the
     * JSON reply; network errors reach an empty error listener, so they show nothing.
     */
    private fun REFER() {
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST,
            ReferralCount,
            Response.Listener { response ->
                try {
                    val jsonObject: JSONObject = JSONObject(response)
                    val status: String = jsonObject.getString("status")
                    Log.d("statusz", status)


                    // Status "0" reports the daily referral limit, "1" starts sharing, and any
                    // other value does nothing.
                    if (status.equals("0")) {
                        Toast.makeText(activity, "Todays 10 Referal completed", Toast.LENGTH_SHORT)
                            .show()
                    } else if (status.equals("1")) {
                        try {
                            // Sharing goes ahead only for a non-merchant account with a non-empty
                            // UrlClass.linkid; both other cases show the same refusal toast.
                            if (!sharedPreferences.getAccountType().equals("merchant")) {
                                if (!UrlClass.linkid.equals("")) {
                                    try {
                                        val encrypt = AESUtils.encrypt(UrlClass.linkid)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.type = "text/plain"

                                    // Add data to the intent, the receiving app will decide what to do with it.
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                                    // The shared text ends with UrlClass.linkid as the referrer
                                    // parameter of the store link.
                                    shareIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.galdavo&referrer=" + UrlClass.linkid
                                    )
                                    activity.startActivity(
                                        Intent.createChooser(
                                            shareIntent,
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
                            } else {


                                Toast.makeText(
                                    activity,
                                    "Sorry! Only BRH member can share this app",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }
                } catch (e: JSONException) {
                    // A reply that is not JSON, or that lacks a status field, lands here and shows
                    // the same refusal toast.
                    Toast.makeText(
                        activity,
                        "Sorry! Only BRH member can share this app",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }, Response.ErrorListener {
            }) {
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            // Sent as a form-encoded body, matching the content type declared above.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["loginId"] = UrlClass.loginid

                return params
            }
        }


        // A new request queue is created on every Refer tap.
        val requestQueue = Volley.newRequestQueue(activity)
        requestQueue.add(stringRequest)
    }
}
