// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** The credentials of an account. */
public class AuthCredInfoVector extends SwigVector<AuthCredInfo> {
}
