package app.support;

import android.animation.ValueAnimator;
import android.view.View;

import c0.b0_2;

import com.calveria.free.global.im.CustomViewDemo.RotatePan;

import java.util.WeakHashMap;

public final class RotatePanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RotatePan pan;
    
    public RotatePanUpdateListener(RotatePan pan) {
        this.pan = pan;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // Folds any int, negatives included, into 0..359; e.g. -30 becomes 330 and 725 becomes 5.
        int value2 = ((value % 360) + 360) % 360;
        
        pan.angle = value2;
        
        WeakHashMap<View, b0_2> animators = c0.w_2.a;
        // Schedules the redraw for the next animation frame instead of drawing now.
        pan.postInvalidateOnAnimation();
    }
}
