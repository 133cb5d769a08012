/*
 * Shows a number by animating the text from a start value up to the new value. It sets the string
 * directly instead when the value is below a configured minimum or does not parse. setContent can
 * filter out repeated values, then passes the string to showNumber, which builds a ValueAnimator.
 * The animator's update listener receives this view: NumberAnimationUpdater for decimals,
 * IntAnimationUpdater for integers. XML attributes fix the behavior at construction: mode 0 treats
 * the text as a decimal, mode 1 as an integer, and any other mode leaves the text unchanged.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.calveria.free.global.im.R;

import java.math.BigDecimal;

import app.support.IntAnimationUpdater;
import app.support.NumberAnimationUpdater;

@SuppressLint("AppCompatCustomView")
public class NumberRunningTextView extends TextView  {

    /**
     * Read from the textType attribute: 0 selects the decimal path and 1 the integer path.
     */
    public final int mode;
    public final float minFloatValue;

    public final int minIntValue;
    public final int duration;
    /**
     * Read from the useCommaFormat attribute.
     */
    public final boolean animateEnabled;
    /**
     * Read from the runWhenChange attribute; when true, setContent ignores a value equal to the
     * previous one.
     */
    public final boolean skipRepeat;
    /**
     * When this is empty, the decimal animation starts from 0.
     */
    public String lastContent;
    public String content;
    
    /**
     * Defaults: duration 1000, minFloatValue 0.1, minIntValue 3, skipRepeat true, mode 0,
     * animateEnabled true.
     */
    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs,android.R.attr.textViewStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        duration = array.getInt(R.styleable.NumberRunningTextView_duration, 1000);
        mode = array.getInt(R.styleable.NumberRunningTextView_textType, 0);
        animateEnabled=array.getBoolean(R.styleable.NumberRunningTextView_useCommaFormat,true);
        skipRepeat=array.getBoolean(R.styleable.NumberRunningTextView_runWhenChange,true);
        minIntValue=array.getInt(R.styleable.NumberRunningTextView_minNum,3);
        minFloatValue=array.getFloat(R.styleable.NumberRunningTextView_minMoney,0.1f);
        array.recycle();
    }

    /**
     * @param newContent 更新的数值-string类型
     */
    public void setContent(String newContent) {
        // With skipRepeat off, content is never stored and every call reruns the animation, even
        // for the same string. With it on, the first call always shows its value, and a later call
        // with an equal string returns early.
        if (skipRepeat){
            if (TextUtils.isEmpty(content)){
                this.content=newContent;
                showNumber(newContent);
                return;
            }
            if (content.equals(newContent)){
                return;
            }
            this.content=newContent;
        }
        showNumber(newContent);
    }

    public final void showNumber(String newContent) {
        if (mode == 0) {
            try {
                //小于最小值，不使用动画
                BigDecimal b = new BigDecimal(newContent);
                // With the default 0.1, "0.05" is set as plain text, while "0.5" animates.
                float value = b.floatValue();
                if (value < minFloatValue) {
                    setText(newContent);
                    return;
                }
                ValueAnimator va;
                // The animation starts from 0 on first use and also when the previous value is
                // larger, so a decrease counts up from zero; only an increase continues from
                // lastContent.
                if (TextUtils.isEmpty(lastContent)) {
                    //第一次
                    va = ValueAnimator.ofFloat(0, Float.parseFloat(newContent));
                } else {
                    //非第一次
                    if (Float.parseFloat(lastContent) > Float.parseFloat(newContent)) {
                        va = ValueAnimator.ofFloat(0, Float.parseFloat(newContent));
                    } else {
                        va = ValueAnimator.ofFloat(Float.parseFloat(lastContent), Float.parseFloat(newContent));
                    }
                }
                va.setDuration(duration);
                //减速运动
                va.setInterpolator(new DecelerateInterpolator());

                //刷新监听接口
                va.addUpdateListener(new NumberAnimationUpdater(this));
                va.start();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                setText(newContent);
            }
        } else if (mode == 1) {
            // Commas and minus signs are removed only for parsing. "-1,234" animates from 0 to
            // 1234, while "-2" parses as 2, is below the default 3, and is shown as the original
            // "-2".
            String newContent2 = newContent.replace(",", "").replace("-", "");
            try {
                int newContentf = Integer.parseInt(newContent2);
                if (newContentf < minIntValue) {
                    //小于最小值，直接显示
                    setText(newContent);
                    return;
                }
                // Integer mode always counts up from 0, whatever the previous value, and keeps the
                // animator's default interpolator.
                ValueAnimator va = ValueAnimator.ofInt(0, newContentf);
                va.setDuration(duration);
                va.addUpdateListener(new IntAnimationUpdater(this));
                va.start();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                setText(newContent);
            }
        }
    }

}
