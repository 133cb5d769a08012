/*
 * Bottom sheet callback for the lucky-wheel fragment that records whether the sheet is open and
 * swaps the arrow icon. Expanded sets sheetFlag true and collapsed sets it false. On an expansion
 * while the hint animation is visible, it also stores ONE_CONTAINER and hides and stops the
 * animation.
 */
package app.call;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
   public final LuckWheelFragment host;

   public SheetStateCallback(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onSlide(View bottomSheet, float slideOffset) {
   }

   public final void onStateChanged(View bottomSheet, int state) {
      LuckWheelFragment fragment;
      // Other states such as dragging leave sheetFlag unchanged.
      if (state != BottomSheetBehavior.STATE_EXPANDED) {
         if (state != BottomSheetBehavior.STATE_COLLAPSED) {
            return;
         }

         this.host.sheetFlag = Boolean.valueOf(false);
         fragment = this.host;
         fragment.sheetArrowIcon.setImageResource(2131623955);
      } else {
         this.host.sheetFlag = Boolean.valueOf(true);
         fragment = this.host;
         fragment.sheetArrowIcon.setImageResource(2131623956);
         if (fragment.lottieAnimationView.getVisibility() == View.VISIBLE) {
            // This runs only while the animation is visible, and it is hidden here, so later
            // expansions skip the block.
            fragment.luckyMMKV.putBoolean("ONE_CONTAINER", true);
            fragment.lottieAnimationView.setVisibility(View.GONE);
            // Stop the hint animation once the sheet has been expanded
            fragment.lottieAnimationView.cancelAnimation();
         }
      }

   }
}
