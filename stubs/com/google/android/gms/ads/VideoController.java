// Stand-in for Google Mobile Ads' VideoController (play-services-ads, not served here): the stand-in's ads carry no video.
package com.google.android.gms.ads;

public final class VideoController {
    public VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    /** Kept, but never called: there is no video to play. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
