/*
 * Click handler that asks the wheel fragment's call callback to go back; it holds only that
 * fragment.
 */
package app.call;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
   public final LuckWheelFragment host;

   public BackClickListener(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onClick(View view) {
      this.host.callCallback.goBack();
   }
}
