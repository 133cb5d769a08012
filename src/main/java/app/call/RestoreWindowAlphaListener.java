/*
 * When a popup is dismissed, sets the host activity's window alpha back to fully opaque.
 */
package app.call;

import android.view.WindowManager;
import android.widget.PopupWindow;

public final class RestoreWindowAlphaListener implements PopupWindow.OnDismissListener {
   public final DialerFragment host;

   public RestoreWindowAlphaListener(DialerFragment host) {
      this.host = host;
   }

   public final void onDismiss() {
      DialerFragment fragment = this.host;
      WindowManager.LayoutParams attributes = fragment.getActivity().getWindow().getAttributes();
      attributes.alpha = 1.0F;
      // setAttributes applies the changed alpha to the window.
      fragment.getActivity().getWindow().setAttributes(attributes);
   }
}
