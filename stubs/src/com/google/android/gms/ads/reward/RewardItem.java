// Stand-in for Google Mobile Ads' reward (ads can't be served here; no reward is ever given).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
