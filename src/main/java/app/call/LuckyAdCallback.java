/*
 * Receives the load result for the lucky rewarded ad and writes it into the fragment's luckyAd and
 * luckyAdLoaded. On failure it greys the lucky button and, while MainActivity.canRetryAd is TRUE,
 * schedules a LuckyRetryTask; on success it restarts the lucky pulse and re-arms the spin button
 * unless a cooldown is running.
 */
package app.call;

import android.os.Handler;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.hwangjr.rxbus.RxBus;

public final class LuckyAdCallback extends RewardedAdLoadCallback {
    public final LuckWheelFragment fragment;
    public final LuckWheelFragment clickListener;

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        fragment.luckyAd = null;
        fragment.luckyAdLoaded = false;
        // Failure notices go to the RxBus topic CALL_NOTIFICATION with the error message and code
        // appended.
        RxBus.get().post("CALL_NOTIFICATION", "lucky激励视频请求失败 " + error.getMessage() + error.getCode());
        if (fragment.luckyButton != null) {
            fragment.showLuckyDisabled();
        }
        if (MainActivity.canRetryAd) {
            // The retry runs 10000 ms later; canRetryAd is FALSE while the slot game is open.
            new Handler().postDelayed(new LuckyRetryTask(this), 10000L);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        fragment.luckyAd = ad;
        fragment.luckyAdLoaded = true;
        if (fragment.luckyButton != null && fragment.enabled) {
            fragment.refreshLuckyVideo();
        }
        RxBus.get().post("CALL_NOTIFICATION", "lucky激励视频请求成功 ");
        // A success resets luckyRetryCount, giving later failures five fresh retries.
        MainActivity.luckyRetryCount = 0;
        LuckWheelFragment listener = clickListener;
        if (listener != null && fragment.spinButton != null && fragment.spinHintText != null && fragment.timerText != null && fragment.enabled) {
            fragment.spinButton.setImageResource(2131624006);
            fragment.spinHintText.setVisibility(View.VISIBLE);
            fragment.timerText.setVisibility(View.GONE);
            fragment.spinButton.setOnClickListener(listener);
        }
    }

    public LuckyAdCallback(LuckWheelFragment fragment, LuckWheelFragment clickListener) {
        super();
        this.fragment = fragment;
        this.clickListener = clickListener;
    }
}
