// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Media type of a call stream. */
public enum pjmedia_type {
    PJMEDIA_TYPE_AUDIO,
    PJMEDIA_TYPE_VIDEO
}
