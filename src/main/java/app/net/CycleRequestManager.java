package app.net;

import android.os.Handler;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import na.q_2;
import na.r_2;

/**
 * Holds the executor and client used by IpLookupTask. Each construction replaces the static
 * handler for all instances.
 */
public final class CycleRequestManager {
   public static Handler handler;
   public String requestType = "";
   public final ThreadPoolExecutor executor;
   public final r_2 client;

   static {
      // Neither result is stored.
      q_2.a("application/x-www-form-urlencoded; charset=utf-8");
      q_2.a("image/png");
   }

   public CycleRequestManager(CycleStartAcitivty.StageMessageHandler handler) {
      TimeUnit unit = TimeUnit.SECONDS;
      // Uses 3 core threads, a maximum of 5, a 1-second keep-alive and a 100-task queue.
      // Submissions beyond that are rejected.
      this.executor = new ThreadPoolExecutor(3, 5, 1L, unit, new LinkedBlockingQueue(100));
      r_2.b_2 builder = new r_2.b_2(new r_2());
      builder.a(unit);
      builder.b(unit);
      builder.c(unit);
      r_2 client = new r_2(builder);
      this.client = client;
      CycleRequestManager.handler = handler;
   }
}
