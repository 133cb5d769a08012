/*
 * Runnable that AppOpenLoadCallback posts after a failed load. When run, it reads the manager's
 * adUnitIndex at that moment, loads that ad unit id and advances the index. It does nothing if the
 * list is empty or the index is past its end.
 */
package com.calveria.free.global.im.CustomViewDemo;

public final class RetryLoadTask implements Runnable{
    public final AppOpenLoadCallback adLoadCallback;

    public RetryLoadTask(AppOpenLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void run() {
        if (adLoadCallback.appOpenManager.adUnitIds != null && adLoadCallback.appOpenManager.adUnitIds.size() != 0) {
            int adUnitSize = adLoadCallback.appOpenManager.adUnitIds.size();
            int adUnitIndex = adLoadCallback.appOpenManager.adUnitIndex;
            if (adUnitIndex < adUnitSize) {
                adLoadCallback.appOpenManager.loadAd((String) adLoadCallback.appOpenManager.adUnitIds.get(adLoadCallback.appOpenManager.adUnitIndex));
                adLoadCallback.appOpenManager.adUnitIndex++;
            }
        }
    }
}
