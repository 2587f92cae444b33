/*
 * A Volley request that posts the mobile number, operator name and circle code as URL-encoded form
 * fields and logs them. Replies go to the listeners passed in.
 */
package com.galdavo.recharge

import android.app.ProgressDialog
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

internal class RechargesPlansStringRequest(private val activity: RechargeActivity, private val stredt_mobile_number: String, private val strtxt_operator: String, private val strtxt_circle: String, private val progressDialog: ProgressDialog, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    /**
     * Each call builds a new map from strings fixed at construction, so every body built for this
     * request carries the same values.
     */
    override fun getParams(): MutableMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["mobile"] = stredt_mobile_number
        hashMap["operatorName"] = strtxt_operator
        hashMap["circleCode"] = strtxt_circle
        Log.d("rechargeplns", hashMap.toString())
        return hashMap
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
