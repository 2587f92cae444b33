/*
 * Handles the Retrofit reply to a merchant details request. It parses the JSON body, copies the
 * details into HomeActivity.userModel and the activity's fields, mirrors email, mobile and lock
 * code into the static UrlClass fields, and then updates the availability switch, name, picture
 * and PDC menu item. Every check reads values only after they have been copied into the activity.
 * The token check compares against UrlClass.firebasetoken, so it reflects whatever
 * FirebaseTokenListener stored before this reply arrived. The failure path, the non-1 status path
 * and the JSONException path each close HomeActivity.progressDialog.
 */
package com.galdavo.home.activity

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.galdavo.R
import com.galdavo.UrlClass
import com.google.gson.JsonElement
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * homeActivity is internal so that SecureAppClickListener can start Screenlock and finish the
 * activity through this callback.
 */
class MerchantDetailsCallback(internal val homeActivity: HomeActivity) : Callback<JsonElement> {

    /**
     * A failed or unconvertible call only closes the progress dialog and shows the user no
     * message.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        homeActivity.progressDialog.cancel()
    }

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        try {
            // The Gson tree is turned back into text and re-parsed with org.json. A missing or
            // non-numeric status throws JSONException, which is handled at the end.
            val jsonObject = JSONObject(response.body().toString())
            val status = jsonObject.getInt("status")
            if (status == 1) {
                homeActivity.progressDialog.cancel()
                // getString throws if any of these keys is absent. Fields assigned before that key
                // stay set, but no view is updated.
                val details = jsonObject.getJSONObject("details")
                homeActivity.userModel.name = details.getString("name")
                homeActivity.userModel.imgPath = details.getString("ImgPath")
                homeActivity.userModel.pDCId = details.getString("PDCId")
                homeActivity.userModel.email = details.getString("email")
                homeActivity.mobilefrlinkid = details.getString("mobile")
                homeActivity.deviceToken = details.getString("deviceToken")
                homeActivity.lockCode = details.getString("lockCode")
                homeActivity.blkStatus = details.getString("blkStatus")
                homeActivity.brhBlkStatus = details.getString("brhBlkStatus")
                homeActivity.mAvailability = details.getString("mAvailability")

                // Only the exact text "True" counts as blocked. A blocked Btm ID takes precedence,
                // so the Brh dialog appears only when blkStatus is not "True". The update
                // continues behind either dialog.
                if (homeActivity.blkStatus == "True") {
                    homeActivity.DialogForBlockedID("Btm ID")

                } else if (homeActivity.brhBlkStatus == "True") {
                    homeActivity.DialogForBlockedID("Brh ID")

                }

                UrlClass.useremailid = homeActivity.userModel.email
                UrlClass.usermobile = homeActivity.mobilefrlinkid
                UrlClass.lockcode = homeActivity.lockCode
                // Any value other than exactly "Open", such as "open" or an empty string, shows
                // the shop as closed.
                if (homeActivity.mAvailability == "Open") {
                    homeActivity.changestatus.isChecked = true
                    homeActivity.statusofshop.text = "Available : Open"
                } else {
                    homeActivity.changestatus.isChecked = false
                    homeActivity.statusofshop.text = "Available : Closed"
                }
                // "0" means no lock code is set. Because the prompt cannot be cancelled, its OK
                // button is the only way out. Passing this callback lets SecureAppClickListener
                // reach homeActivity through it.
                if (homeActivity.lockCode == "0") {
                    Toast.makeText(homeActivity, "Please Secure App with 4 digit code", Toast.LENGTH_LONG).show()

                    val builder = AlertDialog.Builder(homeActivity, R.style.AlertDialogCustom)
                    builder.setMessage("Please Secure App with 4 digit code")
                    builder.setPositiveButton(
                            homeActivity.getString(R.string.ok), SecureAppClickListener(this))
                    builder.setCancelable(false)
                    builder.show()
                }
                if (homeActivity.deviceToken == "") {
                    homeActivity.updatetoken()
                }
                // A local firebasetoken that differs from the server value, or is still null, also
                // makes HomeActivity push the token again.
                if (homeActivity.deviceToken != UrlClass.firebasetoken) {
                    homeActivity.updatetoken()
                }

                homeActivity.txtName.text = homeActivity.userModel.name
                // An empty ImgPath falls back to the launcher icon. Otherwise ImgPath is appended
                // directly to UrlClass.url with no separator added.
                if (homeActivity.userModel.imgPath == "") {
                    Picasso.with(homeActivity).load(R.mipmap.ic_launcher).into(homeActivity.profilePic)
                } else {
                    // Memory and network caches are both bypassed, so a replaced picture on the
                    // server shows on the next load. The image is cropped to 100x100, with
                    // profile_icon shown while it loads.
                    Picasso.with(homeActivity).load(UrlClass.url + homeActivity.userModel.imgPath).resize(100, 100).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.profile_icon).into(homeActivity.profilePic)

                }
                Log.d("userModelImgPath", homeActivity.userModel.pDCId)
                // With a PDC Id, only merchant accounts hide the link menu item and show the Id.
                // Without one, the item is made visible for every account type.
                if (homeActivity.userModel.pDCId != "") {
                    if (homeActivity.sharedPreferences.accountType == "merchant") {
                        homeActivity.navigation_merchantpdc_id.isVisible = false
                        homeActivity.pdcid.text = "Linked PDC Id : " + homeActivity.userModel.pDCId
                        UrlClass.PDCID = homeActivity.userModel.pDCId

                    }
                } else {

                    homeActivity.navigation_merchantpdc_id.isVisible = true

                }
                homeActivity.progressDialog.cancel()

            } else {
                homeActivity.progressDialog.cancel()
                Toast.makeText(homeActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            homeActivity.progressDialog.cancel()
            e.printStackTrace()
        }
    }
}
