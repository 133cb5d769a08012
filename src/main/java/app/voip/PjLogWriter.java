/*
 * Forwards each pjsua2 log message to the Android log at error level.
 */
package app.voip;

import android.util.Log;

import org.pjsip.pjsua2.LogEntry;

public final class PjLogWriter extends org.pjsip.pjsua2.LogWriter {
    @Override
    public void write(LogEntry entry) {
        Log.e("pjsua2", entry.getMsg());
    }
}
