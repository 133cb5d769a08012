// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Video settings of an account (kept; the stand-in carries audio only). */
public class AccountVideoConfig {
    public void setAutoShowIncoming(boolean value) {
    }

    public void setAutoTransmitOutgoing(boolean value) {
    }
}
