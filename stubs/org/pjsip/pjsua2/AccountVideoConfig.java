// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Video settings of an account (kept; the stand-in carries audio only). */
public class AccountVideoConfig {
    private boolean autoShowIncoming;
    private boolean autoTransmitOutgoing;

    public void setAutoShowIncoming(boolean value) {
        autoShowIncoming = value;
    }

    public boolean getAutoShowIncoming() {
        return autoShowIncoming;
    }

    public void setAutoTransmitOutgoing(boolean value) {
        autoTransmitOutgoing = value;
    }

    public boolean getAutoTransmitOutgoing() {
        return autoTransmitOutgoing;
    }
}
