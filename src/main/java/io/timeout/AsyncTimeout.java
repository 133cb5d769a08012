/*
 * Keeps the timeouts that have a limit in one linked queue, sorted by time left and guarded by the
 * AsyncTimeout class lock, with head as an empty sentinel. enter links a node and exit unlinks it.
 * A daemon watchdog thread waits for the earliest deadline, unlinks the expired node and calls its
 * timedOut hook. If exit cannot find a node, the watchdog has already taken it, which is how exit
 * learns that the timeout fired. After 60 idle seconds the watchdog clears head and ends, and the
 * next enter builds a fresh head and thread.
 */
package io.timeout;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class AsyncTimeout extends Timeout {
   public static final long IDLE_TIMEOUT_MILLIS;
   public static final long IDLE_TIMEOUT_NANOS;
   @Nullable
   public static AsyncTimeout head;
   public boolean inQueue;
   @Nullable
   public AsyncTimeout next;
   public long timeoutAt;

   // Returns the head when the queue stayed empty for the idle timeout, the expired node when one
   // is due, and null otherwise. Must be called while holding the AsyncTimeout class lock.
   @Nullable
   public static AsyncTimeout awaitTimeout() throws InterruptedException {
      AsyncTimeout node = head.next;
      if (node == null) {
         long startNanos = System.nanoTime();
         // enter calls notify when it adds a first node, which can wake this wait early. The check
         // below then fails and returns null, so the caller reads the queue again.
         AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
         return head.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS ? head : null;
      }

      long now = System.nanoTime();
      long waitNanos = node.timeoutAt - now;
      if (waitNanos > 0L) {
         // Splits the wait into milliseconds plus leftover nanoseconds; for example, 2,500,000 ns
         // becomes 2 ms and 500,000 ns.
         long waitMillis = waitNanos / 1000000L;
         AsyncTimeout.class.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
         return null;
      }

      head.next = node.next;
      node.next = null;
      return node;
   }

   public final void enter() {
      if (this.inQueue) {
         throw new IllegalStateException("Unbalanced enter/exit");
      }

      long timeoutNanos = this.timeoutNanos;
      boolean hasDeadline = this.hasDeadline;
      // There is nothing to enforce, so the node is never queued and a later exit reports no
      // timeout.
      if (timeoutNanos == 0L && !hasDeadline) {
         return;
      }

      this.inQueue = true;
      synchronized (AsyncTimeout.class) {
         if (head == null) {
            head = new AsyncTimeout();
            (new WatchdogThread()).start();
         }

         long now = System.nanoTime();
         if (timeoutNanos != 0L && hasDeadline) {
            // The earlier limit wins: a 5 s timeout with a deadline 3 s away gives a timeoutAt of
            // now plus 3 s.
            this.timeoutAt = now + Math.min(timeoutNanos, this.deadlineNanoTime() - now);
         } else if (timeoutNanos != 0L) {
            this.timeoutAt = now + timeoutNanos;
         } else {
            if (!hasDeadline) {
               throw new AssertionError();
            }
            this.timeoutAt = this.deadlineNanoTime();
         }

         // insert into the queue, which is ordered by remaining time
         long remainingNanos = this.timeoutAt - now;
         AsyncTimeout prev = head;
         AsyncTimeout next;
         while (true) {
            next = prev.next;
            if (next == null || remainingNanos < next.timeoutAt - now) {
               break;
            }
            prev = next;
         }

         this.next = next;
         prev.next = this;
         // Only a new first node changes when the watchdog must wake, so only then is it notified.
         if (prev == head) {
            AsyncTimeout.class.notify();
         }
      }
   }

   public final IOException exitWithCause(IOException cause) {
      if (!this.exit()) {
         return cause;
      }
      // Wraps the cause in the timeout exception only when the timeout fired; otherwise the cause
      // is returned as is.
      return this.newTimeoutException(cause);
   }

   public final void exit(boolean throwOnTimeout) throws IOException {
      if (this.exit() && throwOnTimeout) {
         throw this.newTimeoutException(null);
      }
   }

   // Returns true if the timeout fired while this node was queued.
   public final boolean exit() {
      if (!this.inQueue) {
         return false;
      } else {
         this.inQueue = false;
         synchronized (AsyncTimeout.class) {
            AsyncTimeout next;
            for (AsyncTimeout prev = head; prev != null; prev = next) {
               next = prev.next;
               // The node is still linked, so the timeout had not fired: unlink it and report
               // false.
               if (next == this) {
                  prev.next = this.next;
                  this.next = null;
                  return false;
               }
            }

            // The watchdog already removed the node, so it timed out.
            return true;
         }
      }
   }

   public IOException newTimeoutException(@Nullable IOException cause) {
      InterruptedIOException ioe = new InterruptedIOException("timeout");
      if (cause != null) {
         ioe.initCause(cause);
      }

      return ioe;
   }

   /**
    * Hook that the watchdog thread runs outside the class lock when the node expires. It does
    * nothing here.
    */
   public void timedOut() {
   }

   static {
      TimeUnit unit = TimeUnit.SECONDS;
      IDLE_TIMEOUT_MILLIS = unit.toMillis(60L);
      IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
   }

   public static final class WatchdogThread extends Thread {
      public WatchdogThread() {
         super("Okio Watchdog");
         this.setDaemon(true);
      }

      public void run() {
         while (true) {
            try {
               while (true) {
                  AsyncTimeout timedOut;
                  synchronized (AsyncTimeout.class) {
                     timedOut = AsyncTimeout.awaitTimeout();
                     if (timedOut == null) {
                        continue;
                     }

                     // the queue stayed idle, so this thread stops
                     if (timedOut == AsyncTimeout.head) {
                        // Clearing head makes the next enter create a new sentinel and a new
                        // watchdog.
                        AsyncTimeout.head = null;
                        return;
                     }
                  }

                  // Runs after leaving the synchronized block, so the hook does not hold the queue
                  // lock.
                  timedOut.timedOut();
               }
            } catch (InterruptedException e) {
            }
         }
      }
   }
}
