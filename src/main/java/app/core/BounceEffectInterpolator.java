package app.core;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots and settles at 1. amplitude sets how fast the swing dies down,
 * frequency how many swings there are.
 */
public class BounceEffectInterpolator implements Interpolator {
    public final double amplitude, frequency;

    public BounceEffectInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
