/*
 * Full-screen callback for the lucky ad shown from LuckWheelFragment. On dismissal it clears the
 * ad, sets adSource to "reward" and shows the lucky popup when the isWindows preference allows. It
 * then marks the ad as not loaded and reloads it from the first ad unit. isResult, set by
 * LuckyRewardEarnedListener, decides whether wonPoints is first reset to "0". A failure to show
 * only clears the ad and shows the disabled state.
 */
package app.call;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class LuckyAdContentCallback extends FullScreenContentCallback {
   public final LuckWheelFragment host;

   public LuckyAdContentCallback(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onAdShowedFullScreenContent() {
   }

   public final void onAdDismissedFullScreenContent() {
      LuckWheelFragment fragment = this.host;
      fragment.luckyAd = null;
      // After this, RewardAdContentCallback takes its non-wheel branch, since adSource is no longer
      // "wheel".
      fragment.adSource = "reward";
      if (fragment.isResult) {
         // isWindows counts as true when it was never stored.
         if (fragment.luckyMMKV.getBoolean("isWindows", true)) {
            fragment.showLuckyPopup();
         }
      } else {
         // Without isResult the popup still shows, but with prize "0".
         fragment.wonPoints = "0";
         if (fragment.context != null && fragment.luckyMMKV.getBoolean("isWindows", true)) {
            fragment.showLuckyPopup();
         }
      }

      fragment.luckyAdLoaded = false;
      if (fragment.luckyButton != null) {
         fragment.showLuckyDisabled();
      }

      // Only the first ad unit is reloaded; an empty list or an empty first id leaves the ad
      // unloaded.
      if (fragment.luckyAdUnits.size() != 0) {
         if (!((String)fragment.luckyAdUnits.get(0)).equals("")) {
            fragment.loadLuckyAd((String)fragment.luckyAdUnits.get(0));
         }
      }

   }

   public final void onAdFailedToShowFullScreenContent(AdError adError) {
      LuckWheelFragment fragment = this.host;
      fragment.luckyAd = null;
      fragment.luckyAdLoaded = false;
      if (fragment.luckyButton != null) {
         fragment.showLuckyDisabled();
      }

   }
}
