package com.galdavo.custom;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text font (assets/roboto_regular.ttf, the one MyApp sets as the default), for views
 * built in code.
 */
public class FontTypeface {
    private final Context context;

    public FontTypeface(Context context) {
        this.context = context;
    }

    public Typeface getTypefaceAndroid() {
        return Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf");
    }
}
