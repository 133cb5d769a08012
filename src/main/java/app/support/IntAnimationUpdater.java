/*
 * Shows each frame of an integer animation as decimal text in a counting text view. The animator
 * must produce Integer values, as ValueAnimator.ofInt does, or the cast throws ClassCastException.
 */
package app.support;

import android.animation.ValueAnimator;

import com.calveria.free.global.im.CustomViewDemo.NumberRunningTextView;

public final class IntAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NumberRunningTextView textView;

    public IntAnimationUpdater(NumberRunningTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        textView.setText(String.valueOf(intValue));
    }
}
