/*
 * When the slot-machine result ad is dismissed, this callback clears the ad, sets gameState to
 * "GB", clears the showing flag, returns result code 10 and finishes the activity. Showing the ad
 * only clears the reference.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SlotMachineResultCallback extends FullScreenContentCallback {

  public final SlotMachineActivity.ResultAdLoadCallback owner;

  public SlotMachineResultCallback(SlotMachineActivity.ResultAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.resultAd = null;
    slotMachineActivity.gameState = "GB";
    slotMachineActivity.isResultAdShowing = false;
    Intent intent = new Intent();
    // The result is set before finish so that the caller receives code 10 with an empty intent.
    slotMachineActivity.setResult(10, intent);
    slotMachineActivity.finish();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {
    SlotMachineActivity slotMachineActivity = this.owner.mainActivity;
    slotMachineActivity.resultAd = null;
  }
}
