// Stand-in for Google Mobile Ads' MediaView (play-services-ads, not served here): an empty frame that holds a native ad's media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept; the stand-in's media has nothing to draw. */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
