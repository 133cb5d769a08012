package app.call;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Same effect as LuckyRewardEarnedListener: both only ever set isResult to true.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
   public final LuckWheelFragment host;

   public RewardEarnedListener(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onUserEarnedReward(RewardItem rewardItem) {
      // Marks the reward as earned; the content callbacks read isResult to decide the prize.
      this.host.isResult = true;
   }
}
