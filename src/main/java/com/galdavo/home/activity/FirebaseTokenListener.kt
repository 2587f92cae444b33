/*
 * Takes a Firebase instance ID result and stores its token in the static UrlClass.firebasetoken.
 * Both details callbacks compare this value against the server's deviceToken.
 */
package com.galdavo.home.activity

import android.util.Log
import com.galdavo.UrlClass
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

internal object FirebaseTokenListener : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult) {
        val newToken = result.token
        UrlClass.firebasetoken = newToken
        Log.e("KOTLINtoken", UrlClass.firebasetoken!!)
    }
}
