// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** One media stream of a call, as listed in CallInfo.getMedia(). */
public class CallMediaInfo {
    private final pjmedia_type type;
    private final pjsua_call_media_status status;

    CallMediaInfo(pjmedia_type type, pjsua_call_media_status status) {
        this.type = type;
        this.status = status;
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }

    /** The incoming video window; there is none for audio streams. */
    public int getVideoIncomingWindowId() {
        return pjsua2Constants.INVALID_ID;
    }

    /** The video capture device; there is none for audio streams. */
    public int getVideoCapDev() {
        return pjsua2Constants.INVALID_ID;
    }
}
