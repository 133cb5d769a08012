/*
 * Wraps a source so that each read and close runs between the async timeout's enter and exit, and
 * a timeout that fires becomes the timeout exception.
 */
package io.timeout;

import java.io.IOException;

public final class TimeoutSource implements Source {
   public final AsyncTimeout timeout;
   public final Source delegate;

   public TimeoutSource(InterruptibleTimeout timeout, RawSource delegate) {
      this.timeout = timeout;
      this.delegate = delegate;
   }

   public long read(io.timeout.Buffer sink, long byteCount) {
      try {
         this.timeout.enter();

         boolean threw = true;
         long result;
         try {
            try {
               // makes the IOException catch below legal; read() does not declare it
               if (false) {
                  throw (IOException) null;
               }
               result = this.delegate.read(sink, byteCount);
               threw = false;
            } catch (IOException e) {
               throw this.timeout.exitWithCause(e);
            }
         } finally {
            // After a successful read, a timeout that fired is still thrown even though data
            // arrived. After a failure, the original exception propagates.
            this.timeout.exit(!threw);
         }

         return result;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public void close() throws IOException {
      this.timeout.enter();

      boolean threw = true;
      try {
         try {
            this.delegate.close();
            threw = false;
         } catch (IOException e) {
            throw this.timeout.exitWithCause(e);
         }
      } finally {
         this.timeout.exit(!threw);
      }

   }

   public Timeout timeout() {
      return this.timeout;
   }

   public String toString() {
      return "AsyncTimeout.source(" + this.delegate + ")";
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Same unchecked-cast technique as in TimeoutSink: T becomes RuntimeException at the call
      // site.
      throw (T) thrown;
   }
}
