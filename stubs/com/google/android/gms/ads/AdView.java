// Stand-in for Google Mobile Ads' AdView (play-services-ads, not served here): an empty banner view of the set size whose loads succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing is drawn. The listener set when the result runs hears it on the main looper: loaded,
     * or failed when the ad unit id is empty. A destroyed view reports nothing.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean valid = adUnitId != null && adUnitId.length() != 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (destroyed || listener == null) {
                    return;
                }
                if (valid) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(1, "Ad unit ID is empty.",
                            "com.google.android.gms.ads"));
                }
            }
        }, 1000);
    }

    /** The stand-in neither refreshes nor plays anything, so there is nothing to pause. */
    public void pause() {
    }

    /** The stand-in neither refreshes nor plays anything, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            width = Math.round(adSize.width * density);
            height = Math.round(adSize.height * density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
