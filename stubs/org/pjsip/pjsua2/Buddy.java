// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A presence contact. The stand-in has no presence service, so onBuddyState is never called. */
public class Buddy {
    public Buddy() {
    }

    /** Called when the buddy's presence state changes. */
    public void onBuddyState() {
    }
}
