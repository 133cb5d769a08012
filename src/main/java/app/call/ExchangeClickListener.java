/*
 * Click handler for the check-in control on the lucky-wheel fragment. When checkInLabel shows a
 * given string resource, it closes the points popup if that popup is open. Otherwise it starts the
 * fragment's cooldown and disables exchangeLayout. It then sends a GET to the points endpoint,
 * keyed from token and the device id, and the reply reaches the fragment's resultHandler tagged
 * CHECK_IN.
 */
package app.call;

import android.view.View;
import android.widget.PopupWindow;

import app.net.AppUtils;
import app.net.RequestManager;
import consent.HexByteFormatter;
import consent.Identity;
import security.Hashing;
import encoding.HexEncoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ExchangeClickListener implements View.OnClickListener {
   public final LuckWheelFragment host;
   public final String token;

   public ExchangeClickListener(LuckWheelFragment host, String token) {
      this.host = host;
      this.token = token;
   }

   public final void onClick(View view) {
      LuckWheelFragment fragment = this.host;
      // The label text picks the branch; if it matches but no popup is showing, the click does
      // nothing.
      if (fragment.checkInLabel.getText().equals(fragment.getResources().getString(2131820561))) {
         PopupWindow popup = fragment.pointsWindow;
         if (popup != null && popup.isShowing()) {
            fragment.pointsWindow.dismiss();
            // Clearing the field makes the next check find no popup.
            fragment.pointsWindow = null;
            return;
         }
      } else {
         fragment.startCooldown();
         fragment.exchangeLayout.setEnabled(false);
         String deviceId = Identity.deviceId;

         try {
            // The request key is the hex-encoded MD5 of the tagged hash
            String input = "CHECK_IN.".concat(Hashing.sign(this.token, deviceId));
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
            byte[] hashed = digest.digest(bytes);
            String key = HexEncoder.encode(hashed, HexByteFormatter.INSTANCE);
            // The query carries the device id with a fixed prefix, the package name, app version,
            // stored country (empty if unset), language and the derived key.
            String path = String.format("/api/point/add?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s", "truecall.".concat(deviceId), "com.calveria.free.global.im", AppUtils.getVersionName(fragment.context), fragment.luckyMMKV.getString("upPhonecountry", ""), AppUtils.getLanguage(fragment.context), key);
            RequestManager request = new RequestManager(fragment.resultHandler);
            request.requestType = "CHECK_IN";
            request.get("https://backend.example" + path);
         } catch (NoSuchAlgorithmException e) {
            // MD5 must be supported by every Java platform, so this checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
         }
      }

   }
}
