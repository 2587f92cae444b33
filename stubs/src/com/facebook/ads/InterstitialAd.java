// Stand-in for the Facebook Audience Network interstitial (ads can't be served here): it loads
// nothing, so its listener never hears of an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
    }

    public void loadAd() {
    }
}
