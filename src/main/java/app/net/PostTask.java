/*
 * Posts a JSON string to the backend with the shared bearer token and reports the result to the
 * RequestManager's own handler. It keeps AdConfig.INSTANCE.callToken current from the CALL-TOKEN
 * reply header in the same way GetTask does, so GET and POST requests share one credential. Its
 * success codes come from a separate table, 201 to 205, distinct from GetTask's 101 to 111.
 */
package app.net;

import android.os.Bundle;
import android.os.Message;

import consent.AdConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends this.body as a POST to this.url on the manager's executor and reports the outcome to
 * manager.handler as a Message whose what code depends on manager.requestType.
 */
public final class PostTask implements Runnable {
   public final RequestManager manager;
   public final String body;
   public final String url;

   public PostTask(RequestManager manager, String body, String url) {
      this.manager = manager;
      this.body = body;
      this.url = url;
   }

   @Override
   public final void run() {
      // The string is encoded in the charset of RequestManager.JSON, UTF-8, and sent with that
      // Content-Type.
      RequestBody requestBody = RequestBody.create(this.body, RequestManager.JSON);
      Request.Builder builder = new Request.Builder();
      builder.method("POST", requestBody);
      builder.url(BackendUrl.rewrite(this.url));
      AdConfig adConfig = AdConfig.INSTANCE;
      String token = adConfig.callToken;
      if(token != null && !token.equals("")) {
         builder.addHeader("Authorization", "Bearer " + token);
      }

      Request request = builder.build();
      RequestManager manager = this.manager;
      OkHttpClient client = manager.client;
      Call call = client.newCall(request);

      try {
         Response response = call.execute();
         if(response.isSuccessful()) {
            Headers headers = response.headers();
            String callToken = headers.get("CALL-TOKEN");
            if(callToken != null && !callToken.equals("")) {
               adConfig.callToken = callToken;
            }

            Message message = manager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("value", response.body().string());
            message.setData(bundle);
            // Spellings differ from GetTask's table: here "checkIn" gives 201 and "game" gives
            // 205. A type outside these five leaves what at the zero that obtainMessage gives,
            // while the body is still attached.
            if(manager.requestType.equals("checkIn")) {
               message.what = 201;
            } else if(manager.requestType.equals("wheel")) {
               message.what = 202;
            } else if(manager.requestType.equals("reward")) {
               message.what = 203;
            } else if(manager.requestType.equals("lucky")) {
               message.what = 204;
            } else if(manager.requestType.equals("game")) {
               message.what = 205;
            }

            manager.handler.sendMessage(message);
         } else {
            response.close();
            Message message = manager.handler.obtainMessage();
            // There is no "GG" case here: a non-2xx reply and an IOException both post -200 with
            // no data.
            message.what = -200;
            manager.handler.sendMessage(message);
         }
      } catch (IOException e) {
         Message message = manager.handler.obtainMessage();
         message.what = -200;
         manager.handler.sendMessage(message);
         e.printStackTrace();
      }
   }
}
