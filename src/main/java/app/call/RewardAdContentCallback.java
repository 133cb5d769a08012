package app.call;

import android.text.TextUtils;

import ads.ActionCallback;
import app.net.AppUtils;
import app.net.RequestManager;
import consent.Constants;
import consent.Identity;
import security.Hashing;
import encoding.HexEncoder;
import text.CharsetDefaults;
import util.Helpers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

/**
 * Runs when the reward ad finishes. It closes the result and sends the wheel points request, then
 * disables the reward control and preloads the next ad.
 */
public final class RewardAdContentCallback extends ActionCallback {
   public final LuckWheelFragment host;

   public RewardAdContentCallback(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onRewardCancel() {
   }

   public final void onRewardReady() {
      LuckWheelFragment fragment = this.host;
      fragment.rewardAd = null;
      // Both buttons get the shared click listener back once the ad is done.
      fragment.rewardButton.setOnClickListener(fragment.clickListener);
      fragment.luckyButton.setOnClickListener(fragment.clickListener);
      // Any reward handling needs an empty adTag; otherwise only the reset and reload below run.
      if (fragment.adTag.equals("")) {
         if (fragment.source.equals("wheel")) {
            // RewardAdShowListener sets spinFlag; without it the wheel source grants nothing.
            if (fragment.spinFlag) {
               fragment.dismissResultPopup();
               fragment.host.onWheelRewarded();
               fragment.startCooldown();
               // With no session key, no request is sent. Returning here also skips the disable
               // and the ad reload below.
               if (TextUtils.isEmpty(fragment.sessionKey)) {
                  return;
               }

               ThreadLocal<SimpleDateFormat> dateFormat = AppUtils.dateFormat;
               String deviceId = Identity.deviceId;
               // The request key is the hex-encoded MD5 of the tagged hash
               String key;
               // The prefix depends on whether the reward ad had loaded, so one session yields a
               // different key for each case.
               if (fragment.rewardAdLoaded) {
                  try {
                     String input = "WHEEL_MULTIPLIER.".concat(Hashing.sign(fragment.sessionKey, deviceId));
                     MessageDigest digest = MessageDigest.getInstance("MD5");
                     byte[] bytes = input.getBytes(CharsetDefaults.DEFAULT);
                     byte[] hashed = digest.digest(bytes);
                     key = HexEncoder.encode(hashed, Constants.INSTANCE);
                  } catch (NoSuchAlgorithmException e) {
                     throw new RuntimeException(e);
                  }
               } else {
                  try {
                     String input = "WHEEL_STANDARD.".concat(Hashing.sign(fragment.sessionKey, deviceId));
                     MessageDigest digest = MessageDigest.getInstance("MD5");
                     byte[] bytes = input.getBytes(CharsetDefaults.DEFAULT);
                     byte[] hashed = digest.digest(bytes);
                     key = HexEncoder.encode(hashed, Constants.INSTANCE);
                  } catch (NoSuchAlgorithmException e) {
                     throw new RuntimeException(e);
                  }
               }

               String path = String.format("/api/point/add?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s", Helpers.concat("truecall.", deviceId), "com.calveria.free.global.im", AppUtils.getAppVersion(fragment.context), fragment.storage.getString("upPhonecountry", ""), AppUtils.getLanguage(fragment.context), key);
               RequestManager request = new RequestManager(fragment.resultHandler);
               // The "wheel" tag keeps this reply apart from the "CHECK_IN" request in
               // resultHandler.
               request.tag = "wheel";
               request.get("https://backend.example" + path);
            }
         } else {
            ThreadLocal<SimpleDateFormat> dateFormat = AppUtils.dateFormat;
            if (fragment.spinFlag) {
               if (fragment.context != null && fragment.storage.getBoolean("isWindows", true)) {
                  fragment.showResultPopup();
               }
            } else {
               // Other sources show the result popup either way, with prize "0" when no reward was
               // earned.
               fragment.prize = "0";
               if (fragment.context != null && fragment.storage.getBoolean("isWindows", true)) {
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
      if (fragment.rewardAdIds.size() != 0 && !((String)fragment.rewardAdIds.get(0)).equals("")) {
         fragment.loadRewardAd((String)fragment.rewardAdIds.get(0));
      }

   }

   /**
    * A reset drops the ad and disables the control but does not load another.
    */
   public final void onRewardReset() {
      LuckWheelFragment fragment = this.host;
      fragment.rewardAd = null;
      fragment.rewardAdLoaded = false;
      if (fragment.rewardIcon != null) {
         fragment.rewardDisabled();
      }

   }
}
