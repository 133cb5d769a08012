package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;

public final class SlotMachineCloseListener implements View.OnClickListener {
     public final SlotMachineActivity activity;

     public SlotMachineCloseListener(SlotMachineActivity activity) {
          this.activity = activity;
     }

     /**
      * If a close ad is loaded, it is shown instead of closing. Otherwise the activity stops
      * running and finishes with result code 10.
      */
     public final void onClick(View view) {
          b4.a_2 dialog = activity.closeAd;
          if (dialog != null) {
               activity.closeAd.show(activity);
          } else {
               activity.isRunning = Boolean.FALSE;
               activity.setResult(10, new Intent());
               activity.finish();
          }
     }
}
