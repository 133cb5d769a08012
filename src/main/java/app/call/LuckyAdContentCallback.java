package app.call;

import ads.ActionCallback;

public final class LuckyAdContentCallback extends ActionCallback {
   public final LuckWheelFragment host;

   public LuckyAdContentCallback(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onRewardCancel() {
   }

   public final void onRewardReady() {
      LuckWheelFragment fragment = this.host;
      fragment.luckyAd = null;
      // After this, RewardAdContentCallback takes its non-wheel branch, since source is no longer
      // "wheel".
      fragment.source = "reward";
      if (fragment.spinFlag) {
         if (fragment.storage.getBoolean("isWindows", true)) {
            fragment.showWheelPopup();
         }
      } else {
         // Without spinFlag the popup still shows, but with prize "0".
         fragment.prize = "0";
         if (fragment.context != null && fragment.storage.getBoolean("isWindows", true)) {
            fragment.showWheelPopup();
         }
      }

      fragment.luckyAdLoaded = false;
      if (fragment.luckyButton != null) {
         fragment.showLuckyDisabled();
      }

      // Preloads the next ad from the first id; an empty list or empty first id loads nothing.
      if (fragment.luckyAdIds.size() != 0) {
         if (!((String)fragment.luckyAdIds.get(0)).equals("")) {
            fragment.loadLuckyAd((String)fragment.luckyAdIds.get(0));
         }
      }

   }

   public final void onRewardReset() {
      LuckWheelFragment fragment = this.host;
      fragment.luckyAd = null;
      fragment.luckyAdLoaded = false;
      if (fragment.luckyButton != null) {
         fragment.showLuckyDisabled();
      }

   }
}
