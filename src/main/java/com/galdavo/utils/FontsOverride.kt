/*
 * Loads a font from the app's assets and, via reflection, writes it into a static Typeface field
 * chosen by name.
 */
package com.galdavo.utils

import android.content.Context
import android.graphics.Typeface

class FontsOverride {
    fun setDefaultFont(
        context: Context,
        staticTypefaceFieldName: String, fontAssetName: String
    ) {
        val regular = Typeface.createFromAsset(
            context.assets,
            fontAssetName
        )
        replaceFont(staticTypefaceFieldName, regular)
    }

    protected fun replaceFont(
        staticTypefaceFieldName: String,
        newTypeface: Typeface
    ) {
        try {
            val staticField = Typeface::class.java
                .getDeclaredField(staticTypefaceFieldName)
            staticField.isAccessible = true
            // A null receiver works because the field is static; lookup and access failures are
            // printed and ignored, leaving the old typeface.
            staticField[null] = newTypeface
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
