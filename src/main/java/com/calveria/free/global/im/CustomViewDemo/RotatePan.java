package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of LuckPanLayout: RotatePanAR for left-to-right screens, its slots and its turn
 * clockwise.
 */
public class RotatePan extends RotatePanAR {

    public RotatePan(Context context, AttributeSet attrs) {
        // false: slots laid out and turned clockwise.
        super(context, attrs, false);
    }
}
