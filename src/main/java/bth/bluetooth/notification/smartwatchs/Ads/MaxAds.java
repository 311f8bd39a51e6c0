package bth.bluetooth.notification.smartwatchs.Ads;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import bth.bluetooth.notification.smartwatchs.App;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.TimeUnit;

/**
 * One instance is the listener for both the interstitial and the banner. Banner load events
 * therefore also reach onAdLoaded and onAdLoadFailed.
 */
public class MaxAds implements MaxAdListener, MaxAdViewAdListener {

    //inter
    private AppCompatActivity mActivity;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;

    //banner
    private MaxAdView adView;



    public MaxAds(AppCompatActivity activity)
    {
        this.mActivity = activity;
        // The mediation provider is set before initializeSdk is called.
        AppLovinSdk.getInstance(mActivity ).setMediationProvider("max");
        AppLovinSdk.initializeSdk( mActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized
            }
        } );

    }


    //////........................INTERSTITIAL ADS...................................//////
    public  void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd( App.interMax, mActivity);
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // Backoff: failures 1, 2, 3 wait 2, 4, 8 s, capped at 2^6 = 64 s from the sixth failure
        // on. onAdLoaded resets the count to 0.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display. We recommend loading the next ad
        interstitialAd.loadAd();
    }

    //////....................BANNER ADS............................//////

    public void createBannerAd(RelativeLayout layout)
    {
        adView = new MaxAdView( App.bannerMax, mActivity);
        adView.setListener(this);

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Get the adaptive banner height.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
        // The adaptive height comes in dp and is converted to pixels for the layout params, while
        // the width fills the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(mActivity, heightDp);

        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

        layout.addView(adView);

        adView.loadAd();
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}


    /**
     * Shows only when an ad is ready; otherwise it does nothing and there is no callback. The
     * loadAd right after showAd starts fetching the next ad.
     */
    public void ShowMaxInterstitielAd()
    {

        if(interstitialAd.isReady())
        {
            interstitialAd.showAd();
            interstitialAd.loadAd();
        }

    }

}
