/*
 * Holds the thread pool and HTTP client that IpLookupTask runs on, and exposes the screen's
 * StageMessageHandler through a static field that the task posts its results to. Only the
 * constructor sets that field, so a manager must be built before any task runs.
 */
package app.net;

import android.os.Handler;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class CycleRequestManager {
   public static Handler handler;
   public String requestType = "";
   public final ThreadPoolExecutor executor;
   public final OkHttpClient client;

   static {
      MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
      MediaType.parse("image/png");
   }

   public CycleRequestManager(CycleStartAcitivty.StageMessageHandler handler) {
      TimeUnit unit = TimeUnit.SECONDS;
      // Three core threads; a fourth and fifth start only once 100 tasks are waiting in the queue,
      // and past that execute refuses the task.
      this.executor = new ThreadPoolExecutor(3, 5, 1L, unit, new LinkedBlockingQueue(100));
      OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
      builder.connectTimeout(10, unit);
      builder.readTimeout(10, unit);
      builder.writeTimeout(10, unit);
      this.client = builder.build();
      // Static, so each new manager replaces the handler that tasks of earlier managers also post
      // to.
      CycleRequestManager.handler = handler;
   }
}
