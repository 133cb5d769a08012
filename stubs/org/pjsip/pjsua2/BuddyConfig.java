// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Configuration of a buddy (presence contact). */
public class BuddyConfig {
    public BuddyConfig() {
    }
}
