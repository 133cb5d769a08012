/*
 * Handles the slot-machine start ad. Dismissal clears the ad, sets gameState to "start", clears
 * the showing flag and preloads the next start ad from the first stored id. Showing only clears
 * the ad reference.
 */
package com.calveria.free.global.im.ActivityDemo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SlotMachineStartCallback extends FullScreenContentCallback {

  public final SlotMachineActivity.StartAdLoadCallback owner;

  public SlotMachineStartCallback(SlotMachineActivity.StartAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.startAd = null;
    // Set on dismissal only. Showing clears the ad but leaves the state unchanged.
    slotMachineActivity.gameState = "start";
    slotMachineActivity.isStartAdShowing = false;
    // A null or empty id list leaves no start ad loaded.
    if (slotMachineActivity.startAdIds != null && slotMachineActivity.startAdIds.size() != 0) {
      slotMachineActivity.loadStartAd(slotMachineActivity.startAdIds.get(0));
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.startAd = null;
  }
}
