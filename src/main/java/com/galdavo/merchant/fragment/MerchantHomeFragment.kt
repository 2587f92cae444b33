/*
 * Shows a merchant home screen with a wallet balance, a two-column grid of merchant categories and
 * a banner pager that advances on its own. onCreateView inflates the layout and builds the
 * preferences helper. onViewCreated binds the views and starts three asynchronous Retrofit
 * requests, and onResume asks for the balance again. Each callback parses the body as JSON and
 * acts only when status is 1, touching views only while the fragment is visible; any other status
 * shows the server's message in a dialog while attached. The banner timer is kept in a field so
 * onDestroyView can cancel it.
 */
package com.galdavo.merchant.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galdavo.R
import com.galdavo.home.adapter.BannerPagerAdapter
import com.galdavo.home.model.OfferCategory
import com.galdavo.home.model.WRequestModel
import com.galdavo.merchant.adapter.MerchantCategoryAdapter
import com.galdavo.network.RetrofitClient
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.mellatix.home.model.BannerProductModel
import com.google.gson.JsonElement
import com.viewpagerindicator.CirclePageIndicator
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MerchantHomeFragment : Fragment() {

    /**
     * Count of banner pages, set when the banner response arrives; the auto-advance runnable wraps
     * currentPage back to 0 when it reaches this value.
     */
    var NUM_PAGES = 0
    /**
     * Page the next timer tick will show, moved forward by the timer and overwritten by user
     * swipes through the indicator listener.
     */
    var currentPage = 0
    lateinit var categoryList: ArrayList<OfferCategory>
    lateinit var bannerOffers: ArrayList<BannerProductModel>
    lateinit var viewPagerIndicator: CirclePageIndicator
    lateinit var rcvOffers: RecyclerView
    lateinit var vpHome: ViewPager
    lateinit var txt_currency_amount: TextView
    lateinit var rcv_offers: RecyclerView
    lateinit var shimmerViewContainer: ShimmerFrameLayout

    /**
     * Supplies the user id sent with each balance request.
     */
    private lateinit var sharedPreferences: CustomSharedPreferences
    /** Advances the banners of the current view; cancelled when that view is destroyed. */
    private var swipeTimer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.merchant_home_page, container, false)
        // Built here so it exists before onViewCreated and onResume call getCurrentBalance.
        sharedPreferences = CustomSharedPreferences(requireActivity())
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vpHome = view.findViewById(R.id.vp_home)
        viewPagerIndicator = view.findViewById(R.id.view_pager_indicator)
        rcvOffers = view.findViewById(R.id.rcv_offers)
        txt_currency_amount = view.findViewById(R.id.txt_currency_amount)
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        rcv_offers = view.findViewById(R.id.rcv_offers)


        // The three requests run concurrently, so their callbacks may arrive in any order, or
        // after the view is gone, which is why each checks isVisible before touching views.
        loadAllCategories()
        loadBannerFeatured()
        bannerOffers = ArrayList()

        // On first display the balance is requested twice, here and again from onResume, which
        // runs after this method.
        getCurrentBalance()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away; otherwise the timer would keep posting page changes
        // to the pager of a destroyed view.
        swipeTimer?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance each time the fragment returns to the foreground.
        getCurrentBalance()
    }

    private fun getCurrentBalance() {
        val requestModel = WRequestModel()
        requestModel.loginid = sharedPreferences.getUserId()
        RetrofitClient().getAPIClient()
            .getWalletBalance(requestModel).enqueue(object : Callback<JsonElement> {
                override fun onResponse(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>
                ) {
                    try {
                        // A missing body becomes the text "null", which JSONObject rejects with a
                        // JSONException, caught below.
                        val jsonObject = JSONObject(response.body().toString())
                        if (jsonObject.getInt("status") == 1) {
                            if (isVisible) {
                                // With a currency_code of "USD" and a wallet_balance of "120.50"
                                // the label reads "USD 120.50".
                                val balance = getString(R.string.currency_code) + " " + jsonObject.getString("wallet_balance")
                                txt_currency_amount.text = balance
                            }
                        } else {
                            // Any status other than 1 shows the server's message in a dialog, while the
                            // fragment is attached.
                            var util = CustomUtil()
                            util.showAlertOkDialog(
                                activity ?: return,
                                jsonObject.getString("message")
                            )
                        }
                    } catch (e: JSONException) {
                        // Also catches getInt or getString failing on a missing key, leaving the
                        // screen unchanged.
                        e.printStackTrace()
                    }

                }

                override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
            })
    }

    private fun loadAllCategories() {
        // A fresh list on each call keeps categories from piling up when the method runs again.
        categoryList = ArrayList()

        RetrofitClient().getAPIClient()
            .getMerchantCategories().enqueue(object : Callback<JsonElement> {
                override fun onResponse(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>
                ) {

                    try {
                        val jsonObject = JSONObject(response.body().toString())
                        if (jsonObject.getInt("status") == 1) {
                            val details = jsonObject.getJSONArray("details")
                            // For an empty details array the range 0..-1 is empty, so an empty
                            // grid is shown and the shimmer is still hidden.
                            for (i in 0..details.length() - 1) {
                                val model = details.getJSONObject(i)

                                var offerCategory = OfferCategory()
                                // The numeric id is stored as text, so 7 becomes "7".
                                offerCategory.categoryId = model.getInt("idno").toString()
                                offerCategory.categoryTitle = model.getString("categoryName")
                                // No separator is added, so the icon path from the server has to
                                // bring its own leading slash.
                                offerCategory.categoryImageUrl = "https://merchant-portal.example" + model.getString("iconpath")

                                categoryList.add(offerCategory)
                            }

                            // The list is filled even when the fragment is not visible, but the
                            // adapter is only attached while it is.
                            if (isVisible) {
                                var categoryAdapter = MerchantCategoryAdapter(
                                    requireActivity(),
                                    categoryList
                                )
                                var categoryLayoutManager =
                                    GridLayoutManager(requireActivity(), 2)
                                categoryLayoutManager.orientation = RecyclerView.VERTICAL
                                rcv_offers.layoutManager = categoryLayoutManager
                                rcv_offers.adapter = categoryAdapter

                                // The loading placeholder is stopped and hidden only after the
                                // grid has its adapter, then the grid is revealed in its place.
                                shimmerViewContainer.stopShimmerAnimation()
                                shimmerViewContainer.visibility = View.GONE
                                rcv_offers.visibility = View.VISIBLE
                            }

                        } else {
                            var util = CustomUtil()
                            util.showAlertOkDialog(
                                activity ?: return,
                                jsonObject.getString("message")
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                }
            })
    }

    private fun loadBannerFeatured() {
        var callBannerImages: Call<JsonElement>
        callBannerImages = RetrofitClient().getAPIClient().getBannerImages()
        // A new list is made before the request is sent, so the callback fills an empty list.
        bannerOffers = ArrayList()

        callBannerImages.enqueue(object : Callback<JsonElement> {
            override fun onResponse(
                call: Call<JsonElement>,
                response: Response<JsonElement>
            ) {

                try {
                    val jsonObject = JSONObject(response.body().toString())
                    if (jsonObject.getInt("status") == 1) {
                        val details = jsonObject.getJSONArray("details")
                        for (i in 0..details.length() - 1) {
                            val model = details.getJSONObject(i)

                            var bannerImage = BannerProductModel()
                            bannerImage.id = model.getInt("id").toString()
                            // The banner path is joined to the same fixed host as category icons,
                            // with no separator in between.
                            bannerImage.image = "https://merchant-portal.example" + model.getString("path")
                            bannerImage.name = model.getString("name")

                            bannerOffers.add(bannerImage)
                        }

                        if (isVisible) {
                            var bannerPagerAdapter: BannerPagerAdapter =
                                BannerPagerAdapter(requireActivity(), bannerOffers)

                            vpHome.setAdapter(bannerPagerAdapter)
                            viewPagerIndicator.setViewPager(vpHome)

                            // The indicator radius is 5 dp turned into pixels; at a density of 2.0
                            // it is 10 px.
                            val density = resources.displayMetrics.density
                            viewPagerIndicator.radius = 5 * density

                            // Set before the timer starts so the first tick already knows where to
                            // wrap.
                            NUM_PAGES = bannerOffers.size
                            // Auto start of viewpager
                            val handler = android.os.Handler()
                            // Post-increment shows the current value and then moves on: with 3
                            // banners the ticks show pages 0, 1, 2, then currentPage equals 3 and
                            // is reset to 0. With no banners, currentPage stays 0 and each tick
                            // asks for page 0.
                            val Update = Runnable {
                                if (currentPage == NUM_PAGES) {
                                    currentPage = 0
                                }
                                vpHome.setCurrentItem(currentPage++, true)

                            }
                            // The timer thread never touches the pager itself; each tick posts
                            // Update to a handler created on this callback's thread, so page
                            // changes run there. The first tick comes after 3000 ms and then every
                            // 3000 ms.
                            var swipeTimer = Timer()
                            // Kept in the field so onDestroyView can cancel it.
                            this@MerchantHomeFragment.swipeTimer = swipeTimer
                            swipeTimer.schedule(object : TimerTask() {
                                override fun run() {
                                    handler.post(Update)
                                }
                            }, 3000, 3000)

                            // Pager listener over indicator
                            viewPagerIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                                override fun onPageSelected(position: Int) {
                                    // A swipe by the user records the selected page here, and the
                                    // timer reads currentPage on its next tick.
                                    currentPage = position
                                }

                                override fun onPageScrolled(
                                    pos: Int,
                                    arg1: Float,
                                    arg2: Int
                                ) {
                                }

                                override fun onPageScrollStateChanged(pos: Int) {
                                }
                            })
                        }

                    } else {
                        // Same handling as the other requests: a non-1 status shows the server's
                        // message only while an activity is attached.
                        var util = CustomUtil()
                        util.showAlertOkDialog(
                            activity ?: return,
                            jsonObject.getString("message")
                        )
                    }
                } catch (e: JSONException) {
                    // A malformed entry stops the loop, and the pager and timer are then never set
                    // up.
                    e.printStackTrace()
                }

            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            }
        })


    }
}
