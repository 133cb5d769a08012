/*
 * When a popup is dismissed, sets the activity window's alpha back to fully opaque and unregisters
 * the dialer's time-tick receiver if it is registered.
 */
package app.call;

import android.view.WindowManager;
import android.widget.PopupWindow;

public final class UnregisterDismissListener implements PopupWindow.OnDismissListener {
   public final DialerFragment host;

   public UnregisterDismissListener(DialerFragment host) {
      this.host = host;
   }

   public final void onDismiss() {
      DialerFragment fragment = this.host;
      WindowManager.LayoutParams attributes = fragment.getActivity().getWindow().getAttributes();
      attributes.alpha = 1.0F;
      fragment.getActivity().getWindow().setAttributes(attributes);
      attributes = fragment.getActivity().getWindow().getAttributes();
      attributes.alpha = 1.0F;
      fragment.getActivity().getWindow().setAttributes(attributes);
      // The flag is cleared and checked here, so the receiver is unregistered once per
      // registration; unregistering a receiver that is not registered throws
      // IllegalArgumentException.
      if (fragment.receiverRegistered) {
         fragment.receiverRegistered = false;
         fragment.context.unregisterReceiver(fragment.timeTickReceiver);
      }

   }
}
