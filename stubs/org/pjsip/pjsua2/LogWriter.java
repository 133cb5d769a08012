// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** Receives the library's log entries; the app overrides write. */
public class LogWriter {
    public LogWriter() {
    }

    public void write(LogEntry entry) {
    }
}
