/*
 * Volley string request whose form-encoded body carries three fields: the user id from the
 * fragment's shared preferences, the given amount as text and a fixed app type.
 */
package com.galdavo.home.fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

class EarnPointsRequest(private val fragment: HomeFragment, private val amount: Int, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {
    /**
     * Volley calls this while it builds the body, so the user id is read at send time, not when
     * the request is created.
     */
    override fun getParams(): MutableMap<String, String?> = HashMap<String, String?>().apply {
        put("Loginid", fragment.sharedPreferences.userId)
        put("Point", amount.toString())
        put("apptype", "galdavo")
    }

    override fun getBodyContentType(): String = "application/x-www-form-urlencoded; charset=UTF-8"

}
