package com.galdavo.passbook.model

/**
 * The body of a withdrawal request.
 */
class WithdrawModel {
    var loginid = ""
    var reqAmt = ""
    var withdrawalBy = ""
}
