package app.call;

import ads.ResultCallback;

public final class LuckyAdShowListener implements ResultCallback {
   public final LuckWheelFragment host;

   public LuckyAdShowListener(LuckWheelFragment host) {
      this.host = host;
   }

   public final void onFlagSet() {
      this.host.spinFlag = true;
   }
}
