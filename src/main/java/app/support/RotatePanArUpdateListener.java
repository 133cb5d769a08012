/*
 * Turns each frame of an integer rotation animation into the wheel's currentAngle, kept between 0
 * and 359, and requests a redraw on the next animation frame.
 */
package app.support;

import android.animation.ValueAnimator;

import com.calveria.free.global.im.CustomViewDemo.RotatePanAR;

public final class RotatePanArUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RotatePanAR pan;
    
    public RotatePanArUpdateListener(RotatePanAR pan) {
        this.pan = pan;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue() % 360;
        // Adding 360 before the second modulo fixes negative remainders: -370 gives -10, then 350.
        pan.currentAngle = ((intValue + 360) % 360);
        
        pan.postInvalidateOnAnimation();
    }
}
