// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Parameter of the call operations makeCall, answer and hangup. */
public class CallOpParam {
    private pjsip_status_code statusCode = pjsip_status_code.PJSIP_SC_NULL;

    public CallOpParam() {
    }

    /** useDefaultCallSetting: take the default call setting (one audio stream). */
    public CallOpParam(boolean useDefaultCallSetting) {
    }

    /** The response code for answer/hangup; PJSIP_SC_NULL lets the stack choose. */
    public void setStatusCode(pjsip_status_code value) {
        statusCode = value == null ? pjsip_status_code.PJSIP_SC_NULL : value;
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }
}
