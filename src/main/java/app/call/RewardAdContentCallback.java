package app.call;

import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.net.AppUtils;
import app.net.RequestManager;
import consent.Identity;
import hashing.Digests;
import security.Hashing;

/**
 * Runs when the reward ad finishes. It closes the result and sends the wheel points request, then
 * disables the reward control and preloads the next ad.
 */
public final class RewardAdContentCallback extends FullScreenContentCallback {
   public final LuckWheelFragment host;

   public RewardAdContentCallback(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onAdShowedFullScreenContent() {
   }

   public final void onAdDismissedFullScreenContent() {
      LuckWheelFragment fragment = this.host;
      fragment.rewardAd = null;
      // Both buttons get the shared click listener back once the ad is done.
      fragment.boxButton.setOnClickListener(fragment.onclickListener);
      fragment.luckyButton.setOnClickListener(fragment.onclickListener);
      // Any reward handling needs an empty priceType; otherwise only the reset and reload below run.
      if (fragment.priceType.equals("")) {
         if (fragment.adSource.equals("wheel")) {
            // RewardEarnedListener sets isResult; without it the wheel source grants nothing.
            if (fragment.isResult) {
               fragment.dismissResultPopup();
               fragment.callCallback.onWheelRewarded();
               fragment.startCooldown();
               // With no session key, no request is sent; the disable and the ad reload below
               // still run.
               if (!TextUtils.isEmpty(fragment.luckyId)) {
                  String deviceId = Identity.deviceId;
                  // The request key is the hex-encoded MD5 of the tagged hash. The tag depends on
                  // whether the reward ad had loaded, so one session yields a different key for
                  // each case.
                  String key = Digests.md5((fragment.rewardAdLoaded ? "WHEEL_MULTIPLIER." : "WHEEL_STANDARD.")
                          .concat(Hashing.sign(fragment.luckyId, deviceId)));

                  String path = String.format("/api/point/add?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s", "truecall." + deviceId, "com.calveria.free.global.im", AppUtils.getVersionName(fragment.context), fragment.luckyMMKV.getString("upPhonecountry", ""), AppUtils.getLanguage(fragment.context), key);
                  RequestManager request = new RequestManager(fragment.resultHandler);
                  // The "wheel" tag keeps this reply apart from the "CHECK_IN" request in
                  // resultHandler.
                  request.requestType = "wheel";
                  request.get("https://backend.example" + path);
               }
            }
         } else {
            if (fragment.isResult) {
               if (fragment.context != null && fragment.luckyMMKV.getBoolean("isWindows", true)) {
                  fragment.showResultPopup();
               }
            } else {
               // Other sources show the result popup either way, with prize "0" when no reward was
               // earned.
               fragment.wonPoints = "0";
               if (fragment.context != null && fragment.luckyMMKV.getBoolean("isWindows", true)) {
                  fragment.showResultPopup();
               }
            }
         }
      }

      if (fragment.rewardIcon != null) {
         fragment.rewardDisabled();
      }

      // Cleared before reloading so the loaded state reflects only the next ad.
      fragment.rewardAdLoaded = false;
      // Preloads from the first configured id; an empty list or empty first id loads nothing.
      if (fragment.rewardAdUnits.size() != 0 && !((String)fragment.rewardAdUnits.get(0)).equals("")) {
         fragment.loadRewardAd((String)fragment.rewardAdUnits.get(0));
      }

   }

   /**
    * A reset drops the ad and disables the control but does not load another.
    */
   public final void onAdFailedToShowFullScreenContent(AdError adError) {
      LuckWheelFragment fragment = this.host;
      fragment.rewardAd = null;
      fragment.rewardAdLoaded = false;
      if (fragment.rewardIcon != null) {
         fragment.rewardDisabled();
      }

   }
}
