/*
 * Shared concurrency resources: a pool of six threads for parallel work, a one-thread pool whose
 * tasks run in order, and a handler that posts to the main thread.
 */
package consent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorPools {
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(6);
    public static final ExecutorService singleExecutor = Executors.newFixedThreadPool(1);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
