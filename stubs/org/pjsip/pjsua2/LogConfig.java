// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Logging settings of the endpoint: entries up to level go to the writer. */
public class LogConfig {
    private long level = 5;
    private long consoleLevel = 4;
    private LogWriter writer;

    public void setLevel(long value) {
        level = value;
    }

    public long getLevel() {
        return level;
    }

    public void setConsoleLevel(long value) {
        consoleLevel = value;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    public void setWriter(LogWriter value) {
        writer = value;
    }

    public LogWriter getWriter() {
        return writer;
    }
}
