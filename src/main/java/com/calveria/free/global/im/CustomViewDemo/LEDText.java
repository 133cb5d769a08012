/*
 * A TextView that, when inflated with attributes, loads digital-7-4.ttf from the fonts folder of
 * the app's assets and sets it as its typeface.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

@SuppressLint("AppCompatCustomView")
public class LEDText extends TextView {
    public LEDText(Context context, AttributeSet attrs) {
        super(context, attrs);
        String fontPath = "fonts" + File.separator + "digital-7-4.ttf";
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        this.setTypeface(tf);
    }
}
