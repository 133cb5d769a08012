package app.call;

import ads.ResultCallback;

public final class RewardAdShowListener implements ResultCallback {
   public final LuckWheelFragment host;

   public RewardAdShowListener(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onFlagSet() {
      // Marks the reward as earned; the content callbacks read spinFlag to decide the prize.
      this.host.spinFlag = true;
   }
}
