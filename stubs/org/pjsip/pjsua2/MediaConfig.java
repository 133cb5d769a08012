// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Media settings of the endpoint (kept; the stand-in has no audio engine). */
public class MediaConfig {
    private long clockRate = 16000;
    private long quality = 8;
    private long ecOptions;
    private long ecTailLen = 200;

    public void setClockRate(long value) {
        clockRate = value;
    }

    public long getClockRate() {
        return clockRate;
    }

    public void setQuality(long value) {
        quality = value;
    }

    public long getQuality() {
        return quality;
    }

    public void setEcOptions(long value) {
        ecOptions = value;
    }

    public long getEcOptions() {
        return ecOptions;
    }

    public void setEcTailLen(long value) {
        ecTailLen = value;
    }

    public long getEcTailLen() {
        return ecTailLen;
    }
}
