/*
 * Carries sender, receiver, amount and wallet type as empty-default strings.
 */
package com.galdavo.home.model

class PayModel {
    var senderid = ""
    var receiverid= ""
    var amount = ""
    var WalletType =""
}
