package com.galdavo.ReferEarn;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.galdavo.R;

/** The app's interstitial ad, loaded for the screen that asks. */
public class AddClass {

    public static void AddFunction(Context context) {
        new InterstitialAd(context, context.getString(R.string.facebook_interstial)).loadAd();
    }
}
