package com.calveria.free.global.im.CustomViewDemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a spin of LuckPanLayout ends: its start button works again, it refreshes at the default
 * pace again, and its AnimationEndListener hears the slot the wheel stopped on.
 */
public final class RotatePanAnimatorListener extends AnimatorListenerAdapter {
    public final RotatePan pan;

    public RotatePanAnimatorListener(RotatePan pan) {
        this.pan = pan;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LuckPanLayout layout = (LuckPanLayout) pan.getParent();
        if (layout.getAnimationEndListener() != null) {
            layout.setStartBtnEnable(true);
            layout.setDelayTime(500);
            layout.getAnimationEndListener().endAnimation(pan.getCurrentIndex());
        }
    }
}
