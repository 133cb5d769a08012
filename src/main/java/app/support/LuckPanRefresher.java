/*
 * Redraws the wheel layout in a loop. Each run invalidates it and reposts itself after delayTime,
 * until it is removed from the view's queue.
 */
package app.support;

import com.calveria.free.global.im.CustomViewDemo.LuckPanLayout;

public final class LuckPanRefresher implements Runnable {
    public final LuckPanLayout layout;

    public LuckPanRefresher(LuckPanLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.invalidate();
        layout.postDelayed(this, layout.delayTime);
    }
}
