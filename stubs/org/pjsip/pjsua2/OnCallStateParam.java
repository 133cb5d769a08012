// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Parameter of Call.onCallState; the new state is read with Call.getInfo(). */
public class OnCallStateParam {
    OnCallStateParam() {
    }
}
