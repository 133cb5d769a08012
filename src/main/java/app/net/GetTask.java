/*
 * Performs one GET on the RequestManager's pool, adding the shared bearer token when one is
 * stored, and turns the outcome into a Message for that manager's own handler. The reply may
 * replace the token in AdConfig.INSTANCE, so successive tasks pass their credential along through
 * that one field. Success carries the raw body under the key "value"; failures carry no data, only
 * a negative code.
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
import okhttp3.Response;

/**
 * Runs a GET on this.url and posts the response body to manager.handler, with what chosen
 * by manager.requestType.
 */
public final class GetTask implements Runnable {
   public final RequestManager manager;
   public final String url;

   public GetTask(RequestManager manager, String url) {
      this.manager = manager;
      this.url = url;
   }

   @Override
   public final void run() {
      Request.Builder builder = new Request.Builder();
      builder.method("GET", null);
      builder.url(BackendUrl.rewrite(this.url));
      AdConfig adConfig = AdConfig.INSTANCE;
      String token = adConfig.callToken;
      // The header is left off while the stored token is null or empty, so a first request goes
      // out without it.
      if(token != null && !token.equals("")) {
         builder.addHeader("Authorization", "Bearer " + token);
      }

      Request request = builder.build();
      RequestManager manager = this.manager;
      OkHttpClient client = manager.client;
      Call call = client.newCall(request);

      try {
         // Blocks this pool thread until a reply arrives; hitting one of the client's 10-second
         // timeouts throws IOException and takes the catch path.
         Response response = call.execute();
         if(response.isSuccessful()) {
            Headers headers = response.headers();
            String callToken = headers.get("CALL-TOKEN");
            // A non-empty CALL-TOKEN header overwrites AdConfig.INSTANCE.callToken, which every
            // later task reads, even on other managers.
            if(callToken != null && !callToken.equals("")) {
               adConfig.callToken = callToken;
            }

            Message message = manager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            // string() reads the whole body into memory and closes it; if reading fails, the
            // IOException reaches the catch below, which posts an error code instead.
            bundle.putString("value", response.body().string());
            message.setData(bundle);
            // Read when the task runs, not when it was queued, so a change to the manager's field
            // in between changes the code: "wheel" gives 109, while null, "" or any unlisted value
            // gives 101.
            String requestType = manager.requestType;
            if(requestType == null) {
               message.what = 101;
            } else if(requestType.equals("Text")) {
               message.what = 102;
            } else if(manager.requestType.equals("Rate")) {
               message.what = 103;
            } else if(manager.requestType.equals("Texts")) {
               message.what = 104;
            } else if(manager.requestType.equals("IP")) {
               message.what = 105;
            } else if(manager.requestType.equals("ONCLICK")) {
               message.what = 106;
            } else if(manager.requestType.equals("GG")) {
               message.what = 107;
            } else if(manager.requestType.equals("CHECK_IN")) {
               message.what = 108;
            } else if(manager.requestType.equals("wheel")) {
               message.what = 109;
            } else if(manager.requestType.equals("reward")) {
               message.what = 110;
            } else if(manager.requestType.equals("game")) {
               message.what = 111;
            } else {
               message.what = 101;
            }

            manager.handler.sendMessage(message);
         } else {
            // Closing frees the connection because the body is never read; the handler then gets a
            // message with no Bundle, -201 for "GG" and -200 for any other type.
            response.close();
            Message message = manager.handler.obtainMessage();
            if(manager.requestType.equals("GG")) {
               message.what = -201;
            } else {
               message.what = -200;
            }

            manager.handler.sendMessage(message);
         }
      } catch (IOException e) {
         Message message = manager.handler.obtainMessage();
         if(manager.requestType.equals("GG")) {
            message.what = -201;
         } else {
            message.what = -200;
         }

         manager.handler.sendMessage(message);
         e.printStackTrace();
      }
   }
}
