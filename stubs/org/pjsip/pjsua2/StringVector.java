// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A list of strings (SIP URIs, server names). */
public class StringVector extends SwigVector<String> {
}
