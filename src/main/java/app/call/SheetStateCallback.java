package app.call;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import anim.AnimationController;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
   public final LuckWheelFragment host;

   public SheetStateCallback(LuckWheelFragment host) {
      this.host = host;
   }

   public final void a() {
   }

   public final void b(int state) {
      LuckWheelFragment fragment;
      // 3 is STATE_EXPANDED and 4 STATE_COLLAPSED; other states such as dragging leave
      // sheetExpanded unchanged.
      if (state != 3) {
         if (state != 4) {
            return;
         }

         this.host.sheetExpanded = Boolean.valueOf(false);
         fragment = this.host;
         fragment.bonusIcon.setImageResource(2131623955);
      } else {
         this.host.sheetExpanded = Boolean.valueOf(true);
         fragment = this.host;
         fragment.bonusIcon.setImageResource(2131623956);
         // Only when the hint is still visible: "ONE_CONTAINER" is stored and the hint hidden.
         // Later expansions skip this because the view is then GONE.
         if (fragment.lottieView.getVisibility() == 0) {
            fragment.storage.putBoolean("ONE_CONTAINER", true);
            fragment.lottieView.setVisibility(View.GONE);
            // Stop the hint animation once the sheet has been expanded
            LottieAnimationView animationView = fragment.lottieView;
            animationView.r = false;
            animationView.q = false;
            animationView.p = false;
            animationView.o = false;
            AnimationController controller = animationView.k;
            controller.animators.clear();
            controller.worker.stop(true);
            animationView.d();
         }
      }

   }
}
