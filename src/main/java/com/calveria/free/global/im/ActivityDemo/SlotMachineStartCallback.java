package com.calveria.free.global.im.ActivityDemo;

import callback.ActionCallback;

/**
 * Runs when the slot machine start ad closes. It marks the game started and loads the next start
 * ad.
 */
public final class SlotMachineStartCallback extends ActionCallback {

  public final SlotMachineActivity.StartAdLoadCallback owner;

  public SlotMachineStartCallback(SlotMachineActivity.StartAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.startAd = null;
    // Set on complete only. A cancel clears the ad but leaves the state unchanged.
    slotMachineActivity.gameState = "start";
    slotMachineActivity.isStartAdShowing = false;
    if (slotMachineActivity.startAdIds != null && slotMachineActivity.startAdIds.size() != 0) {
      slotMachineActivity.loadStartAd((String) slotMachineActivity.startAdIds.get(0));
    }
  }

  @Override
  public void onReset() {

  }

  @Override
  public void onCancel() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.startAd = null;
  }
}
