/*
 * Click handler that makes the call manager's paste bar visible; it never hides it.
 */
package app.call;

import android.view.View;

public final class ShowPasteBarClick implements View.OnClickListener {
   public final CallManager host;

   public ShowPasteBarClick(CallManager host) {
      this.host = host;
   }

   public final void onClick(View view) {
      this.host.pasteLayout.setVisibility(View.VISIBLE);
   }
}
