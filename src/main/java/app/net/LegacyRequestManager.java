/*
 * Supplies the pool and client for LimitedGetTask and exposes MainActivity's ResponseHandler
 * through a static field, which is where every LimitedGetTask posts. Only the constructor sets
 * that field, so one manager must exist before a task runs.
 */
package app.net;

import android.os.Handler;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class LegacyRequestManager {
   public static Handler handler;
   public String requestType = "";
   public final ThreadPoolExecutor executor;
   public final OkHttpClient client;

   static {
      MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
      MediaType.parse("image/png");
   }

   public LegacyRequestManager(MainActivity.ResponseHandler handler) {
      TimeUnit unit = TimeUnit.SECONDS;
      this.executor = new ThreadPoolExecutor(3, 5, 1L, unit, new LinkedBlockingQueue(100));
      OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
      builder.connectTimeout(10, unit);
      builder.readTimeout(10, unit);
      builder.writeTimeout(10, unit);
      this.client = builder.build();
      // Each construction overwrites the handler that earlier managers' tasks post to as well.
      LegacyRequestManager.handler = handler;
   }
}
