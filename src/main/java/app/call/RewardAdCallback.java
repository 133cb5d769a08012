/*
 * Receives the load result for the reward ad and writes it into the fragment's rewardAd and
 * rewardAdLoaded. On failure it greys the box button and, while MainActivity.canRetryAd is TRUE,
 * schedules a RewardRetryTask; on success it restyles the box and re-arms the spin button unless a
 * cooldown is running.
 */
package app.call;

import android.os.Handler;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.hwangjr.rxbus.RxBus;

public final class RewardAdCallback extends RewardedAdLoadCallback {
    public final LuckWheelFragment fragment;
    public final LuckWheelFragment clickListener;

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        fragment.rewardAd = null;
        fragment.rewardAdLoaded = false;
        // Failure notices go to the RxBus topic CALL_NOTIFICATION with the error message and code
        // appended.
        RxBus.get().post("CALL_NOTIFICATION", "激励视频请求失败 " + error.getMessage() + error.getCode());
        if (fragment.rewardIcon != null) {
            fragment.rewardDisabled();
        }
        if (MainActivity.canRetryAd) {
            // The retry runs 10000 ms later; canRetryAd is FALSE while the slot game is open.
            new Handler().postDelayed(new RewardRetryTask(this), 10000L);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        fragment.rewardAd = ad;
        fragment.rewardAdLoaded = true;
        if (fragment.rewardIcon != null && fragment.enabled) {
            fragment.rewardEnabled();
        }
        // A success resets rewardRetryCount, giving later failures five fresh retries.
        MainActivity.rewardRetryCount = 0;
        LuckWheelFragment listener = clickListener;
        if (listener != null && fragment.spinButton != null && fragment.spinHintText != null && fragment.timerText != null && fragment.enabled) {
            fragment.spinButton.setImageResource(2131624006);
            fragment.spinHintText.setVisibility(View.VISIBLE);
            fragment.timerText.setVisibility(View.GONE);
            fragment.spinButton.setOnClickListener(listener);
        }
        RxBus.get().post("CALL_NOTIFICATION", "激励视频请求成功 ");
    }

    public RewardAdCallback(LuckWheelFragment fragment, LuckWheelFragment clickListener) {
        super();
        this.fragment = fragment;
        this.clickListener = clickListener;
    }
}
