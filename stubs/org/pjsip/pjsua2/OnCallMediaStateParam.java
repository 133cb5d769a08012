// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Parameter of Call.onCallMediaState; the media are read with Call.getInfo() and Call.getMedia(). */
public class OnCallMediaStateParam {
    OnCallMediaStateParam() {
    }
}
