/*
 * Loads the signed-in user's transaction history from the server and lists it, with a shimmer
 * placeholder while loading and pull-to-refresh. onViewCreated binds the views and starts the
 * shimmer. loadData runs from there if the fragment is already marked visible, or later from
 * setUserVisibleHint. getTransactions sends the stored user id. On status 1 it rebuilds
 * historyList and installs a new TransactionAdapter. Any other status shows the default text and
 * the server's message, and a network failure shows a no-internet alert.
 */
package com.galdavo.passbook.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galdavo.R
import com.galdavo.home.model.WRequestModel
import com.galdavo.network.RetrofitClient
import com.galdavo.passbook.adapter.TransactionAdapter
import com.galdavo.passbook.model.TransactionModel
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.JsonElement
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllTransactionFragment : Fragment() {
    lateinit var rcvTransactions: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var shimmerViewContainer: ShimmerFrameLayout
    lateinit var progressDialog: ProgressDialog
    lateinit var historyList: ArrayList<TransactionModel>
    val pointsz = 1000
    private lateinit var sharedPreferences: CustomSharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
): View? {
// Inflate the layout for this fragment
        val view=inflater.inflate(R.layout.fragment_all_transaction, container, false)
        // sharedPreferences is set here, before onViewCreated, so that getTransactions can read
        // the user id. This needs an attached activity, or the !! throws.
        sharedPreferences= CustomSharedPreferences(activity!!)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcvTransactions = view.findViewById(R.id.rcv_transactions)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        shimmerViewContainer.visibility = View.VISIBLE
        shimmerViewContainer.startShimmerAnimation()

        // If the fragment isn't marked visible yet, loading waits until setUserVisibleHint reports
        // that it is.
        if (userVisibleHint)
            loadData()

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // isVisible stays false until the view is attached. This keeps a visibility hint that
        // arrives early from reaching loadData before the lateinit views are set. loadData can
        // still run more than once, and each run sends a new request.
        if (isVisibleToUser && isVisible)
            loadData()
    }

    private fun loadData() {
        // Each loadData call replaces the refresh listener, so only one listener is ever attached.
        swipeRefreshLayout.setOnRefreshListener {
            historyList = ArrayList()
            getTransactions()
        }
        getTransactions()
    }

    private fun getTransactions() {
        val apiService = RetrofitClient().getAPIClient()
        val requestModel = WRequestModel()
        requestModel.loginid = sharedPreferences.getUserId()
        val call = apiService.getUserTransactionsHistory(requestModel)
        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                try {
                    // When body() is null, toString() gives "null". JSONObject then throws
                    // JSONException, which the catch below handles.
                    val responseObject = JSONObject(response.body().toString())

                    Log.e("Transaction", response.toString())
                    // A missing "status" key also throws JSONException, so it ends up in the same
                    // catch.
                    if (responseObject.getInt("status") == 1) {
                        historyList = ArrayList()
                        val detailsArr: JSONArray = responseObject.getJSONArray("details")
                        // Each entry must have all six keys read below. One missing key sends the
                        // whole response to the catch, and none of the list is shown.
                        for (i in 0 until detailsArr.length()) {
                            val objects = detailsArr.getJSONObject(i)
                            val transactionModel = TransactionModel()
                            transactionModel.oldBal = objects.getInt("OldBal")
                            transactionModel.curBal = objects.getInt("CurBal")
                            transactionModel.amount = objects.getString("amount")
                            transactionModel.date = objects.getString("Date")
                            transactionModel.remark = objects.getString("Remark")
                            transactionModel.type = objects.getString("type")
                            historyList.add(transactionModel)
                        }

                        // The result is applied only while the fragment is visible and attached.
                        // Otherwise the parsed list is kept but the shimmer keeps running.
                        if (isVisible) {
                            if (activity != null) {
                                // Each response gets a new adapter and layout manager, which
                                // replace the current ones instead of updating them.
                                val walletHistoryAdapter =
                                    TransactionAdapter(activity!!, historyList)
                                val layoutManager = LinearLayoutManager(activity!!)
                                layoutManager.orientation = RecyclerView.VERTICAL
                                rcvTransactions.layoutManager = layoutManager
                                rcvTransactions.adapter = walletHistoryAdapter
                                swipeRefreshLayout.isRefreshing = false
                                shimmerViewContainer.visibility = View.GONE
                                shimmerViewContainer.stopShimmerAnimation()
                                rcvTransactions.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // Any status other than 1 is treated as an error, and the server's
                        // "message" is shown in an alert.
                        if (isVisible) {
                            swipeRefreshLayout.isRefreshing = false
                            shimmerViewContainer.visibility = View.GONE
                            shimmerViewContainer.stopShimmerAnimation()
                            rcvTransactions.visibility = View.GONE
                            view!!.findViewById<TextView>(R.id.txt_default).visibility = View.VISIBLE
                            CustomUtil().showAlertOkDialog(
                                activity!!,
                                responseObject.getString("message")
                            )

                        }
                    }
                } catch (e: JSONException) {
                    // On a parse failure the loading state ends and the default text appears, if
                    // the view still exists. The list keeps whatever visibility it had.
                    e.printStackTrace()
                    swipeRefreshLayout.isRefreshing = false
                    shimmerViewContainer.visibility = View.GONE
                    shimmerViewContainer.stopShimmerAnimation()
                    view?.findViewById<TextView>(R.id.txt_default)?.visibility = View.VISIBLE

                }
            }

            // The loading state ends even when the fragment is hidden. The alert is shown only
            // when the fragment is visible, because it needs the activity.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                swipeRefreshLayout.isRefreshing = false
                shimmerViewContainer.visibility = View.GONE
                shimmerViewContainer.stopShimmerAnimation()
                if (isVisible) {
                    CustomUtil().showAlertOkDialog(activity!!, getString(R.string.no_internet))
                }
            }
        })



    }
}
