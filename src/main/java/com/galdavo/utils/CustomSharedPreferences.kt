package com.galdavo.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Each setter writes one key through apply(), which updates memory at once and persists to disk in
 * the background.
 */
class CustomSharedPreferences(val context: Context) {
    private val sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor? = null

    init {
        sharedPreferences = context.getSharedPreferences(
            AppConstants.SHARED_PREFS,
            Context.MODE_PRIVATE
        )
    }

    private val isLoginKey = "isLogin"
    private val profilePicKey = "profilePic"
    private val userIdKey = "userId"
    private val userNameKey = "userName"
    private val userMobileNoKey = "userMobile"
    /**
     * This exact string is the stored key; changing it orphans emails already saved.
     */
    private val userEmailIdKey = "userEmaill"

    private val linkedbyKey = "linkedby"
    private val accountTypeKey = "accountType"

    /**
     * Keeps Java accessor names getIsLogin/setIsLogin; Kotlin would otherwise generate
     * isLogin/setLogin.
     */
    @get:JvmName("getIsLogin")
    @set:JvmName("setIsLogin")
    var isLogin: Boolean
        get() = sharedPreferences.getBoolean(isLoginKey, false)
        set(value) {
            editor = sharedPreferences.edit()
            editor!!.putBoolean(isLoginKey, value)
            editor!!.apply()
        }
    /**
     * A key never written reads back as an empty string.
     */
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
    /**
     * Java callers see getlinkedby/setlinkedby, all lowercase.
     */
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
     * Setting null removes the key, so the getter then returns "" rather than null.
     */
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
}
