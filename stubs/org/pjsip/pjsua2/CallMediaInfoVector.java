// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** The media streams of a call, indexed as Call.getMedia(index). */
public class CallMediaInfoVector extends SwigVector<CallMediaInfo> {
}
