// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/** One log entry handed to LogWriter.write. */
public class LogEntry {
    private final String msg;

    /**
     * Only the text is carried; pjsua2's LogEntry also gives the level and the thread.
     */
    LogEntry(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
