/*
 * Holds a user's account, contact, address, bank and device details for Gson mapping. Most fields
 * map by their Kotlin names. Three use @SerializedName because their JSON keys differ in case.
 * Gson skips the @Transient fields in both directions, so they exist only in memory.
 */
package com.galdavo.login.model

import com.google.gson.annotations.SerializedName

class UserModel {
    var chknumbr: String = ""
    var regStatus: String = ""
    var loginid = ""
    var name = ""
    /**
     * Bound to the JSON key "Imgcode", so renaming this property leaves the wire format unchanged.
     */
    @SerializedName("Imgcode") var imgcode = ""
    var sponcer = ""
    @SerializedName("PDCId") var pDCId = ""
    var fName = ""
    var lName = ""
    var email = ""
    var mobile = ""
    var panNo = ""
    var address = ""
    var city = ""
    var state = ""
    var country = ""
    var categoryId = ""
    var subCategoryId = ""
    var pincode = ""
    var dist = ""
    var alternateMobile = ""
    var password = ""
    var deviceId = ""
    var otpstatus = ""
    var refrral = ""
    var ifsc: String = ""
    @SerializedName("ImgPath") var imgPath: String = ""
    var logids: String = ""
    var accname: String = ""
    var accno: String = ""
    var gst: String = ""
    var type: String = ""
    var mobilefrlinkid: String = ""

    // profile values that home shows; not sent
    @Transient var mobileno = ""
    @Transient var usedBTM = ""
    @Transient var recbtm = ""
    @Transient var cBtm = ""
    @Transient var mhrCode = ""
    @Transient var reddescription = ""
}
