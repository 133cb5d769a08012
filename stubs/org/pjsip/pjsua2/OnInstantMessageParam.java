// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Parameter of Account.onInstantMessage. The stand-in receives no MESSAGE requests, so it never makes one. */
public class OnInstantMessageParam {
    private OnInstantMessageParam() {
    }

    public String getFromUri() {
        return "";
    }

    public String getToUri() {
        return "";
    }

    public String getContactUri() {
        return "";
    }

    public String getContentType() {
        return "";
    }

    public String getMsgBody() {
        return "";
    }
}
