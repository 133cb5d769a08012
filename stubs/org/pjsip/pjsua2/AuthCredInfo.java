// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A digest credential of an account. */
public class AuthCredInfo {
    private final String username;
    private final String data;

    /** data_type 0 means data is the plain-text password; scheme and realm are taken as given. */
    public AuthCredInfo(String scheme, String realm, String user_name, int data_type, String data) {
        this.username = user_name;
        this.data = data;
    }

    public String getUsername() {
        return username;
    }

    public String getData() {
        return data;
    }
}
