package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calveria.free.global.im.R;

/**
 * The wheel of LuckPanLayout: one slot per prize of R.array.wheel_prizes, in that order clockwise,
 * turned by currentAngle degrees, with a fixed pointer at the top. The slot under the pointer is
 * getCurrentIndex(); at an angle of initAngle plus a whole number of slots the pointer is at a
 * slot's middle.
 */
public class RotatePan extends View {
    public final String[] prizes;
    public final int itemAngle;
    public final int initAngle;
    public int currentAngle;
    private final boolean mirrored;
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotatePan(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /** mirrored: the slots go anticlockwise and the wheel turns anticlockwise (RotatePanAR). */
    RotatePan(Context context, AttributeSet attrs, boolean mirrored) {
        super(context, attrs);
        this.mirrored = mirrored;
        prizes = getResources().getStringArray(R.array.wheel_prizes);
        itemAngle = 360 / prizes.length;
        initAngle = itemAngle / 2;
        currentAngle = initAngle;
        textPaint.setColor(Color.parseColor("#2C3B5A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /** The slot under the pointer. */
    public int getCurrentIndex() {
        return Math.floorMod(Math.round((initAngle - currentAngle) / (float) itemAngle), prizes.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        int sign = mirrored ? -1 : 1;
        canvas.save();
        canvas.rotate(sign * currentAngle, cx, cy);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < prizes.length; i++) {
            // Slot i is under the pointer (270 degrees) when the wheel stands at initAngle - i slots.
            float middle = 270 - sign * (initAngle - i * itemAngle);
            slotPaint.setColor(Color.parseColor(i % 2 == 0 ? "#FBDF72" : "#FFA800"));
            canvas.drawArc(oval, middle - itemAngle / 2f, itemAngle, true, slotPaint);
            canvas.save();
            canvas.rotate(middle + 90, cx, cy);
            canvas.drawText(prizes[i], cx, cy - radius * 0.7f, textPaint);
            canvas.restore();
        }
        canvas.restore();
        Path pointer = new Path();
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        slotPaint.setColor(Color.parseColor("#E53935"));
        canvas.drawPath(pointer, slotPaint);
    }
}
