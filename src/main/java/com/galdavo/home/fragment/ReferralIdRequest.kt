/*
 * Volley string request that sends the given text as the sponcer field and the user id from shared
 * preferences in a form-encoded body.
 */
package com.galdavo.home.fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

class ReferralIdRequest(private val fragment: HomeFragment, private val text: String, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {
    /**
     * Field names go out exactly as written here, so this sends lower-case loginid while
     * EarnPointsRequest sends Loginid.
     */
    override fun getParams(): MutableMap<String, String?> = HashMap<String, String?>().apply {
        put("sponcer",text)
        put("loginid", fragment.sharedPreferences.userId)
    }

    override fun getBodyContentType(): String = "application/x-www-form-urlencoded; charset=UTF-8"

}
