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
 * Runs the same GET flow as GetTask, but for LegacyRequestManager. It recognises only the first
 * six type names, and anything else maps to 101.
 */
public final class LimitedGetTask implements Runnable {
   public final LegacyRequestManager manager;
   public final String url;

   public LimitedGetTask(LegacyRequestManager manager, String url) {
      this.manager = manager;
      this.url = url;
   }

   @Override
   public final void run() {
      u_2.a_2 builder = new u_2.a_2();
      builder.c("GET", null);
      builder.e(this.url);
      AdConfig adConfig = AdConfig.instance;
      String token = adConfig.callToken;
      // The same shared AdConfig token is used here, so a CALL-TOKEN received by any manager's
      // task affects these requests too.
      if(token != null && !token.equals("")) {
         builder.b("Authorization", "Bearer " + token);
      }

      u_2 request = builder.a();
      LegacyRequestManager manager = this.manager;
      r_2 client = manager.client;
      t_2 call = new t_2(client, request);

      try {
         w_2 response = call.a();
         // The response body is read only on success. On failure or an IOException, "GG" yields
         // -201 and any other type yields -200.
         if(response.e()) {
            n_2 headers = response.f;
            String callToken = headers.a("CALL-TOKEN");
            if(callToken != null && !callToken.equals("")) {
               String newToken = headers.a("CALL-TOKEN");
               adConfig.callToken = newToken;
            }

            Message message = LegacyRequestManager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("value", response.k.g());
            message.setData(bundle);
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
            response.close();
            Message message = LegacyRequestManager.handler.obtainMessage();
            // This branch calls equals without a null check, so a null requestType throws
            // NullPointerException even though the success branch allows null.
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
