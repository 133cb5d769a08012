/*
 * Index bar that draws its letters top to bottom and maps the finger's height to one of them.
 * chosen holds the highlighted index, or -1 for none. dispatchTouchEvent sets it and notifies the
 * listener and hint view when the finger moves onto a new letter. On lift or cancel it clears the
 * highlight and hides the hint.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index bar: touching or sliding over a letter reports it to the listener and shows it in
 * the hint text view while the finger is down.
 */
public class SideBar extends View {
    /**
     * 28 entries; each gets an equal slice of the view's height.
     */
    public static final String[] LETTERS = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is highlighted.
     */
    private int chosen = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(21, 101, 192) : Color.DKGRAY);
            // The baseline sits three quarters down each cell, so the glyph falls roughly inside
            // its slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each letter owns height/28 pixels. On a 560px bar a cell is 20px, so y=45 gives index 2,
        // "B". A y slightly above the top still truncates to 0; y at or past the bottom gives 28
        // or more, which the range check rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The bar is redrawn only when the chosen letter changes, the only state onDraw reads.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (chosen != -1) {
                chosen = -1;
                invalidate();
            }
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        // Consuming every event keeps the gesture here, so the lift always arrives to hide the
        // hint.
        return true;
    }
}
