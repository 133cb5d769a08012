package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of LuckPanLayoutAR: RotatePan mirrored for right-to-left screens, its slots and its turn
 * anticlockwise. The slot under the pointer at a given angle is the same as RotatePan's.
 */
public class RotatePanAR extends RotatePan {

    public RotatePanAR(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
