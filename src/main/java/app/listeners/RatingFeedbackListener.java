/*
 * Reacts to a rating change on the main screen: low ratings open a feedback email prefilled with
 * account, app and device details and close the rating popup, high ratings open the app's rating
 * page.
 */
package app.listeners;

import android.os.Build;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.CustomViewDemo.RatingBarDH;

import app.net.AppUtils;

public final class RatingFeedbackListener implements RatingBarDH.OnRatingChangeListener {

  public final MainActivity activity;

  public RatingFeedbackListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onRatingChanged(final float rating) {
    MainActivity a = activity;
    // The threshold is inclusive: 4.0 or 3.5 takes the email branch, 4.5 or 5.0 opens the rating
    // page.
    if (rating <= 4.0f) {
      String feedback =
          "You can send the problems or suggestions to us.\n"
              + "sip : "
              + a.prefs.getString("username", "")
              + "\n"
              + "VersionCode : "
              + AppUtils.getVersionCode(a)
              + "\n"
              + "VersionName :  "
              + AppUtils.getVersionName(a)
              + "\n"
              + "Device Manufacturer:  "
              + android.os.Build.MANUFACTURER
              + "\n"
              + "Device Brand/Model:  "
              + android.os.Build.MODEL
              + "\n"
              + "System Version: "
              + android.os.Build.VERSION.RELEASE;
      String[] email = new String[] {"feedback@support.example"};
      AppUtils.sendEmail(a, email, feedback);
      // Only this branch closes the popup; the high-rating branch leaves it showing.
      if (a.popupWindow != null && a.popupWindow.isShowing()) {
        a.popupWindow.dismiss();
        a.popupWindow = null;
      }
    } else {
      AppUtils.openAppRating(a);
    }
  }
}
