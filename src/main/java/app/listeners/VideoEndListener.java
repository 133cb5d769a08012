/*
 * A video lifecycle callback whose onVideoEnd only forwards to the default implementation.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }


}
