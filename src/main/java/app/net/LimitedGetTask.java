/*
 * Runs a GET with the stored bearer token against the URL exactly as given, without the BackendUrl
 * rewrite the other tasks apply, and delivers the body to LegacyRequestManager's static handler. A
 * successful reply may return a new token, which is saved into AdConfig.INSTANCE for every later
 * request. Message codes follow a shorter table than GetTask's, ending at "GG".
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

public final class LimitedGetTask implements Runnable {
   public final LegacyRequestManager manager;
   public final String url;

   public LimitedGetTask(LegacyRequestManager manager, String url) {
      this.manager = manager;
      this.url = url;
   }

   @Override
   public final void run() {
      Request.Builder builder = new Request.Builder();
      builder.method("GET", null);
      // Used as passed, so the caller must give a complete absolute URL; OkHttp throws
      // IllegalArgumentException here for a malformed one.
      builder.url(this.url);
      AdConfig adConfig = AdConfig.INSTANCE;
      String token = adConfig.callToken;
      if(token != null && !token.equals("")) {
         builder.addHeader("Authorization", "Bearer " + token);
      }

      Request request = builder.build();
      LegacyRequestManager manager = this.manager;
      OkHttpClient client = manager.client;
      Call call = client.newCall(request);

      try {
         Response response = call.execute();
         if(response.isSuccessful()) {
            Headers headers = response.headers();
            String callToken = headers.get("CALL-TOKEN");
            // Saved before the message is sent, so a handler that starts the next request from
            // this reply already sees the new token.
            if(callToken != null && !callToken.equals("")) {
               adConfig.callToken = callToken;
            }

            Message message = LegacyRequestManager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("value", response.body().string());
            message.setData(bundle);
            // "Rate" yields 103; "CHECK_IN", "wheel", "reward" and "game" are not listed here and
            // fall through to 101.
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
            } else {
               message.what = 101;
            }

            LegacyRequestManager.handler.sendMessage(message);
         } else {
            // The unread body is closed to free the connection, then an empty message is posted:
            // -201 for "GG", otherwise -200.
            response.close();
            Message message = LegacyRequestManager.handler.obtainMessage();
            if(manager.requestType.equals("GG")) {
               message.what = -201;
            } else {
               message.what = -200;
            }

            LegacyRequestManager.handler.sendMessage(message);
         }
      } catch (IOException e) {
         Message message = LegacyRequestManager.handler.obtainMessage();
         if(manager.requestType.equals("GG")) {
            message.what = -201;
         } else {
            message.what = -200;
         }

         LegacyRequestManager.handler.sendMessage(message);
         e.printStackTrace();
      }
   }
}
