/*
 * Stand-in for Google AdMob (com.google.android.gms:play-services-ads), which the registry does
 * not serve. An ad service is not rebuilt: like the service for the placeholder ad unit ids in
 * the app, it never fills, and says so on the main looper after the call has returned.
 */
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdListener, this stub lacks onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
