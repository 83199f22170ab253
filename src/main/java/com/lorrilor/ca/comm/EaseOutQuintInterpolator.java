/*
 * Ease-out curve 1+(t-1)^5 that starts fast and settles slowly; 0.5 maps to 0.96875.
 */
package com.lorrilor.ca.comm;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float input) {
    float f = input - 1.0F;
    return 1.0F + f * (f * f * f * f);
  }
}
