/*
 * Replaces the app's default typeface with roboto_regular.ttf once, when the application process
 * starts.
 */
package com.galdavo.application

import android.app.Application

import com.galdavo.utils.FontsOverride

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FontsOverride().setDefaultFont(this, "DEFAULT", "roboto_regular.ttf")
    }
}
