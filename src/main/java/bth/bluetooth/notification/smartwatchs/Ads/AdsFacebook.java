/*
 * Shows Facebook Audience Network ads inside the given activity. Each numbered public method picks
 * one placement id from App's static fields and passes it to one of two private helpers. Banners
 * are built, put into the caller's container and then loaded. Interstitials load in the background
 * and show themselves from their own load callback. The SDK is initialised in the constructor, so
 * every later call works with an initialised SDK.
 */
package bth.bluetooth.notification.smartwatchs.Ads;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import bth.bluetooth.notification.smartwatchs.App;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network banners and interstitials for the five placements of each kind that
 * the remote config names (App.bannerfacebook1 to 5, App.interfacebook1 to 5).
 */
public class AdsFacebook {
    private AppCompatActivity mActivity;

    public AdsFacebook(AppCompatActivity activity)
    {
        this.mActivity = activity;
        // Runs before any ad object exists, because every public method builds its ads against
        // this same activity.
        AudienceNetworkAds.initialize(activity);
    }

    public void bannerShow1(RelativeLayout container) { bannerShow(container, App.bannerfacebook1); }
    public void bannerShow2(RelativeLayout container) { bannerShow(container, App.bannerfacebook2); }
    public void bannerShow3(RelativeLayout container) { bannerShow(container, App.bannerfacebook3); }
    public void bannerShow4(RelativeLayout container) { bannerShow(container, App.bannerfacebook4); }
    public void bannerShow5(RelativeLayout container) { bannerShow(container, App.bannerfacebook5); }

    public void interShow1() { interShow(App.interfacebook1); }
    public void interShow2() { interShow(App.interfacebook2); }
    public void interShow3() { interShow(App.interfacebook3); }
    public void interShow4() { interShow(App.interfacebook4); }
    public void interShow5() { interShow(App.interfacebook5); }

    /**
     * The new banner takes the place of the one before it in container.
     */
    private void bannerShow(RelativeLayout container, String placementId)
    {
        AdView adView = new AdView(mActivity, placementId, AdSize.BANNER_HEIGHT_50);
        // Removes every child of the container, not just an earlier banner, so the container must
        // not hold any other view that the caller wants to keep.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }

    /**
     * Loads the placement's interstitial and shows it as soon as it has loaded.
     */
    private void interShow(String placementId)
    {
        final InterstitialAd interstitialAd = new InterstitialAd(mActivity, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The ad shows as soon as loading finishes, so a slow load can bring it up at any
                // later moment after interShow has returned.
                interstitialAd.show();
            }

            // A failed load is simply dropped: nothing is shown and no retry is made.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Frees the ad once the user closes it. Each interShow call builds a fresh
                // InterstitialAd, so no instance is reused after destroy.
                interstitialAd.destroy();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
