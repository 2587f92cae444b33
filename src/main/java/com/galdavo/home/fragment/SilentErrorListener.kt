/*
 * Volley error listener that drops every error without logging it or retrying.
 */
package com.galdavo.home.fragment

import com.android.volley.Response
import com.android.volley.VolleyError

object SilentErrorListener: Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {}
}
