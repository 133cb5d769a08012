/*
 * Handles the call-end full-screen ad for MainActivity.CallEndAdLoadCallback, reading and writing
 * that activity's fields directly. When the ad is dismissed it clears the ad and picks the next
 * screen. With an empty adScene it opens HangUpCallActivity, unless the stored phone is empty and
 * a timed call ran past 20 seconds; in that case it may show the window prompt instead. With any
 * other adScene it only sends an empty message to the luck wheel fragment. It then preloads the
 * next ad from the first stored id.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.call.LuckWheelFragment;

public final class MainAdCloseCallback extends FullScreenContentCallback {

  public final MainActivity.CallEndAdLoadCallback owner;

  public MainAdCloseCallback(MainActivity.CallEndAdLoadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    MainActivity mainActivity = this.owner.mainActivity;
    // The reference is cleared on both dismissal and show, so a closed ad is never reused.
    mainActivity.callEndAd = null;
    // Only an empty adScene takes the hang-up path; every other value just notifies the wheel
    // fragment.
    if (mainActivity.adScene.equals("")) {
      // A non-empty stored phone always opens the hang-up screen, so call length matters only when
      // the value is empty or absent.
      if (mainActivity.prefs.getString("phone","").equals("")) {
        Long endTime = mainActivity.callEndTime;
        // With callStartTime 0 no duration is computed and the hang-up screen opens directly.
        if (mainActivity.callStartTime != 0) {
          // Elapsed ms is split into days, hours of the day and minutes of the hour. The whole call
          // in seconds is compared: 20 s or less opens the hang-up screen, and a longer call, such
          // as 90000 ms or 125000 ms, goes to the prompt branch.
          Long elapsed = endTime - mainActivity.callStartTime;
          Long days = Long.valueOf(elapsed / 86400000);
          Long totalHours = Long.valueOf(elapsed / 3600000);
          Long hours = Long.valueOf(totalHours.longValue() - (days.longValue() * 24));
          Long minutes = Long.valueOf((elapsed / 60000) - (((days.longValue() * 24) * 60) + (hours.longValue() * 60)));
          // Integer division truncates, so 20999 ms gives 20 and still counts as short, while
          // 21000 ms gives 21.
          if (elapsed / 1000 <= 20 || mainActivity.callStartTime == 0) {
            Intent intent = new Intent(mainActivity, HangUpCallActivity.class);
            intent.putExtra("timeCall", mainActivity.callTime);
            intent.putExtra("pointsFl", mainActivity.callPoints);
            intent.putExtra("name", mainActivity.callName);
            // Request code 1 comes back with the result in MainActivity's onActivityResult.
            mainActivity.startActivityForResult(intent, 1);
          } else if (mainActivity.prefs.getBoolean("isWindows", true)) {
            mainActivity.showWindowPrompt();
          }
        } else {
          Intent intent = new Intent(mainActivity, HangUpCallActivity.class);
          intent.putExtra("timeCall", mainActivity.callTime);
          intent.putExtra("pointsFl", mainActivity.callPoints);
          intent.putExtra("name", mainActivity.callName);
          mainActivity.startActivityForResult(intent, 1);
        }
      } else {
        Intent intent = new Intent(mainActivity, HangUpCallActivity.class);
        intent.putExtra("timeCall", mainActivity.callTime);
        intent.putExtra("pointsFl", mainActivity.callPoints);
        intent.putExtra("name", mainActivity.callName);
        mainActivity.startActivityForResult(intent, 1);
      }
    } else {
      LuckWheelFragment luckWheelFragment = mainActivity.luckWheelFragment;
      if (luckWheelFragment != null) {
        luckWheelFragment.sendMsg("");
      }
    }
    // A null or empty id list skips preloading.
    if (mainActivity.callEndAdIds != null && mainActivity.callEndAdIds.size() != 0) {
      mainActivity.loadCallEndAd(mainActivity.callEndAdIds.get(0));
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

  }

  @Override
  public void onAdShowedFullScreenContent() {
    MainActivity mainActivity = this.owner.mainActivity;
    mainActivity.callEndAd = null;
  }
}
