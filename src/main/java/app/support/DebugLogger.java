/*
 * Writes debug messages to Logcat, prefixed with the calling thread and source position. The class
 * also implements three callback interfaces and keeps two shared instances in static fields.
 * debugEnabled turns all logging from debugLog on or off.
 */
package app.support;

import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.internal.ads.zzbpm;
import com.google.android.gms.internal.ads.zzcfk;
import com.google.android.gms.internal.measurement.zznq;

import java.util.ArrayList;
import java.util.List;

import l5.a3_2;
import l5.y2_2;

public final class DebugLogger implements a8.m_2, y2_2, zzcfk {
    public static final c1.a_2 conditionFalse = new c1.a_2("CONDITION_FALSE", 6);
    public static final DebugLogger primaryInstance = new DebugLogger();
    public static final DebugLogger secondaryInstance = new DebugLogger();
    /**
     * This field is public and mutable. While it is false, debugLog returns without building or
     * writing anything.
     */
    public static boolean debugEnabled = true;

    public static void debugLog(String message) {
        if (debugEnabled) {
            String logString = null;
            
            // Walks the stack from the top and keeps the first frame that is not native and not in
            // Thread or this class, which is the caller of debugLog. That frame gives a prefix
            // such as "[main(2): Foo.java:40]"; if no frame qualifies, the message goes out
            // without a prefix.
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            if (stackElements != null) {
                for (StackTraceElement element : stackElements) {
                    if (!element.isNativeMethod() 
                            && !element.getClassName().equals(Thread.class.getName()) 
                            && !element.getClassName().equals(DebugLogger.class.getName())) {
                        logString = "[" + Thread.currentThread().getName() 
                                + "(" + Thread.currentThread().getId() + "): " 
                                + element.getFileName() 
                                + ":" + element.getLineNumber() + "]";
                        break;
                    }
                }
            }

            if (logString != null) {
                message = a2.d_2.b(logString, " - ", message);
            }

            Log.d("LuckPan", message);
        }
    }
    
    @Override
    public Object e() {
        // Returns a new empty list on every call, so no two callers share one.
        return new ArrayList();
    }

    @Override
    public Object zza(Object o) {
        // The argument must be an IBinder; anything else throws ClassCastException.
        return zzbpm.zzb((IBinder) o);
    }

    @Override
    public Object zza() {
        // reading the list makes sure its holder class is initialized
        List list = a3_2.a_5;
        return zznq.zzl();
    }
}
