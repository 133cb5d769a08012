// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Library constants. */
public interface pjsua2Constants {
    /** The id of a call, account or window that does not exist (yet). */
    int INVALID_ID = -1;
}
