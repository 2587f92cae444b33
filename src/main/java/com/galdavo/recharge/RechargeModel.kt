/*
 * Holds recharge request fields with empty-string defaults; Gson serializes paymentMode under the
 * key PaymentMode.
 */
package com.galdavo.recharge

import com.google.gson.annotations.SerializedName

class RechargeModel {
    var userid = ""
    var mobile = ""
    var amount = ""
    var operatorName = ""
    var category = ""
    var circleCode = ""
    @SerializedName("PaymentMode")
    var paymentMode = ""
}
