/*
 * Feeds an integer rotation animation into the wheel's currentAngle and schedules a redraw for the
 * next animation frame.
 */
package app.support;

import android.animation.ValueAnimator;

import com.calveria.free.global.im.CustomViewDemo.RotatePan;

public final class RotatePanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RotatePan pan;
    
    public RotatePanUpdateListener(RotatePan pan) {
        this.pan = pan;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // Keeps the angle in 0..359 even for negative values: 725 gives 5, and -90 gives 270.
        int value2 = ((value % 360) + 360) % 360;
        
        pan.currentAngle = value2;
        
        pan.postInvalidateOnAnimation();
    }
}
