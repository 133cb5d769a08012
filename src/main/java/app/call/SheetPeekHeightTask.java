/*
 * Runnable that sets the fragment's bottom sheet peek height from a given position value.
 */
package app.call;

import android.view.View;

import app.net.AppUtils;

public final class SheetPeekHeightTask implements Runnable {
   public final LuckWheelFragment host;
   public final int position;

   public SheetPeekHeightTask(LuckWheelFragment host, int position) {
      this.host = host;
      this.position = position;
   }

   public final void run() {
      LuckWheelFragment fragment = this.host;
      View container = fragment.containerLayout;
      int value = this.position;
      // Before layout the height is 0, so a quarter of position is the peek height instead.
      if (container != null && container.getHeight() != 0) {
         // After layout, the peek height is position minus the container height minus 58 dp in
         // pixels. For example, position 2000, container 1200 and 58 dp as 174 px give 626.
         value = value - fragment.containerLayout.getHeight() - AppUtils.dpToPx(fragment.getActivity(), 58.0F);
         fragment.sheetBehavior.setPeekHeight(value);
      } else {
         fragment.sheetBehavior.setPeekHeight(value / 4);
      }
   }
}
