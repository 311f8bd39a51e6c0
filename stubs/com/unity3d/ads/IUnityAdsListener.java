/*
 * Stand-in for Unity Ads, which the registry does not serve. An ad service is not rebuilt:
 * nothing is shown, and show and loadBanner report an error to the listener given.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
