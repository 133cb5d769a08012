package app.net;

import a8.s_2;

import android.os.Bundle;
import android.os.Message;

import config.AdConfig;

import java.io.IOException;
import java.nio.charset.Charset;

import na.n_2;
import na.q_2;
import na.r_2;
import na.t_2;
import na.u_2;
import na.v_2;
import na.w_2;

import oa.i_2;

/**
 * Sends this.body as a POST to this.url on the manager's executor and reports the outcome to
 * RequestManager.handler as a Message whose what code depends on manager.requestType.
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
      // If JSON's b field is null, the body is encoded with i_2.c and "; charset=utf-8" is
      // appended to the media type. If a charset name is present, that charset is used instead.
      q_2 mediaType = RequestManager.JSON;
      Charset charset = i_2.c;
      if(mediaType != null) {
         String charsetName = mediaType.b;
         Charset parsedCharset;
         if(charsetName != null) {
            // Charset.forName throws on an unknown or illegal name rather than returning null, so
            // the null branch below is reached only when no name was given.
            parsedCharset = Charset.forName(charsetName);
         } else {
            parsedCharset = null;
         }

         if(parsedCharset == null) {
            mediaType = q_2.a(mediaType + "; charset=utf-8");
         } else {
            charset = parsedCharset;
         }
      }

      byte[] bytes = this.body.getBytes(charset);
      int length = bytes.length;
      // Offset 0 and count length cover the whole array, so this check passes for any body,
      // including an empty one.
      i_2.a(bytes.length, 0, length);
      v_2 requestBody = new v_2(length, mediaType, bytes);
      u_2.a_2 builder = new u_2.a_2();
      builder.c("POST", requestBody);
      builder.e(this.url);
      AdConfig adConfig = AdConfig.instance;
      String token = adConfig.callToken;
      // The header is added only for a non-empty token, so a null or "" token sends the request
      // with no Authorization header.
      if(token != null && !token.equals("")) {
         builder.b("Authorization", "Bearer " + token);
      }

      u_2 request = builder.a();
      s_2 sentBody = request.d;

      // Copies the request body bytes into a buffer
      ta.d_2 buffer = new ta.d_2();
      try {
         if(false) {
            throw (IOException)null;
         }

         // This cast holds because request.d is the v_2 built above. A different body type would
         // throw ClassCastException here.
         v_2 bytesBody = (v_2)sentBody;
         int byteCount = bytesBody.c;
         byte[] content = bytesBody.d;
         buffer.D(bytesBody.e, content, byteCount);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }

      RequestManager manager = this.manager;
      r_2 client = manager.client;
      t_2 call = new t_2(client, request);

      try {
         // A failed response and an IOException both post what = -200, so the handler cannot tell
         // the two apart.
         w_2 response = call.a();
         if(response.e()) {
            n_2 headers = response.f;
            // A non-empty CALL-TOKEN replaces the shared token that later requests send. An absent
            // or empty header leaves the current token in place.
            String callToken = headers.a("CALL-TOKEN");
            if(callToken != null && !callToken.equals("")) {
               String newToken = headers.a("CALL-TOKEN");
               adConfig.callToken = newToken;
            }

            Message message = RequestManager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("value", response.k.g());
            message.setData(bundle);
            // If requestType matches none of these names, what keeps the value returned by
            // obtainMessage.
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

            RequestManager.handler.sendMessage(message);
         } else {
            Message message = RequestManager.handler.obtainMessage();
            message.what = -200;
            RequestManager.handler.sendMessage(message);
         }
      } catch (IOException e) {
         Message message = RequestManager.handler.obtainMessage();
         message.what = -200;
         RequestManager.handler.sendMessage(message);
         e.printStackTrace();
      }
   }
}
