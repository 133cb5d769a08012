package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;

import callback.ActionCallback;

/**
 * Runs when the slot machine result ad closes. It returns result code 10 and finishes, so no next
 * ad is loaded.
 */
public final class SlotMachineResultCallback extends ActionCallback {

  public final SlotMachineActivity.ResultAdLoadCallback owner;

  public SlotMachineResultCallback(SlotMachineActivity.ResultAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.resultAd = null;
    slotMachineActivity.gameState = "GB";
    slotMachineActivity.isResultAdShowing = false;
    Intent intent = new Intent();
    // Result code 10 with an empty intent tells the caller this path ended.
    slotMachineActivity.setResult(10, intent);
    slotMachineActivity.finish();
  }

  @Override
  public void onReset() {

  }

  @Override
  public void onCancel() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.resultAd = null;
  }
}
