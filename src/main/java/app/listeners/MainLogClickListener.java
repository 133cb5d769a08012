/*
 * Click handler that opens the log screen from the main activity, leaving the main activity open
 * beneath it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.LogActivity;
import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainLogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainLogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity main = activity;
        main.startActivity(new Intent(main, LogActivity.class));
    }
}
