/*
 * Handles the spin full-screen ad for MainActivity.SpinAdLoadCallback. Dismissal clears the ad and
 * the static showing flag, then sends "GO" to the wheel fragment for an empty adScene and an empty
 * message otherwise. It then preloads the next spin ad from the first stored id. Showing the ad
 * also clears the reference.
 */
package com.calveria.free.global.im.ActivityDemo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.call.LuckWheelFragment;

public final class MainGoCallback extends FullScreenContentCallback {

  public final MainActivity.SpinAdLoadCallback owner;

  public MainGoCallback(MainActivity.SpinAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    MainActivity mainActivity = this.owner.mainActivity;
    mainActivity.spinAd = null;
    // Static flag, so the reset is seen by every MainActivity instance.
    MainActivity.isSpinAdShowing = false;
    if (mainActivity.adScene.equals("")) {
      LuckWheelFragment luckWheelFragment = mainActivity.luckWheelFragment;
      if (luckWheelFragment != null) {
        luckWheelFragment.sendMsg("GO");
      }
    } else {
      LuckWheelFragment luckWheelFragment = mainActivity.luckWheelFragment;
      if (luckWheelFragment != null) {
        luckWheelFragment.sendMsg("");
      }
    }
    if (mainActivity.spinAdIds != null && mainActivity.spinAdIds.size() != 0) {
      mainActivity.loadSpinAd(mainActivity.spinAdIds.get(0));
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {
    MainActivity mainActivity = this.owner.mainActivity;
    mainActivity.spinAd = null;
  }
}
