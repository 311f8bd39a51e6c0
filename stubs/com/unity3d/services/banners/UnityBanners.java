/*
 * Stand-in for Unity Ads, which the registry does not serve. An ad service is not rebuilt:
 * nothing is shown, and show and loadBanner report an error to the listener given.
 */
package com.unity3d.services.banners;

import android.app.Activity;

public final class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityBannerError("No banner for placement " + placementId);
        }
    }
}
