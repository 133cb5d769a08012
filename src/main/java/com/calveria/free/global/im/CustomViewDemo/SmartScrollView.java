/*
 * ScrollView that, on each scroll change, compares the new offset with its first child's height
 * and calls the listener at either edge.
 */
package com.calveria.free.global.im.CustomViewDemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the content has been scrolled to the top or to the
 * bottom.
 */
public class SmartScrollView extends ScrollView {
    public ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getChildAt(0) below needs a child, so an empty view or a missing listener returns early.
        if (scrollListener == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        if (t == 0) {
            scrollListener.onScrolledToTop();
        } else if (t + getHeight() >= content.getHeight()) {
            scrollListener.onScrolledToBottom();
        }
    }
}
