// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** SIP response status codes used by the stand-in and the app. */
public enum pjsip_status_code {
    PJSIP_SC_NULL(0, ""),
    PJSIP_SC_RINGING(180, "Ringing"),
    PJSIP_SC_OK(200, "OK"),
    PJSIP_SC_BAD_REQUEST(400, "Bad Request"),
    PJSIP_SC_UNAUTHORIZED(401, "Unauthorized"),
    PJSIP_SC_REQUEST_TERMINATED(487, "Request Terminated"),
    PJSIP_SC_DECLINE(603, "Decline");

    private final int swigValue;
    private final String reasonPhrase;

    pjsip_status_code(int swigValue, String reasonPhrase) {
        this.swigValue = swigValue;
        this.reasonPhrase = reasonPhrase;
    }

    public final int swigValue() {
        return swigValue;
    }

    /** The standard reason phrase, as the stack reports it in OnRegStateParam and CallInfo. */
    String reasonPhrase() {
        return reasonPhrase;
    }
}
