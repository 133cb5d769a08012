/*
 * Mixes two packed ARGB colour ints for property animation: each channel is unpacked to 0..1, red,
 * green and blue are raised to the power 2.2 before mixing by fraction and to 1/2.2 after, alpha
 * is mixed as is, and the four channels are packed back into one int.
 */
package app.anim;

import android.animation.TypeEvaluator;

import androidx.recyclerview.widget.o_2;

public final class ArgbEvaluator implements TypeEvaluator {

  /**
   * Single shared instance; evaluate uses no fields.
   */
  public static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

  @Override
  public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
    int startInt = (Integer) startValue;

    // Shift and mask take one byte per channel and scale it to 0..1; for 0x80FF0000 alpha is
    // 128/255, about 0.502, and red is 1.0.
    final float startA = ((startInt >> 24) & 0xFF) / 255.0f;
    float startR = ((startInt >> 16) & 0xFF) / 255.0f;
    float startG = ((startInt >> 8) & 0xFF) / 255.0f;
    float startB = (startInt & 0xFF) / 255.0f;

    // Gamma approximation.
    startR = (float) Math.pow(startR, 2.2);
    startG = (float) Math.pow(startG, 2.2);
    startB = (float) Math.pow(startB, 2.2);

    final int endInt = (Integer) endValue;
    float endA = ((endInt >> 24) & 0xFF) / 255.0f;
    float endR = ((endInt >> 16) & 0xFF) / 255.0f;
    float endG = ((endInt >> 8) & 0xFF) / 255.0f;
    float endB = (endInt & 0xFF) / 255.0f;

    // Gamma approximation.
    endR = (float) Math.pow(endR, 2.2);
    endG = (float) Math.pow(endG, 2.2);
    endB = (float) Math.pow(endB, 2.2);

    float currentA = o_2.b(endA, startA, fraction, startA);
    float currentR = o_2.b(endR, startR, fraction, startR);
    float currentG = o_2.b(endG, startG, fraction, startG);
    float currentB = o_2.b(endB, startB, fraction, startB);

    // Convert back to sRGB
    currentR = (float) Math.pow(currentR, 1.0 / 2.2) * 255.0f;
    currentG = (float) Math.pow(currentG, 1.0 / 2.2) * 255.0f;
    currentB = (float) Math.pow(currentB, 1.0 / 2.2) * 255.0f;

    return Math.round(currentA * 255.0f) << 24
        | Math.round(currentR) << 16
        | Math.round(currentG) << 8
        | Math.round(currentB);
  }
}
