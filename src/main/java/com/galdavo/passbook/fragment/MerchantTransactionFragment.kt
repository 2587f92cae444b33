/*
 * Loads the logged-in user's merchant transactions and shows them in a list. When the view is
 * created, or when the page becomes visible, it checks login status and posts the login id to the
 * merchant transaction endpoint through the shared Volley queue. A status of "0" shows a "No Data
 * Found" toast. A status of "1" refills merchantlist from the "message" array and, while the
 * fragment is visible, sets a new MerchantListAdapter over that list. Network errors and an
 * unparseable response are ignored with no message to the user.
 */
package com.galdavo.passbook.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.passbook.model.MerchantTransactionModule
import com.galdavo.utils.VolleySingleton
import org.json.JSONException
import org.json.JSONObject

class MerchantTransactionFragment : Fragment() {

    /**
     * Assigned in onViewCreated; the response handler only touches it when isVisible is true,
     * which needs the view to exist.
     */
    internal lateinit var merchantlistrcv: RecyclerView
    internal lateinit var merchantListAdapter: MerchantListAdapter

    /**
     * Path only; it is appended to UrlClass.url to form the request URL.
     */
    private val merchant_url = "/account/MerchantTxn"

    /**
     * The same list instance is given to each new adapter and is refilled on every successful
     * response.
     */
    internal var merchantlist: ArrayList<MerchantTransactionModule> = ArrayList()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_merchant_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeviceLoginStatus.getLoginStatus(activity)
        merchantlistrcv = view.findViewById(R.id.merchant_list_rcv)

        // Covers a page that is already visible when its view is created, because
        // setUserVisibleHint may have run before the view existed.
        if (userVisibleHint) {
            DeviceLoginStatus.getLoginStatus(activity)
            loadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // After super has stored the flag, userVisibleHint equals isVisibleToUser, so this runs
        // only when the page turns visible.
        if (userVisibleHint && isVisibleToUser) {
            DeviceLoginStatus.getLoginStatus(activity)
            loadData()
        }
    }

    private fun loadData() {
        getMerchantTransactions()
    }

    private fun getMerchantTransactions() {
        val stringRequest = object : StringRequest(Request.Method.POST, UrlClass.url + merchant_url, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                Log.e("merchant response", jsonObject.toString())
                val status = jsonObject.getString("status")
                // Status is compared as a string; any value other than "0" or "1" does nothing.
                if (status == "0") {

                    context?.let { Toast.makeText(it, "No Data Found", Toast.LENGTH_SHORT).show() }
                } else if (status == "1") {
                    val jsonArray = jsonObject.getJSONArray("message")

                    // Clearing first means a reload replaces the rows instead of adding to them.
                    merchantlist.clear()
                    for (i in 0 until jsonArray.length()) {
                        // Each item has its own try block. If an item lacks one of the six keys,
                        // getString throws before the item is added, so only that item is skipped.
                        try {
                            val transactionDetailObj = jsonArray.getJSONObject(i)
                            val transaction = MerchantTransactionModule()
                            transaction.oldBal = transactionDetailObj.getString("OldBal")
                            transaction.curBal = transactionDetailObj.getString("CurBal")
                            transaction.amount = transactionDetailObj.getString("amount")
                            transaction.date = transactionDetailObj.getString("Date")
                            transaction.remark = transactionDetailObj.getString("Remark")
                            transaction.type = transactionDetailObj.getString("type")



                            merchantlist.add(transaction)

                            // The adapter is rebuilt after every added item. For three items,
                            // three adapters are set, and the last one shows all three. If the
                            // page is not visible, the list still fills, but nothing is shown
                            // until a later load.
                            if (isVisible) {
                                merchantListAdapter = MerchantListAdapter(context!!, merchantlist)
                                val layoutManager = LinearLayoutManager(context)
                                layoutManager.orientation = RecyclerView.VERTICAL
                                merchantlistrcv.layoutManager = layoutManager
                                merchantlistrcv.adapter = null
                                merchantlistrcv.adapter = merchantListAdapter
                                merchantListAdapter.notifyDataSetChanged()
                            }


                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            } catch (e: JSONException) {
            }
        }, Response.ErrorListener { }) {
            // The form body has a single field, userid, which Volley URL-encodes.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map = HashMap<String, String>()
                map["userid"] = UrlClass.loginid
                return map
            }

            // This content type matches the form-encoded body that Volley builds from getParams.
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }
        // Before the page is attached there is no context; onViewCreated loads it once attached.
        VolleySingleton.getInstance(context ?: return).requestQueue.add(stringRequest)
    }
}
