// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Settings of a SIP transport: the local port (0 = any). */
public class TransportConfig {
    private long port;

    public TransportConfig() {
    }

    public void setPort(long value) {
        port = value;
    }

    public long getPort() {
        return port;
    }
}
