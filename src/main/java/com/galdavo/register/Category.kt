package com.galdavo.register

/**
 * A merchant category or sub-category; the spinners show its name.
 */
class Category {
    var id = 0
    var name = ""
    var status = false

    override fun toString() = name
}
