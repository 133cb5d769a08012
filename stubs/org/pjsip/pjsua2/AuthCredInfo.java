// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A digest credential of an account. */
public class AuthCredInfo {
    private final String username;

    /** Only the user name is kept: the stand-in's registration checks that there is one, not the password. */
    public AuthCredInfo(String scheme, String realm, String user_name, int data_type, String data) {
        this.username = user_name;
    }

    public String getUsername() {
        return username;
    }
}
