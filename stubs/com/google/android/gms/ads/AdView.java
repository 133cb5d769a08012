// Stand-in for Google Mobile Ads' AdView (play-services-ads, not served here): an empty banner view of the set size; loading it draws and reports nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /** Kept; the stand-in fetches nothing, so the ad unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * May be called again here; the real AdView throws IllegalStateException once a size is set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** Nothing is drawn, and with no listener to tell (the app sets none) there is nothing to report. */
    public void loadAd(AdRequest adRequest) {
    }

    /** The stand-in neither refreshes nor plays anything, so there is nothing to pause. */
    public void pause() {
    }

    /** The stand-in neither refreshes nor plays anything, so there is nothing to resume. */
    public void resume() {
    }

    /** Nothing is pending that would need cancelling. */
    public void destroy() {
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
