// Stand-in for Google Mobile Ads' AdLoader (play-services-ads, not served here): native ad loads succeed with an ad that has no assets but its (video-less) media.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * The result is posted to the main looper a second later, as a network fetch would take: the
     * native ad goes to the forNativeAd listener, or,
     * when the ad unit id is empty, a LoadAdError goes to the withAdListener listener.
     */
    public void loadAd(AdRequest adRequest) {
        // The AdRequest goes unused here, unlike Google Mobile Ads, which sends it with the load;
        // any non-empty id succeeds, with no network failure.
        final boolean valid = adUnitId != null && adUnitId.length() != 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit ID is empty.",
                                "com.google.android.gms.ads"));
                    }
                    return;
                }
                if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(newNativeAd());
                }
            }
        }, 1000);
    }

    private static NativeAd newNativeAd() {
        final VideoController videoController = new VideoController();
        final MediaContent mediaContent = new MediaContent() {
            @Override
            public VideoController getVideoController() {
                return videoController;
            }
        };
        // Every asset getter returns null and destroy does nothing, whereas a real native ad
        // carries the advertiser's assets and frees its resources.
        return new NativeAd() {
            @Override
            public String getHeadline() {
                return null;
            }

            @Override
            public String getBody() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public NativeAd.Image getIcon() {
                return null;
            }

            @Override
            public String getPrice() {
                return null;
            }

            @Override
            public String getStore() {
                return null;
            }

            @Override
            public Double getStarRating() {
                return null;
            }

            @Override
            public String getAdvertiser() {
                return null;
            }

            @Override
            public MediaContent getMediaContent() {
                return mediaContent;
            }

            @Override
            public void destroy() {
            }
        };
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
