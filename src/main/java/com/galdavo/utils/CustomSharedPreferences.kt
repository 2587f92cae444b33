/*
 * Wraps one private preferences file, named by AppConstants.SHARED_PREFS, as typed properties for
 * login state and user profile fields, plus setters for fee rates and a points total. Each getter
 * reads straight from SharedPreferences with a default of false or an empty string, so the object
 * caches nothing. Each setter opens an editor, stores one value and applies it. The getX/setX
 * functions forward to the properties, so Java and Kotlin callers reach the same keys.
 */
package com.galdavo.utils

import android.content.Context
import android.content.SharedPreferences

class CustomSharedPreferences(val context: Context) {
    private val sharedPreferences: SharedPreferences
    /**
     * Starts null and is replaced by a fresh editor on every property write, so it only holds the
     * editor of the latest write.
     */
    private var editor: SharedPreferences.Editor? = null

    /**
     * MODE_PRIVATE limits the file to this app; every getter and setter below uses this instance.
     */
    init {
        sharedPreferences = context.getSharedPreferences(
            AppConstants.SHARED_PREFS,
            Context.MODE_PRIVATE
        )
    }

    /**
     * These strings are the on-disk keys; renaming one, including the spelling userEmaill, would
     * leave existing stored values under the old key.
     */
    private val isLoginKey = "isLogin"
    private val profilePicKey = "profilePic"
    private val userIdKey = "userId"
    private val userNameKey = "userName"
    private val userMobileNoKey = "userMobile"
    private val userEmailIdKey = "userEmaill"

    private val linkedbyKey = "linkedby"
    private val accountTypeKey = "accountType"

    /**
     * Java accessor names getIsLogin/setIsLogin are the functions below; Kotlin would otherwise
     * generate isLogin/setLogin.
     */
    @get:JvmName("isLogin")
    @set:JvmName("isLogin")
    var isLogin: Boolean
        get() = sharedPreferences.getBoolean(isLoginKey, false)
        set(value) {
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // following read of isLogin already sees the new value.
            editor = sharedPreferences.edit()
            editor!!.putBoolean(isLoginKey, value)
            editor!!.apply()
        }
    /**
     * The "" default plus !! makes a missing key read as an empty string, never null; before any
     * setUserId call, userId returns "".
     */
    @get:JvmName("userId") @set:JvmName("userId")
    var userId: String
        get() = sharedPreferences.getString(
            userIdKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(userIdKey, value)
            editor!!.apply()
        }

    @get:JvmName("accountType") @set:JvmName("accountType")
    var accountType: String
        get() = sharedPreferences.getString(
            accountTypeKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(accountTypeKey, value)
            editor!!.apply()
        }
    @get:JvmName("getlinkedby")
    @set:JvmName("setlinkedby")
    var linkedby: String
        get() = sharedPreferences.getString(
            linkedbyKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(linkedbyKey, value)
            editor!!.apply()
            editor!!.commit()
        }
    @get:JvmName("profilePic") @set:JvmName("profilePic")
    var profilePic: String
        get() = sharedPreferences.getString(
            profilePicKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(profilePicKey, value)
            editor!!.apply()
        }
    /**
     * The type is nullable, yet the getter never returns null; setting null makes putString remove
     * the key, so the next read gives "".
     */
    @get:JvmName("userMobileNo") @set:JvmName("userMobileNo")
    var userMobileNo: String?
        get() = sharedPreferences.getString(
            userMobileNoKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(userMobileNoKey, value)
            editor!!.apply()
        }
    @get:JvmName("userEmailId") @set:JvmName("userEmailId")
    var userEmailId: String?
        get() = sharedPreferences.getString(
            userEmailIdKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(userEmailIdKey, value)
            editor!!.apply()
        }

    @get:JvmName("userName") @set:JvmName("userName")
    var userName: String
        get() = sharedPreferences.getString(
            userNameKey,
            ""
        )!!
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putString(userNameKey, value)
            editor!!.apply()
        }

    // Java accessor forms, for callers that use them (property accessors are named as above)
    fun getIsLogin() = isLogin
    fun setIsLogin(value: Boolean) { isLogin = value }
    fun getUserId() = userId
    fun setUserId(value: String) { userId = value }
    fun getAccountType() = accountType
    fun setAccountType(value: String) { accountType = value }
    fun getProfilePic() = profilePic
    fun setProfilePic(value: String) { profilePic = value }
    fun getUserMobileNo() = userMobileNo
    fun setUserMobileNo(value: String?) { userMobileNo = value }
    fun getUserEmailId() = userEmailId
    fun setUserEmailId(value: String?) { userEmailId = value }
    fun getUserName() = userName
    fun setUserName(value: String) { userName = value }

    // the transfer fee rates and the points total that home stores from the server
    fun setFeeRateLESS500IMPS(value: String) = put("FeeRateLESS500IMPS", value)
    fun setFeeRateMORE500IMPS(value: String) = put("FeeRateMORE500IMPS", value)
    fun setFeeRateCCAMT(value: String) = put("FeeRateCCAMT", value)
    fun setDFeeRateLESS500IMPS(value: String) = put("DFeeRateLESS500IMPS", value)
    fun setDFeeRateMORE500IMPS(value: String) = put("DFeeRateMORE500IMPS", value)
    fun setUserTotalBTM(value: String) = put("userTotalBTM", value)

    /**
     * Opens its own editor instead of using the editor field; readers must use the same literal
     * keys, such as "FeeRateCCAMT".
     */
    private fun put(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()
}
