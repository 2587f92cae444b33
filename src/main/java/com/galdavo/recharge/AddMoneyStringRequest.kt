/*
 * Builds a URL-encoded Volley request that reports a gateway payment. The login id and the pending
 * amount come from shared UrlClass state, and the transaction id comes from the constructor.
 */
package com.galdavo.recharge

import android.app.Activity
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.galdavo.UrlClass
import java.util.HashMap

internal class AddMoneyStringRequest(private val activity: Activity, private val paymentid: String, private val Payflag: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    /**
     * Volley calls this when it builds the body, and each call makes a new map. The UrlClass
     * values are therefore read at send time, not when the request is constructed.
     */
    override fun getParams(): MutableMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["loginId"] = UrlClass.loginid
        hashMap["Amount"] = UrlClass.rechargependingamt
        hashMap["txnId"] = paymentid
        hashMap["txnRef"] = "NA"
        hashMap["status"] = "success"
        hashMap["payFrom"] = UrlClass.loginid
        hashMap["payTo"] = "Razorpay"
        hashMap["Type"] = "Gateway"
        Log.d("addparams", hashMap.toString())
        return hashMap
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
