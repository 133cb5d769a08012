/*
 * Runnable that shows the privacy popup of the cycle start activity it was built with when it
 * runs.
 */
package app.listeners;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class CycleStartRunnable implements Runnable {
    public final CycleStartAcitivty activity;

    public CycleStartRunnable(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CycleStartAcitivty.showPrivacyPopup(activity);
    }
}
