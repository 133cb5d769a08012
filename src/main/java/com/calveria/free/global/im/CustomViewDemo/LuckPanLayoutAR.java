/*
 * Hosts a spinning prize wheel (a RotatePanAR child) and an optional start button. It sizes itself
 * to a square and stacks both children at its center. onLayout stores the wheel and the ImageView
 * tagged "startbtn" in fields, and startSpin later uses those fields to read the wheel's angles
 * and to disable the button. startSpin picks a random number of turns plus an offset toward the
 * requested sector. It then animates the wheel's angle with a ValueAnimator whose listeners act on
 * the wheel. The constructor posts a LuckPanArRefresher once, after delayTime milliseconds.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.net.AppUtils;

import app.support.LuckPanArRefresher;
import app.support.RotatePanArUpdateListener;

/**
 * 容器布局，容纳RotatePan和抽奖按钮
 */
public class LuckPanLayoutAR extends RelativeLayout {

    public AnimationEndListener animationEndListener;
    public final int screenHeight;
    public final int screenWidth;
    public RotatePanAR rotatePan;
    public ImageView startButton;
    public final Context context;

    /**
     * 延迟delayTime毫秒后再刷新
     *
     * @默认500ms
     */
    public int delayTime = 500;

    public LuckPanLayoutAR(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Paint paint_arc = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint_bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint_redraw = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context=context;
        paint_arc.setColor(Color.parseColor("#FBDF72"));
        paint_bg.setColor(Color.WHITE);
        paint_redraw.setColor(Color.parseColor("#FFA800"));
        //获取屏幕宽、高
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        //刷新自己
        postDelayed(new LuckPanArRefresher(this), delayTime);
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int shortestSide = Math.min(screenWidth, screenHeight);

        // 只处理正方形，边长取屏幕短边减去两侧各50dp
        int size=shortestSide - AppUtils.dpToPx(context, 50.0F) * 2;

        // The size from super.onMeasure is replaced; for example, on a 1080x1920 screen where
        // dpToPx returns 150 for 50dp, size is 1080 - 2*150 = 780 for both sides.
        setMeasuredDimension(size, size);
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The center is taken from this layout's own box, so children are centered relative to it
        // and not to the screen.
        int width = r - l;
        int height = b - t;
        int c_x = width / 2;
        int c_y = height / 2;
        boolean hasPan = false;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each child keeps the width and height from its earlier measure and is only moved so
            // that its center matches this layout's center.
            if (childView instanceof RotatePanAR) {//抽奖转盘
                rotatePan = (RotatePanAR) childView;
                int child_w = childView.getWidth();
                int child_h = childView.getHeight();
                int half_w = child_w / 2;
                int half_h = child_h / 2;
                childView.layout(c_x - half_w, c_y - half_h, c_x + half_w, c_y + half_h);
                hasPan = true;
            } else if (childView instanceof ImageView) {
                ImageView imageView = (ImageView) childView;
                Object tag = imageView.getTag();
                // The start button is identified only by its tag; other ImageViews stay where
                // super.onLayout placed them.
                if (TextUtils.equals((String) tag, "startbtn")) {
                    startButton = (ImageView) childView;
                    int child_w = childView.getWidth();
                    int child_h = childView.getHeight();
                    int half_w = child_w / 2;
                    int half_h = child_h / 2;
                    childView.layout(c_x - half_w, c_y - half_h, c_x + half_w, c_y + half_h);
                }

            }
        }

        // Layout fails when there is no RotatePanAR child, because startSpin depends on rotatePan
        // being set during this pass.
        if (!hasPan)
            throw new RuntimeException("Have you add RotatePanAR in LuckPanLayout element ?");
    }

    /**
     * @param delayTime 延时时间毫秒
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 设置开始按钮是否可用
     *
     * @param enable
     */
    public void setStartBtnEnable(boolean enable) {
        // Throws when layout found no ImageView tagged "startbtn", which includes any call made
        // before the first layout.
        if (startButton != null)
            startButton.setEnabled(enable);
        else
            throw new RuntimeException("Have you add start button in LuckPanLayout element ?");
    }

    /**
     * @param index 幸运中奖index，小于0时随机停止
     */
    public final void startSpin(int index) {
        // rotatePan is assigned only in onLayout, so this method needs at least one layout pass
        // first.
        RotatePanAR rotatePan = this.rotatePan;
        // 随机圈数，再加上转到目标位置所需的角度
        int rounds = (int) (Math.random() * 12.0) + 4;
        int itemAngle = rotatePan.itemAngle;
        int offsetAngle;
        if (index < 0) {
            offsetAngle = (int) (Math.random() * 360.0);
        } else {
            int currentIndex = rotatePan.getCurrentIndex();
            // Example with itemAngle 60, current index 1 and target 4: offsetAngle = 360 - 3*60 =
            // 180 and rounds drops by one; a lower target, say current 4 and target 1, gives
            // (4-1)*60 = 180 without the drop.
            if (index > currentIndex) {
                rounds--;
                offsetAngle = 360 - (index - currentIndex) * itemAngle;
            } else if (index < currentIndex) {
                offsetAngle = (currentIndex - index) * itemAngle;
            } else {
                offsetAngle = 0;
            }
        }
        int totalAngle = rounds * 360 + offsetAngle;
        // offsetAngle/360 is integer division, so the duration works out to 100 ms per whole
        // round; for example, 10 rounds give 1000 ms.
        long duration = 100L * (long) (offsetAngle / 360 + rounds);
        int currentAngle = rotatePan.currentAngle;
        int endAngle = totalAngle + currentAngle;
        // 结束角度对齐到扇区边界
        ValueAnimator animator = ValueAnimator.ofInt(currentAngle, endAngle - endAngle % 360 % itemAngle + rotatePan.initAngle);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new RotatePanArUpdateListener(rotatePan));
        animator.addListener(new RotatePanArAnimatorListener(rotatePan));
        // The animator starts before the button check below, so a missing start button throws only
        // after the wheel is already turning.
        animator.start();
        setDelayTime(100);
        // 启动旋转后立即使按钮不可用
        setStartBtnEnable(false);
    }

    public AnimationEndListener getAnimationEndListener() {
        return animationEndListener;
    }
}
