/*
 * Stand-in for Google AdMob (com.google.android.gms:play-services-ads), which the registry does
 * not serve. An ad service is not rebuilt: like the service for the placeholder ad unit ids in
 * the app, it never fills, and says so on the main looper after the call has returned.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
