// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Registration settings of an account. */
public class AccountRegConfig {
    private String registrarUri = "";

    public void setRegistrarUri(String value) {
        registrarUri = value;
    }

    public String getRegistrarUri() {
        return registrarUri;
    }
}
