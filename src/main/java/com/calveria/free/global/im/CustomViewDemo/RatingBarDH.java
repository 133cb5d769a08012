/*
 * Draws five circles shaded by the current rating and turns a finger lift into a new rating. star
 * is the only value onDraw reads. setStar clamps it into 0..5 and redraws, and onTouchEvent rounds
 * the touch position up to a whole or half star before calling setStar and then the listener.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars. While clickable, lifting the finger over a star sets the rating to it (a
 * whole or, with StepSize.Half, a half star) and reports it to the listener.
 */
public class RatingBarDH extends View {
    private static final int STAR_COUNT = 5;

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRatingChangeListener listener;
    private StepSize stepSize = StepSize.Full;
    private float star;

    public RatingBarDH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        // Out-of-range values are pinned: setStar(7) stores 5 and setStar(-1) stores 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STAR_COUNT;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // The share of circle i the rating covers, clamped to 0..1. With star 2.5, circles 0
            // and 1 get 1 (full colour), circle 2 gets 0.5 (pale colour), and circles 3 and 4 get
            // 0 (gray).
            float filled = Math.max(0, Math.min(1, star - i));
            paint.setColor(filled >= 1 ? Color.rgb(255, 192, 39) : filled > 0 ? Color.rgb(255, 224, 150) : Color.LTGRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float exact = event.getX() / getWidth() * STAR_COUNT;
            // Rounding up makes any touch inside a star count that star. On a 500px bar, x=230
            // gives exact 2.3, so Full yields 3 and Half yields ceil(4.6)/2 = 2.5. A touch past
            // the right edge gives more than 5, which setStar clamps.
            float rating = stepSize == StepSize.Half ? (float) Math.ceil(exact * 2) / 2 : (float) Math.ceil(exact);
            setStar(rating);
            if (listener != null) {
                // Passes star rather than rating, so the listener gets the clamped value.
                listener.onRatingChanged(star);
            }
        }
        // Returning true while clickable keeps this view receiving the gesture, so ACTION_UP
        // reaches it.
        return true;
    }
}
