// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Configuration of a SIP account. */
public class AccountConfig {
    private String idUri = "";
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();

    public AccountConfig() {
    }

    public void setIdUri(String value) {
        idUri = value;
    }

    public String getIdUri() {
        return idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }
}
