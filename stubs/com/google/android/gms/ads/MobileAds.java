/*
 * Stand-in for Google AdMob (com.google.android.gms:play-services-ads), which the registry does
 * not serve. An ad service is not rebuilt: like the service for the placeholder ad unit ids in
 * the app, it never fills, and says so on the main looper after the call has returned.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Does no setup, unlike the real SDK: it only posts the listener call, with an empty
        // status.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** The service's answer to every request for the app's placeholder ad unit ids. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
