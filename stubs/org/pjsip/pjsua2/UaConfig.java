// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** User-agent settings of the endpoint. */
public class UaConfig {
    private String userAgent = "";
    private StringVector stunServer = new StringVector();

    public void setUserAgent(String value) {
        userAgent = value;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setStunServer(StringVector value) {
        stunServer = value;
    }

    public StringVector getStunServer() {
        return stunServer;
    }
}
