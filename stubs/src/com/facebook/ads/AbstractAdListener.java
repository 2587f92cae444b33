// Stand-in for the Facebook Audience Network listener (ads can't be served here).
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
