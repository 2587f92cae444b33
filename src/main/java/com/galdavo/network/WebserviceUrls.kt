/*
 * Collects the server hosts and endpoint paths as compile-time constants, which lets RestInterface
 * use them inside Retrofit annotations. Each path begins with a slash, and its letter case is sent
 * exactly as written, so the mix of "/account" and "/Account" is kept as it stands.
 */
package com.galdavo.network

object WebserviceUrls {
    /**
     * Ends with a slash, the form Retrofit needs for a base URL. The other host constants have no
     * trailing slash.
     */
    const val DOMAINSRETROFIT = "https://app.travelco.example/"
    const val MALL_WEBSITE = "http://www.shopco.example"
    const val BRH_WEBSITE = "https://www.travelco.example"
    const val DOMAIN = "https://app.travelco.example"
    const val IMG_DOMAIN = "https://app.travelco.example"
    const val USER_LOGIN = "/account/AppLogin"
    /**
     * Merchant_DETAILS and UPDATE_Merchant_PROFILE hold the same path, so both RestInterface calls
     * that use them reach one endpoint.
     */
    const val Merchant_DETAILS = "/account/MerchantDetails"
    const val UPDATE_Merchant_PROFILE = "/account/MerchantDetails"
    const val MEMBER_REGISTRATION = "/account/MRegistration"
    const val CHECK_MERCHANT_REGISTRATION = "/account/CheckMobile"
    const val CHECK_ADD_MEMBER = "/account/MregiAllow"
    const val USER_DETAILS = "/account/UserProfile"
    const val WALLET_BALANCE = "/account/EpayWallet"
    const val WALLET_BALANCE_DEDUCTION = "/account/WalletDeduction"
    const val WALLET_BALANCE_REFUND = "/Account/walletrefund"
    const val WALLET_TRANSACTION = "/account/WalletTransaction"
    const val TRANSACT_AMOUNT = "/account/WalletTransfer"
    const val UPDATE_PROFILE = "/account/UpdateProfile"
    const val FORGOT_PASSWORD = "/account/Forgotpassword"
    const val CHANGE_PASSWORD = ""
    const val CHECK_OLD_PASSWORD = ""
    const val WITHDRAW_AMOUNT = "/account/WithdrawalReq"
    const val MOBILE_RECHARGE = "/Account/HitRecharge"
    const val CATEGORY = "/account/Category"
    const val RECHARGE_CIRCLE = "/account/CircleCode"
    const val BANNER_IMAGES = "/account/bannerimg"
    const val APP_MENU_CATEGORY = "/Account/appmenu"
    const val APP_NAVIGATION_MENU = "/Account/appsidemenu"
    const val OPERATOR_LIST = "/account/operators"
    const val SUB_CATEGORY = "/account/SubCategory"
    const val MERCHANT_CATEGORY_DATA="/Account/merchantsearch"
    const val MERCHANT_CATEGORIES="/Account/mCategory"

}
