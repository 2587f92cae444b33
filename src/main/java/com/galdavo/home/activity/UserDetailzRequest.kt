/*
 * Volley string request that sends the given referid as the form field loginid, encoded as UTF-8
 * form data. The method, URL and listeners are supplied by the caller.
 */
package com.galdavo.home.activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class UserDetailzRequest(private val homeActivity: HomeActivity, private val referid: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    /**
     * Volley uses this map as the body only for POST and PUT requests, so with GET the loginid
     * field is not sent.
     */
    override fun getParams(): Map<String, String> {
        val map = HashMap<String, String>()

        map["loginid"] = referid
        return map
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
