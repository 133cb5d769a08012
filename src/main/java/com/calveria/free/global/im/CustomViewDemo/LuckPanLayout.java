package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel and its start button for left-to-right screens: LuckPanLayoutAR's layout, refresh and
 * spin around a RotatePan, under the names the wheel tab calls.
 */
public class LuckPanLayout extends LuckPanLayoutAR {

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets the wheel tab use the name LuckPanLayout.AnimationEndListener; it declares nothing
     * beyond the parent listener.
     */
    public interface AnimationEndListener extends LuckPanLayoutAR.AnimationEndListener {
    }

    /** Spins the wheel to the slot at index. */
    public final void startRotate(int index) {
        startSpin(index);
    }
}
