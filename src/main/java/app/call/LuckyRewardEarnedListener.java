/*
 * Sets the fragment's isResult when the user earns the lucky ad's reward; LuckyAdContentCallback
 * reads it on dismissal to keep the prize.
 */
package app.call;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class LuckyRewardEarnedListener implements OnUserEarnedRewardListener {
   public final LuckWheelFragment host;

   public LuckyRewardEarnedListener(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onUserEarnedReward(RewardItem rewardItem) {
      this.host.isResult = true;
   }
}
