// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** A media port; Call.getMedia returns the call's streams as Media. */
public class Media {
    Media() {
    }
}
