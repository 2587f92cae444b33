/*
 * Groups app-wide constants: the preferences file name, a splash duration, two language codes and
 * several string labels.
 */
package com.galdavo.utils

object AppConstants {
    const val SHARED_PREFS = "insta_payment"
    const val SPLASH_TIME: Long = 3000

    // language constants
    const val ENGLISH_CODE = "1"
    const val GERMAN_CODE = "2"
    const val MESSAGE = "message"
    const val STATUS = "status"
    const val Details = "details"
    const val USER = "User"
    const val AGENT = "Agent"

}
