// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** User-agent settings of the endpoint. */
public class UaConfig {
    /** Kept; the stand-in sends no SIP messages, so the user agent is not used. */
    public void setUserAgent(String value) {
    }
}
