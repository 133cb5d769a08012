// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/**
 * An audio port of the conference bridge: a call's audio stream or a sound device. The stand-in
 * moves no audio; it accepts connections between active ports.
 */
public class AudioMedia extends Media {
    /** Device ports are always active; a call's port is active while its media is. */
    volatile boolean active;

    AudioMedia(boolean active) {
        this.active = active;
    }

    /** The media as an AudioMedia, or null when it is no audio port. */
    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }

    /** Sends this port's audio to sink. */
    public void startTransmit(AudioMedia sink) throws Exception {
        if (sink == null) {
            throw new Exception("startTransmit: no sink port");
        }
        if (!active || !sink.active) {
            throw new Exception("startTransmit: port is not active");
        }
    }
}
