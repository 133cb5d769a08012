// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Parameter of Endpoint.handleIpChange. */
public class IpChangeParam {
    /**
     * Carries no settings; pjsua2's IpChangeParam also says whether, and after what delay, to
     * restart the listener.
     */
    public IpChangeParam() {
    }
}
