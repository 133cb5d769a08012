// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A video window; the stand-in carries audio only, so there is nothing to show. */
public class VideoWindow {
    public VideoWindow(int win_id) {
    }
}
