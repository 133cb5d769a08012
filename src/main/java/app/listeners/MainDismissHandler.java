/*
 * Runs when MainActivity's popup closes. It restores the window's opacity and hides the ad
 * container in favour of the placeholder. Depending on retryCount, it may start a new native ad
 * load with the first ad id.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainDismissHandler implements PopupWindow.OnDismissListener {

    public final MainActivity activity;

    public MainDismissHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        final MainActivity activity = this.activity;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        activity.adContainer.setVisibility(View.GONE);
        activity.placeholderView.setVisibility(View.VISIBLE);
        // No new ad is requested while the activity is closing.
        if (activity.closing.booleanValue()) {
            return;
        } else if (activity.retryCount == 0) {
            if (activity.nativeAdIds == null || activity.nativeAdIds.size() == 0) {
                return;
            }
            MainActivity.loadNativeAd(activity, activity.nativeAdIds.get(0));
        } else if (activity.retryCount >= 5) {
            activity.retryCount = 0;
            // Without an ad id nothing is loaded, even though the count has already been reset to
            // 0.
            if (activity.nativeAdIds == null || activity.nativeAdIds.size() == 0) {
                return;
            }
            MainActivity.loadNativeAd(activity, activity.nativeAdIds.get(0));
        }
    }
}
