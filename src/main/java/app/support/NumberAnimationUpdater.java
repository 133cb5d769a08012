/*
 * Shows a float animation as whole numbers in a counting text view, and stores the final value as
 * the view's lastContent for the next run.
 */
package app.support;

import android.animation.ValueAnimator;
import android.text.TextUtils;

import com.calveria.free.global.im.CustomViewDemo.NumberRunningTextView;

public final class NumberAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NumberRunningTextView textView;

    public NumberAnimationUpdater(NumberRunningTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float f = (Float) valueAnimator.getAnimatedValue();
        
        // With animateEnabled and a previous value, frames below that value are skipped. For
        // example, with lastContent "50" and a run from 0 to 80, the text holds until 50 and then
        // counts up to 80. lastContent must parse as a float.
        if (this.textView.animateEnabled) {
            if (TextUtils.isEmpty(this.textView.lastContent)) {
                this.textView.setText(f.intValue() + "");
            } else if (f >= Float.parseFloat(this.textView.lastContent)) {
                this.textView.setText(f.intValue() + "");
            }
        } else {
            this.textView.setText(f.intValue() + "");
        }
        
        // On the last frame, the final integer is stored as lastContent.
        if (valueAnimator.getAnimatedFraction() >= 1.0f) {
            this.textView.lastContent = f.intValue() + "";
            this.textView.setText(this.textView.lastContent);
        }
    }
}
