/*
 * Queries a fixed IP information URL and hands the raw JSON body to whatever handler
 * CycleRequestManager last stored in its static field. Unlike the token-carrying tasks, it sends
 * no Authorization header and ignores any CALL-TOKEN in the reply. The manager supplies only the
 * client and the requestType that picks the message code.
 */
package app.net;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class IpLookupTask implements Runnable {
   public final CycleRequestManager manager;
   public final String url;

   public IpLookupTask(CycleRequestManager manager) {
      this.manager = manager;
      this.url = "https://ipinfo.io/json";
   }

   @Override
   public final void run() {
      Request.Builder builder = new Request.Builder();
      builder.method("GET", null);
      builder.url(BackendUrl.rewrite(this.url));
      Request request = builder.build();
      CycleRequestManager manager = this.manager;
      OkHttpClient client = manager.client;
      Call call = client.newCall(request);

      try {
         Response response = call.execute();
         if(response.isSuccessful()) {
            // The handler is static, so the result goes to the handler of the most recently
            // constructed manager, not necessarily to this.manager's.
            Message message = CycleRequestManager.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("value", response.body().string());
            message.setData(bundle);
            // Only types up to "GG" are mapped here: "IP" gives 105, while the default "" gives
            // 101 like any unlisted type.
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

            CycleRequestManager.handler.sendMessage(message);
         } else {
            response.close();
            Message message = CycleRequestManager.handler.obtainMessage();
            // A non-2xx reply and an I/O failure are reported the same way: no data, -201 for
            // "GG", otherwise -200.
            if(manager.requestType.equals("GG")) {
               message.what = -201;
            } else {
               message.what = -200;
            }

            CycleRequestManager.handler.sendMessage(message);
         }
      } catch (IOException e) {
         Message message = CycleRequestManager.handler.obtainMessage();
         if(manager.requestType.equals("GG")) {
            message.what = -201;
         } else {
            message.what = -200;
         }

         CycleRequestManager.handler.sendMessage(message);
         e.printStackTrace();
      }
   }
}
