/*
 * Replacement for Ease of com.daasuu:EasingInterpolator, which shinebutton needs and no registry
 * serves: only the curve that shinebutton names.
 */
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
