// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** The sound devices: the microphone and speaker ports of the bridge. */
public class AudDevManager {
    private final AudioMedia capture = new AudioMedia(true);
    private final AudioMedia playback = new AudioMedia(true);

    AudDevManager() {
    }

    public AudioMedia getCaptureDevMedia() throws Exception {
        return capture;
    }

    public AudioMedia getPlaybackDevMedia() throws Exception {
        return playback;
    }
}
