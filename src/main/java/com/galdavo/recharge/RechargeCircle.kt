/*
 * Pairs a circle name with its code; toString shows only the name.
 */
package com.galdavo.recharge

class RechargeCircle {

    var name: String = ""

    var code: String = ""

    override fun toString(): String {
        return name;
    }

}
