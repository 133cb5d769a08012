/*
 * Redraws the AR wheel layout in a loop. Each run invalidates it and reposts itself after the
 * layout's current delayTime, until it is removed from the view's queue.
 */
package app.support;

import com.calveria.free.global.im.CustomViewDemo.LuckPanLayoutAR;

public final class LuckPanArRefresher implements Runnable {
    public final LuckPanLayoutAR layout;

    public LuckPanArRefresher(LuckPanLayoutAR layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.invalidate();
        layout.postDelayed(this, layout.delayTime);
    }
}
