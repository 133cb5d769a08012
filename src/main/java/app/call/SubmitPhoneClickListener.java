/*
 * Checks the typed phone number with libphonenumber and opens the caller popup when the number
 * passes. The input is parsed against the manager's country code. It must also be at least 8
 * characters long once spaces and dashes are removed, and valid for the region derived from it.
 * Every failure shows the same long toast, and only while the fragment is added.
 */
package app.call;

import android.view.View;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public final class SubmitPhoneClickListener implements View.OnClickListener {
   public final CallManager host;

   public SubmitPhoneClickListener(CallManager host) {
      this.host = host;
   }

   public final void onClick(View view) {
      CallManager manager = this.host;
      String input = manager.phoneInput.getText().toString();
      if (!input.equals("")) {
         Phonenumber.PhoneNumber number;
         try {
            // A parse failure leaves number null, but the check below still runs; a
            // NullPointerException from it ends in the same error toast.
            number = manager.phoneUtil.parse(input, manager.countryCode);
         } catch (NumberParseException e) {
            e.printStackTrace();
            number = null;
         }

         // Length is taken from the raw input without spaces and dashes, so "123-456 78" counts as
         // 8 and goes on to the validity check.
         if (input.replace(" ", "").replace("-", "").length() >= 8) {
            try {
               PhoneNumberUtil util = manager.phoneUtil;
               if (util.isValidNumberForRegion(number, util.getRegionCodeForNumber(number))) {
                  String phone = manager.phoneInput.getText().toString();
                  String countryCode = manager.countryCodeView.getText().toString();
                  // With isWindows off (it is on by default), a valid number produces nothing
                  // visible.
                  if (manager.context != null && manager.prefs.getBoolean("isWindows", true)) {
                     CallManager.showCallerPopup(manager, manager.countryCode, phone, countryCode, manager.countryFullName);
                     return;
                  }

                  return;
               }

               // isAdded guards each toast, because getResources needs a fragment that is
               // attached.
               if (manager.isAdded()) {
                  Toast.makeText(manager.context, manager.getResources().getString(2131820647), Toast.LENGTH_LONG).show();
               }
            } catch (NullPointerException e) {
               if (manager.isAdded()) {
                  Toast.makeText(manager.context, manager.getResources().getString(2131820647), Toast.LENGTH_LONG).show();
               }
            }
         } else if (manager.isAdded()) {
            Toast.makeText(manager.context, manager.getResources().getString(2131820647), Toast.LENGTH_LONG).show();
         }

      } else {
         if (manager.isAdded()) {
            Toast.makeText(manager.context, manager.getResources().getString(2131820647), Toast.LENGTH_LONG).show();
         }

      }
   }
}
