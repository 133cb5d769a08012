package app.net;

import android.os.Bundle;
import android.os.Message;

import config.AdConfig;

import java.io.IOException;

import na.n_2;
import na.r_2;
import na.t_2;
import na.u_2;
import na.w_2;

/**
 * Runs a GET on this.url and posts the response body to RequestManager.handler, with what chosen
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
      u_2.a_2 builder = new u_2.a_2();
      // The null second argument means the GET request is sent with no body.
      builder.c("GET", null);
      builder.e(this.url);
      AdConfig adConfig = AdConfig.instance;
      String token = adConfig.callToken;
      if(token != null && !token.equals("")) {
         builder.b("Authorization", "Bearer " + token);
      }

      u_2 request = builder.a();
      RequestManager manager = this.manager;
      r_2 client = manager.client;
      t_2 call = new t_2(client, request);

      try {
         w_2 response = call.a();
         if(response.e()) {
            n_2 headers = response.f;
            String callToken = headers.a("CALL-TOKEN");
            // A non-empty CALL-TOKEN header overwrites AdConfig.instance.callToken, which every
            // later task reads, even on other managers.
            if(callToken != null && !callToken.equals("")) {
               String newToken = headers.a("CALL-TOKEN");
               adConfig.callToken = newToken;
            }

            Message message = RequestManager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("value", response.k.g());
            message.setData(bundle);
            String requestType = manager.requestType;
            // A null or unlisted type maps to 101. Matching is case-sensitive, so "CHECK_IN" maps
            // to 108 here, while PostTask uses "checkIn".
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

            RequestManager.handler.sendMessage(message);
         } else {
            Message message = RequestManager.handler.obtainMessage();
            // Unlike the success branch, this branch calls equals without a null check, so a null
            // requestType throws NullPointerException here.
            if(manager.requestType.equals("GG")) {
               message.what = -201;
            } else {
               message.what = -200;
            }

            RequestManager.handler.sendMessage(message);
         }
      } catch (IOException e) {
         Message message = RequestManager.handler.obtainMessage();
         // On an IOException, "GG" is reported as -201 and every other type as -200, the same
         // codes used for a failed response.
         if(manager.requestType.equals("GG")) {
            message.what = -201;
         } else {
            message.what = -200;
         }

         RequestManager.handler.sendMessage(message);
         e.printStackTrace();
      }
   }
}
