/*
 * Declares the Retrofit calls the app makes to its server, each taking its path from a
 * WebserviceUrls constant. Every call returns Call<JsonElement>, so no reply is mapped to a type
 * here; callers parse the raw JSON themselves, as WithdrawalActivity does with JSONObject and its
 * "status" field. Calls taking a model send it whole as the request body through the client's
 * converter. Calls marked FormUrlEncoded send only the named form fields. GET calls take no
 * arguments.
 */
package com.galdavo.network

import com.galdavo.home.model.PayModel
import com.galdavo.home.model.WRequestModel
import com.galdavo.login.model.UserModel
import com.galdavo.passbook.model.WithdrawModel
import com.galdavo.recharge.RechargeModel
import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface RestInterface {

    @POST(WebserviceUrls.USER_LOGIN)
    fun userLogin(@Body model: UserModel) : Call<JsonElement>

    /**
     * getMerchantData and updateMerchantDetails post to the same path, so the two differ only in
     * which UserModel fields the caller fills.
     */
    @POST(WebserviceUrls.Merchant_DETAILS)
    fun getMerchantData(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.UPDATE_Merchant_PROFILE)
    fun updateMerchantDetails(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.MEMBER_REGISTRATION)
    fun userRegistration(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.CHECK_MERCHANT_REGISTRATION)
    fun membercheckRegistration(@Body model: UserModel) : Call<JsonElement>

    /**
     * Sends the login id as a form field named "loginid" instead of a JSON body, so the server
     * reads it from form data.
     */
    @FormUrlEncoded
    @POST(WebserviceUrls.CHECK_ADD_MEMBER)
    fun checkAddMemberPermission(@Field("loginid") loginid: String) : Call<JsonElement>

    @POST(WebserviceUrls.USER_DETAILS)
    fun getUserData(@Body model: UserModel) : Call<JsonElement>

    /**
     * WithdrawalActivity fills only loginid in the WRequestModel before calling this.
     */
    @POST(WebserviceUrls.WALLET_BALANCE)
    fun getWalletBalance(@Body model: WRequestModel) : Call<JsonElement>

    @POST(WebserviceUrls.WALLET_TRANSACTION)
    fun getUserTransactionsHistory(@Body model: WRequestModel) : Call<JsonElement>

    @POST(WebserviceUrls.TRANSACT_AMOUNT)
    fun payToOtherUser(@Body model: PayModel) : Call<JsonElement>

    @POST(WebserviceUrls.UPDATE_PROFILE)
    fun updateUserDetails(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.FORGOT_PASSWORD)
    fun forgotPassword(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.CHANGE_PASSWORD)
    fun changePassword(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.CHECK_OLD_PASSWORD)
    fun validateOldPassword(@Body model: UserModel) : Call<JsonElement>

    @POST(WebserviceUrls.WITHDRAW_AMOUNT)
    fun withdrawAmount(@Body model: WithdrawModel) : Call<JsonElement>

    @POST(WebserviceUrls.MOBILE_RECHARGE)
    fun rechargeMobile(@Body model: RechargeModel) : Call<JsonElement>

    /**
     * The GET calls from here down send no parameters and fetch lists that do not depend on the
     * user.
     */
    @GET(WebserviceUrls.CATEGORY)
    fun getCategory() : Call<JsonElement>

    @GET(WebserviceUrls.MERCHANT_CATEGORIES)
    fun getMerchantCategories() : Call<JsonElement>

    @GET(WebserviceUrls.RECHARGE_CIRCLE)
    fun getRechargeCircle() : Call<JsonElement>

    @GET(WebserviceUrls.BANNER_IMAGES)
    fun getBannerImages(): Call<JsonElement>

    @GET(WebserviceUrls.APP_MENU_CATEGORY)
    fun getAppMenuCategories() : Call<JsonElement>

    @GET(WebserviceUrls.APP_NAVIGATION_MENU)
    fun getNavigationMenu() : Call<JsonElement>

    /**
     * The server sees the field name "categoryName", not the Kotlin parameter name
     * operator_category.
     */
    @FormUrlEncoded
    @POST(WebserviceUrls.OPERATOR_LIST)
    fun getOperators(@Field("categoryName") operator_category: String) : Call<JsonElement>

    @FormUrlEncoded
    @POST(WebserviceUrls.SUB_CATEGORY)
    fun getSubcategory(@Field("categoryId") categoryId: String): Call<JsonElement>

    /**
     * Sends two form fields: the search text under "name" and the category id under "catid".
     */
    @FormUrlEncoded
    @POST(WebserviceUrls.MERCHANT_CATEGORY_DATA)
    fun getMerchantCategoryData(@Field("name") searchKey:String,@Field("catid") categoryId: String): Call<JsonElement>

}
