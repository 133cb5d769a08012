package app.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import easing.FastOutLinearInEasing;
import easing.FastOutSlowInEasing;
import easing.LinearOutSlowInEasing;

/**
 * Shared singletons, so animations reuse one instance of each interpolator instead of allocating a
 * new one per animation.
 */
public final class Interpolators {

  public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
  public static final FastOutSlowInEasing fastOutSlowInInterpolator = new FastOutSlowInEasing();
  public static final FastOutLinearInEasing fastOutLinearInInterpolator = new FastOutLinearInEasing();
  public static final LinearOutSlowInEasing linearOutSlowInInterpolator = new LinearOutSlowInEasing();
  public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
