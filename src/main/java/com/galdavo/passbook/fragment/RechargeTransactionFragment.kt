/*
 * Loads the current user's recharge history from the server and shows it in a vertical list. A
 * request is made when the fragment's view is created while it is marked visible, or when it later
 * becomes visible. The POST sends the login id as a form field. A status "1" reply is parsed item
 * by item into RechargeModelSetter objects, and the list adapter is rebuilt while the fragment is
 * visible. A status "0" reply shows a "No Data Found" toast. Request errors and malformed replies
 * are ignored.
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

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.recharge.RechargeListAdapter
import com.galdavo.recharge.RechargeModelSetter
import com.galdavo.utils.VolleySingleton

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class RechargeTransactionFragment : Fragment() {
    internal lateinit var rechargelist: RecyclerView
    internal lateinit var rechargeListAdapter: RechargeListAdapter
    /**
     * Reused across loads; only a status "1" reply clears it before refilling.
     */
    internal var productArrayList: ArrayList<RechargeModelSetter> = ArrayList<RechargeModelSetter>()
    /**
     * Fixed when the fragment is constructed, from UrlClass.url at that moment.
     */
    internal var url = UrlClass.url + "/Account/RchTxn"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recharge_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeviceLoginStatus.getLoginStatus(activity)
        rechargelist = view.findViewById(R.id.rechargelist)
        // Covers the case where the page was already visible before its view existed, so
        // setUserVisibleHint could not load it yet.
        if (userVisibleHint) {
            DeviceLoginStatus.getLoginStatus(activity)
            loadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // There is no isResumed check, so this may fire before onViewCreated; the request then
        // goes out only if a context exists, and the list view is touched only when isVisible.
        if (userVisibleHint && isVisibleToUser) {
            DeviceLoginStatus.getLoginStatus(activity)
            loadData()
        }
    }

    private fun loadData() {
        DeviceLoginStatus.getLoginStatus(activity)
        getRechargesList()
    }

    private fun getRechargesList() {
        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener<String> { response ->
                    val objResponse: JSONObject
                    try {
                        objResponse = JSONObject(response)
                        val status = objResponse.getString("status")
                        Log.d("statusz", status)
                        if (status == "0") {
                            // Only shown while attached; the existing rows stay as they were.
                            context?.let { Toast.makeText(it, "No Data Found", Toast.LENGTH_SHORT).show() }
                        } else if (status == "1") {
                            val jsonArray = objResponse.getJSONArray("details")
                            productArrayList.clear()
                            // Each element is parsed on its own, so a missing field skips only
                            // that item and the rest are still added.
                            for (i in 0 until jsonArray.length()) {
                                try {
                                    val jsonObject = jsonArray.getJSONObject(i)
                                    val modelSetter = RechargeModelSetter()
                                    modelSetter.userids = jsonObject.getString("userid")
                                    modelSetter.amounts = jsonObject.getString("amount")
                                    modelSetter.categorys = jsonObject.getString("category")
                                    modelSetter.circleCodes = jsonObject.getString("circleCode")
                                    modelSetter.operatorNames = jsonObject.getString("operatorName")
                                    modelSetter.rchDate = jsonObject.getString("rchDate")
                                    modelSetter.status = jsonObject.getString("status")
                                    modelSetter.mobiles = jsonObject.getString("mobile")
                                    productArrayList.add(modelSetter)

                                    // The adapter is rebuilt after each appended item; with three
                                    // items it is set three times, and the last pass shows all
                                    // three rows.
                                    if (isVisible) {
                                        rechargeListAdapter = RechargeListAdapter(context!!, productArrayList)
                                        val layoutManager = LinearLayoutManager(context)
                                        layoutManager.orientation = RecyclerView.VERTICAL
                                        rechargelist.layoutManager = layoutManager
                                        // Clearing the adapter first makes the RecyclerView drop
                                        // views bound to the previous adapter before the new one
                                        // is attached.
                                        rechargelist.adapter = null
                                        rechargelist.adapter = rechargeListAdapter
                                        rechargeListAdapter.notifyDataSetChanged()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }

                        }
                    } catch (e: JSONException) {
                    }
                },
                Response.ErrorListener { }
        ) {
            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            // The only form field sent is the login id, under the key userid.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["userid"] = UrlClass.loginid
                return params
            }
        }
        // Before the page is attached there is no context; onViewCreated loads it once attached.
        VolleySingleton.getInstance(context ?: return).requestQueue.add(stringRequest)
    }
}
