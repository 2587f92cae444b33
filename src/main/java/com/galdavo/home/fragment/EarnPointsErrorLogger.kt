/*
 * Logs a failed Volley request at debug level under the tag "data", with its message and string
 * form.
 */
package com.galdavo.home.fragment

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

object EarnPointsErrorLogger: Response.ErrorListener{
    override fun onErrorResponse(e: VolleyError?) {
        Log.d("data", e!!.message + " and " + e.toString())
    }
}
