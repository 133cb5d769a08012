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
 * The wheel of LuckPanLayoutAR, and through RotatePan of LuckPanLayout: one slot per prize of
 * R.array.wheel_prizes, turned by currentAngle degrees, with a fixed pointer at the top. Mirrored
 * for right-to-left screens (RotatePanAR), its slots go and it turns anticlockwise; RotatePan goes
 * clockwise. The slot under the pointer is getCurrentIndex(), the same at a given angle either way;
 * at an angle of initAngle plus a whole number of slots the pointer is at a slot's middle.
 */
public class RotatePanAR extends View {
    private static final int SLOT_COLOR = Color.parseColor("#FBDF72");
    private static final int SLOT_COLOR_ALT = Color.parseColor("#FFA800");
    private static final int POINTER_COLOR = Color.parseColor("#E53935");
    public final String[] prizes;
    public final int itemAngle;
    public final int initAngle;
    public int currentAngle;
    private final boolean mirrored;
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    public RotatePanAR(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /** mirrored: the slots go anticlockwise and the wheel turns anticlockwise. */
    RotatePanAR(Context context, AttributeSet attrs, boolean mirrored) {
        super(context, attrs);
        this.mirrored = mirrored;
        prizes = getResources().getStringArray(R.array.wheel_prizes);
        // Integer division: 7 prizes give 51 degrees a slot and cover 357 degrees. An empty prize
        // array throws ArithmeticException here.
        itemAngle = 360 / prizes.length;
        // Half a slot, rounded down: 8 prizes give itemAngle 45 and initAngle 22.
        initAngle = itemAngle / 2;
        currentAngle = initAngle;
        textPaint.setColor(Color.parseColor("#2C3B5A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /** The slot under the pointer. */
    public int getCurrentIndex() {
        // With 8 prizes and currentAngle 112: (22 - 112) / 45 = -2, and floorMod gives slot 6.
        // Rounding picks the nearest slot middle; floorMod keeps negative turns in 0..length-1.
        return Math.floorMod(Math.round((initAngle - currentAngle) / (float) itemAngle), prizes.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        int sign = mirrored ? -1 : 1;
        canvas.save();
        // Only the slots turn; the pointer is drawn after the restore below.
        canvas.rotate(sign * currentAngle, cx, cy);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < prizes.length; i++) {
            // Slot i is under the pointer (270 degrees) when the wheel stands at initAngle - i slots.
            float middle = 270 - sign * (initAngle - i * itemAngle);
            slotPaint.setColor(i % 2 == 0 ? SLOT_COLOR : SLOT_COLOR_ALT);
            // Arc angles run clockwise from three o'clock, so 270 is the top; each slot spans half
            // a slot either side of its middle.
            canvas.drawArc(oval, middle - itemAngle / 2f, itemAngle, true, slotPaint);
            canvas.save();
            // The text is drawn straight up from the centre (270 degrees); turning by middle + 90
            // moves that spot to the slot's middle.
            canvas.rotate(middle + 90, cx, cy);
            canvas.drawText(prizes[i], cx, cy - radius * 0.7f, textPaint);
            canvas.restore();
        }
        // Restored before the pointer so it stays fixed at the top.
        canvas.restore();
        // The same Path is reused each draw, so it is cleared first.
        pointer.rewind();
        // A triangle on the top edge pointing in, radius/5 wide and radius/5 deep.
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        slotPaint.setColor(POINTER_COLOR);
        canvas.drawPath(pointer, slotPaint);
    }
}
