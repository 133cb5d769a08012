// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Parameter of Account.onIncomingCall. */
public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    /** The id of the incoming call; bind it with new Call(account, callId). */
    public int getCallId() {
        return callId;
    }
}
