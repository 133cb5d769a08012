// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A capture-device preview; the stand-in carries audio only, so there is nothing to preview. */
public class VideoPreview {
    public VideoPreview(int dev_id) {
    }
}
