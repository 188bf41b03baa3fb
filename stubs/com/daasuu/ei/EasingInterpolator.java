/*
 * Replacement for EasingInterpolator of com.daasuu:EasingInterpolator, which shinebutton needs and
 * no registry serves.
 */
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    /**
     * QUART_OUT is the only curve in Ease.
     */
    public EasingInterpolator(Ease ease) {
    }

    /**
     * Quartic ease-out: 1 - (1 - t)^4, fast at first and slowing to a stop.
     */
    @Override
    public float getInterpolation(float input) {
        return 1 - (float) Math.pow(1 - input, 4);
    }
}
