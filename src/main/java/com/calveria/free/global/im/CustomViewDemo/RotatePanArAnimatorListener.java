package com.calveria.free.global.im.CustomViewDemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a spin of LuckPanLayoutAR (or of LuckPanLayout, its left-to-right form) ends: its start
 * button works again, it refreshes at the default pace again, and its AnimationEndListener hears
 * the slot the wheel stopped on.
 */
public final class RotatePanArAnimatorListener extends AnimatorListenerAdapter {
    public final RotatePanAR pan;

    public RotatePanArAnimatorListener(RotatePanAR pan) {
        this.pan = pan;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The wheel's parent must be a LuckPanLayoutAR; any other parent throws ClassCastException
        // here.
        LuckPanLayoutAR layout = (LuckPanLayoutAR) pan.getParent();
        // All three steps, re-enabling the button included, happen only when an end listener is
        // set.
        if (layout.getAnimationEndListener() != null) {
            layout.setStartBtnEnable(true);
            // 500 ms, the layout's default refresh pace.
            layout.setDelayTime(500);
            layout.getAnimationEndListener().endAnimation(pan.getCurrentIndex());
        }
    }
}
