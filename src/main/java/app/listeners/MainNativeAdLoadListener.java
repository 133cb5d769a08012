/*
 * Shows a freshly loaded native ad in MainActivity. It drops the ad if the activity is going away;
 * otherwise it destroys and replaces the previous ad. It then inflates an ad card, binds each
 * asset view, fills the views from the ad and swaps the card into adContainer in place of the
 * placeholder.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.calveria.free.global.im.R;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainNativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final MainActivity activity;

    public MainNativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the activity is destroyed, finishing or being recreated for a
        // configuration change is destroyed at once and never attached to a view.
        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }

        // A successful load ends the retry sequence, so the next failure in MainAdRetryListener
        // starts counting from 0 again.
        activity.retryCount = 0;
        NativeAd previousAd = activity.nativeAd;
        // The previous ad is destroyed before the field is overwritten, because after the
        // overwrite nothing here refers to it anymore.
        if (previousAd != null) {
            previousAd.destroy();
        }
        activity.nativeAd = nativeAd;

        LayoutInflater inflater = activity.getLayoutInflater();
        // The card is inflated with no parent because it is added to adContainer by hand further
        // down.
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.layout_ad_card, null);
        // Each asset view is registered with the NativeAdView before it is filled, so the SDK
        // knows which view shows which asset.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Missing text assets and a missing rating are hidden with INVISIBLE, which keeps their
        // space in the layout. The icon alone uses GONE and gives its space back.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon()
                    .getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating()
                    .floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called only after every view is registered and filled, and it links the
        // ad object to this view.
        adView.setNativeAd(nativeAd);
        // Listen for video playback only when the ad actually carries video
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoEndListener());
        }
        // Any earlier card is removed first, so the container holds one ad view at a time. Showing
        // the container and hiding the placeholder is the reverse of what MainDismissHandler does.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.placeholderView.setVisibility(View.GONE);

    }

}
