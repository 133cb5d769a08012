// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A snapshot of a call, returned by Call.getInfo(). */
public class CallInfo {
    private final int id;
    private final pjsip_role_e role;
    private final pjsip_inv_state state;
    private final pjsip_status_code lastStatusCode;
    private final String lastReason;
    private final String remoteUri;
    private final CallMediaInfoVector media = new CallMediaInfoVector();

    /** Taken while the endpoint's lock is held. */
    CallInfo(CallSession s) {
        id = s.id;
        role = s.role;
        state = s.state;
        lastStatusCode = s.lastStatusCode;
        lastReason = s.lastReason;
        remoteUri = s.remoteUri;
        if (s.audio.active) {
            media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE));
        }
    }

    public int getId() {
        return id;
    }

    public pjsip_role_e getRole() {
        return role;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    /** The state as pjsip names it: CALLING, EARLY, CONFIRMED, DISCONNCTD, ... */
    public String getStateText() {
        return state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED ? "DISCONNCTD" : state.name().substring("PJSIP_INV_STATE_".length());
    }

    public pjsip_status_code getLastStatusCode() {
        return lastStatusCode;
    }

    public String getLastReason() {
        return lastReason;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    /** The call's media streams: one active audio stream once the call is connected. */
    public CallMediaInfoVector getMedia() {
        return media;
    }
}
