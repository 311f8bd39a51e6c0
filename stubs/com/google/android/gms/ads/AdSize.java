/*
 * Stand-in for Google AdMob (com.google.android.gms:play-services-ads), which the registry does
 * not serve. An ad service is not rebuilt: like the service for the placeholder ad unit ids in
 * the app, it never fills, and says so on the main looper after the call has returned.
 */
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdSize, no width or height getters.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
