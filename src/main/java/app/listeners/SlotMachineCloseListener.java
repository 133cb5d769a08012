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
      * If a switch ad is loaded, it is shown instead of closing. Otherwise the activity stops
      * running and finishes with result code 10.
      */
     public final void onClick(View view) {
          if (activity.switchAd != null) {
               activity.switchAd.show(activity);
          } else {
               activity.running = Boolean.FALSE;
               activity.setResult(10, new Intent());
               activity.finish();
          }
     }
}
