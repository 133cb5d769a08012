/*
 * Click handler that closes the dialer's country picker popup.
 */
package app.call;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupCloseClickListener implements View.OnClickListener {
   public final DialerFragment host;

   public PopupCloseClickListener(DialerFragment host) {
      this.host = host;
   }

   public final void onClick(View view) {
      DialerFragment fragment = this.host;
      PopupWindow popup = fragment.countryPickerPopup;
      if (popup != null && popup.isShowing()) {
         fragment.countryPickerPopup.dismiss();
         // Nulling the field after dismiss means a second tap, or a tap when no popup was ever
         // built, does nothing.
         fragment.countryPickerPopup = null;
      }

   }
}
