/*
 * Eases an animation as a decaying oscillation that overshoots before settling at 1.
 */
package bth.bluetooth.notification.smartwatchs;

import android.view.animation.Interpolator;

class MyBounceInterpolator implements Interpolator {

    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * Computes 1 − e^(−t/amplitude)·cos(frequency·t); with (1, 20), t=0 gives 0 and t=1 gives
     * about 0.85.
     */
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
