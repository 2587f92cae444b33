package com.galdavo.recharge

/**
 * Every field defaults to an empty string, so none starts out null.
 */
class RechargeModel {
    var userid = ""
    var mobile = ""
    var amount = ""
    var operatorName = ""
    var category = ""
    var circleCode = ""
    var PaymentMode = ""
}
