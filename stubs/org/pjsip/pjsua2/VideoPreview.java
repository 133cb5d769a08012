// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A capture-device preview; the stand-in carries audio only, so it is just the device id. */
public class VideoPreview {
    private final int devId;

    public VideoPreview(int dev_id) {
        this.devId = dev_id;
    }
}
