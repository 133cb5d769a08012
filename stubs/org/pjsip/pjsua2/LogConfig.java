// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Logging settings of the endpoint: entries up to level go to the writer. */
public class LogConfig {
    private long level = 5;
    private LogWriter writer;

    public void setLevel(long value) {
        level = value;
    }

    public long getLevel() {
        return level;
    }

    /** Kept; the stand-in writes nothing to a console, only to the writer. */
    public void setConsoleLevel(long value) {
    }

    public void setWriter(LogWriter value) {
        writer = value;
    }

    public LogWriter getWriter() {
        return writer;
    }
}
