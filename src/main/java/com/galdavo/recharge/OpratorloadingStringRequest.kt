/*
 * A Volley string request whose URL-encoded form body carries only the mobile number; the
 * listeners passed in handle the reply.
 */
package com.galdavo.recharge

import android.app.ProgressDialog
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

internal class OpratorloadingStringRequest(private val activity: RechargeActivity, private val mobile: CharSequence, private val progressDialog: ProgressDialog, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val hashMap = HashMap<String, String>()
        // The CharSequence is read only when Volley builds the body, so later changes to a mutable
        // sequence would be sent.
        hashMap["mobile"] = mobile.toString()
        return hashMap
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
