/*
 * When a Volley request fails, cancels the given progress dialog and shows a long toast asking the
 * user to check the internet connection.
 */
package com.galdavo.recharge

import android.app.ProgressDialog
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError

internal class RechargesPlansErrorListener(private val activity: RechargeActivity, private val progressDialog: ProgressDialog) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError?) {
        progressDialog.cancel()
        Toast.makeText(activity, "Check your Internet Connection", Toast.LENGTH_LONG).show()
    }
}
