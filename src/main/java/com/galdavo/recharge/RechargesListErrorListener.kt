/*
 * A Volley error listener that does nothing when a request fails.
 */
package com.galdavo.recharge

import com.android.volley.Response
import com.android.volley.VolleyError

internal object RechargesListErrorListener : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError?) {
    }
}
