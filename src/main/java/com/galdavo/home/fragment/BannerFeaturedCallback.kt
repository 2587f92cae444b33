/*
 * Turns a Retrofit JSON reply into banner models and, if the fragment is still visible, wires the
 * pager, its circle indicator and a repeating timer that moves to the next banner every three
 * seconds. The timer posts BannerSwipeUpdate to a Handler, and BannerPageChangeListener writes
 * manual swipes back into currentPage. Both therefore share the fragment's currentPage and
 * NUM_PAGES. NUM_PAGES must be set from bannerOffers before the timer's first run.
 */
package com.galdavo.home.fragment

import android.os.Handler

import com.galdavo.UrlClass
import com.galdavo.home.adapter.BannerPagerAdapter
import com.galdavo.utils.CustomUtil
import com.mellatix.home.model.BannerProductModel
import com.google.gson.JsonElement

import java.util.Timer

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerFeaturedCallback(val homeFragment: HomeFragment) : Callback<JsonElement> {

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        try {
            // A body that is not a JSON object with these keys throws JSONException, which is
            // caught below, so no banners or timer are set up.
            val jsonObject = JSONObject(response.body().toString())
            if (jsonObject.getInt("status") == 1) {

                val jsonArray = jsonObject.getJSONArray("details")
                for (l in 0 until jsonArray.length()) {
                    val jsonObject1 = jsonArray.getJSONObject(l)

                    val bannerProductModel = BannerProductModel()
                    bannerProductModel.id = jsonObject1.getInt("id").toString()
                    bannerProductModel.image =
                        "https://instapay.example" + jsonObject1.getString("path")
                    bannerProductModel.name = jsonObject1.getString("name")

                    // Entries are appended, not replaced, so bannerOffers keeps whatever it held
                    // before this reply.
                    homeFragment.bannerOffers.add(bannerProductModel)
                }

                if (homeFragment.isVisible) {

                    UrlClass.bannerOffers = homeFragment.bannerOffers

                    homeFragment.vpHome!!.adapter = BannerPagerAdapter(
                        homeFragment.activity!!,
                        homeFragment.bannerOffers
                    )
                    homeFragment.viewPagerIndicator.setViewPager(homeFragment.vpHome)
                    val density = homeFragment.resources.displayMetrics.density

                    //Set circle indicator radius
                    homeFragment.viewPagerIndicator.setRadius(5 * density)
                    // BannerSwipeUpdate compares currentPage with this count to wrap back to the
                    // first page.
                    homeFragment.NUM_PAGES = homeFragment.bannerOffers.size
                    // Auto start of viewpager
                    val handler = Handler()
                    val update: Runnable = BannerSwipeUpdate(this)
                    val swipeTimer = Timer()
                    // Cancelling the earlier timer stops a second reply from leaving two timers
                    // running, which would advance the pager twice every three seconds.
                    homeFragment.bannerTimer?.cancel()
                    homeFragment.bannerTimer = swipeTimer
                    // First run after 3000 ms, then every 3000 ms on the timer's own thread, so
                    // the task only posts the update to the Handler created above, which is bound
                    // to the calling thread's looper.
                    swipeTimer.schedule(
                        BannerSwipeTask(
                            handler,
                            update
                        ), 3000, 3000
                    )

                    // Pager listener over indicator
                    homeFragment.viewPagerIndicator.setOnPageChangeListener(BannerPageChangeListener(this))
                    UrlClass.homeFragmentFlag = 1
                }
            } else {
                // A status other than 1 shows the server's message, but only while the fragment is
                // visible.
                if (homeFragment.isVisible) {
                    CustomUtil().showAlertOkDialog(homeFragment.activity!!, jsonObject.getString("message"))

                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Network failures are ignored, leaving the banner area as it was.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
}
