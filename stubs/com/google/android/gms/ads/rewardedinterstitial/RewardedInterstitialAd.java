// Stand-in for Google's mobile ads SDK (not served as a usable jar): no network, no real ads.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class RewardedInterstitialAd extends FullScreenAd {

    /** Delivers a new ad through the main looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        MobileAds.onMainLooper(() -> callback.onAdLoaded(new RewardedInterstitialAd()));
    }
}
