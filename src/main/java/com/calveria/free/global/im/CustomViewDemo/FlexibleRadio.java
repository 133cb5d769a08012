/*
 * A RadioGroup subclass whose constructor passes the context and XML attributes straight to
 * RadioGroup.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import support.RadioAdapter;

public class FlexibleRadio extends RadioGroup {
    public FlexibleRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RadioAdapter adapter) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
