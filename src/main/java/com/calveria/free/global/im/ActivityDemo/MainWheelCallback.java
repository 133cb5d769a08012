/*
 * Handles the wheel full-screen ad for MainActivity.WheelAdLoadCallback. Dismissal clears the ad
 * and the static showing flag. It then notifies the wheel fragment and may show the luck or wheel
 * prompt, depending on adTag, adScene and stored counters. Finally it preloads the next wheel ad
 * from the first stored id.
 */
package com.calveria.free.global.im.ActivityDemo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.call.LuckWheelFragment;

public final class MainWheelCallback extends FullScreenContentCallback {

  public final MainActivity.WheelAdLoadCallback owner;

  public MainWheelCallback(MainActivity.WheelAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    MainActivity mainActivity = this.owner.mainActivity;
    mainActivity.wheelAd = null;
    MainActivity.isWheelAdShowing = false;
    // Every scene except "one" notifies the fragment, the empty scene included.
    if (!mainActivity.adScene.equals("one")) {
      LuckWheelFragment luckWheelFragment = mainActivity.luckWheelFragment;
      if (luckWheelFragment != null) {
        luckWheelFragment.sendMsg("");
      }
    }
    // Needs both the "luck" tag and a lucky_num of exactly 15; when nothing is stored the default
    // is 20, so no prompt.
    if (mainActivity.adTag.equals("luck") && mainActivity.prefs.getInt("lucky_num", 20) == 15) {
      mainActivity.showLuckPrompt();
    }
    if (mainActivity.adScene.equals("")) {
      String wheelValue = String.valueOf(mainActivity.prefs.getInt("sy_wheel", 100));
      // Tests the last character: 25 or 105 end in "5" and show the prompt, while the default 100
      // ends in "0" and does not.
      if (wheelValue.substring(wheelValue.length() - 1).equals("5")) {
        mainActivity.showWheelPrompt();
      }
    }
    if (mainActivity.wheelAdIds != null && mainActivity.wheelAdIds.size() != 0) {
      mainActivity.loadWheelAd(mainActivity.wheelAdIds.get(0));
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {
    MainActivity mainActivity = this.owner.mainActivity;
    mainActivity.wheelAd = null;
  }
}
