/*
 * Click handler that opens the Play Store details page for a given package through a VIEW intent.
 */
package app.call;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenStoreClickListener implements View.OnClickListener {
   public final LuckWheelFragment host;
   public final String packageName;

   public OpenStoreClickListener(LuckWheelFragment host, String packageName) {
      this.host = host;
      this.packageName = packageName;
   }

   public final void onClick(View view) {
      String appId = this.packageName;
      LuckWheelFragment fragment = this.host;

      try {
         Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         // If no activity can handle the link, ActivityNotFoundException is swallowed and the
         // click does nothing.
         fragment.context.startActivity(intent);
         return;
      } catch (ActivityNotFoundException e) {
      }
   }
}
