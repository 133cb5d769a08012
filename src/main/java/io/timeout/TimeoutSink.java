/*
 * Wraps a sink so that each write, flush and close runs between the async timeout's enter and
 * exit. Writes are cut into chunks of whole buffer segments, and each chunk is timed on its own. A
 * timeout that fires surfaces as the timeout exception.
 */
package io.timeout;

import java.io.IOException;

public final class TimeoutSink implements Sink {
   public final AsyncTimeout timeout;
   public final Sink delegate;

   public TimeoutSink(InterruptibleTimeout timeout, RawSink delegate) {
      this.timeout = timeout;
      this.delegate = delegate;
   }

   public void write(io.timeout.Buffer source, long byteCount) {
      try {
         Util.checkOffsetAndCount(source.size, 0L, byteCount);

         while(byteCount > 0L) {
            long toWrite = 0L;
            Segment s = source.head;

            // Adds whole segments from the buffer's head until at least 64 KiB or all byteCount
            // bytes are covered. For example, with 8192-byte segments and 100000 bytes to write,
            // the first chunk is 65536 and the outer loop repeats for the remaining 34464.
            while(toWrite < 65536L) {
               toWrite += (long)(s.limit - s.pos);
               if (toWrite >= byteCount) {
                  toWrite = byteCount;
                  break;
               }

               s = s.next;
            }

            this.timeout.enter();

            boolean threw = true;
            try {
               try {
                  // makes the IOException catch below legal; write() does not declare it
                  if (false) {
                     throw (IOException) null;
                  }
                  this.delegate.write(source, toWrite);
                  threw = false;
               } catch (IOException e) {
                  throw this.timeout.exitWithCause(e);
               }
            } finally {
               // After a successful write, a timeout that fired is thrown here. After a failure,
               // exit only unlinks the node, so the original exception propagates.
               this.timeout.exit(!threw);
            }

            byteCount -= toWrite;
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public void flush() throws IOException {
      this.timeout.enter();

      boolean threw = true;
      try {
         try {
            this.delegate.flush();
            threw = false;
         } catch (IOException e) {
            throw this.timeout.exitWithCause(e);
         }
      } finally {
         this.timeout.exit(!threw);
      }

   }

   public void close() {
      try {
         this.timeout.enter();

         boolean threw = true;
         try {
            try {
               // makes the IOException catch below legal; close() does not declare it
               if (false) {
                  throw (IOException) null;
               }
               this.delegate.close();
               threw = false;
            } catch (IOException e) {
               throw this.timeout.exitWithCause(e);
            }
         } finally {
            this.timeout.exit(!threw);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public Timeout timeout() {
      return this.timeout;
   }

   public String toString() {
      return "AsyncTimeout.sink(" + this.delegate + ")";
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the unchecked cast lets any
      // throwable leave undeclared. The return type only lets callers write throw.
      throw (T) thrown;
   }
}
