// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A video window; the stand-in carries audio only, so it is just the window id. */
public class VideoWindow {
    private final int winId;

    public VideoWindow(int win_id) {
        this.winId = win_id;
    }
}
