/*
 * Pairs an operator code with its name; toString returns only the name.
 */
package com.galdavo.recharge

class RechargeOperator {

    var operatorCode: String = ""

    var operatorName: String = ""

    override fun toString(): String {
        return operatorName;
    }
}
