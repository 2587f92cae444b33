package com.galdavo.passbook.model

/**
 * One wallet transaction of the passbook's All tab.
 */
class TransactionModel {
    var oldBal = 0
    var curBal = 0
    var amount = ""
    var date = ""
    var remark = ""
    var type = ""
    var transferredName = ""
}
