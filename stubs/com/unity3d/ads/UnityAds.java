/*
 * Stand-in for Unity Ads, which the registry does not serve. An ad service is not rebuilt:
 * nothing is shown, and show and loadBanner report an error to the listener given.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        // Only stores the listener, so onUnityAdsReady never fires, unlike real initialization.
        listener = adsListener;
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad for placement " + placementId);
        }
    }
}
