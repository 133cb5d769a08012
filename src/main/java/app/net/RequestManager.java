package app.net;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Owns one executor and one client for GetTask and PostTask. Results go to its handler.
 */
public final class RequestManager {
   /**
    * Each manager keeps its own handler, so a screen's results reach that screen even while
    * another screen has requests of its own under way.
    */
   public final Handler handler;
   public static final MediaType JSON;
   public String requestType = "";
   public final ThreadPoolExecutor executor;
   public final OkHttpClient client;

   static {
      // These two results are discarded. Only JSON is kept, and PostTask reads it.
      MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
      MediaType.parse("image/png");
      JSON = MediaType.parse("application/json; charset=utf-8");
   }

   public RequestManager(Handler handler) {
      TimeUnit unit = TimeUnit.SECONDS;
      // Uses 3 core threads, up to 5 threads in total, and a 100-slot queue. Extra threads start
      // only once the queue is full, and the 106th outstanding task is rejected with
      // RejectedExecutionException.
      this.executor = new ThreadPoolExecutor(3, 5, 1L, unit, new LinkedBlockingQueue(100));
      OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
      builder.connectTimeout(10, unit);
      builder.readTimeout(10, unit);
      builder.writeTimeout(10, unit);
      this.client = builder.build();
      this.handler = handler;
   }

   public final void get(String url) {
      this.executor.execute(new GetTask(this, url));
   }

   public final void post(String url, String body) {
      this.executor.execute(new PostTask(this, body, url));
   }
}
