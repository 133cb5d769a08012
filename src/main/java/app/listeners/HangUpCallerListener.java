/*
 * Click handler for the hang-up screen that closes it with result code 1 and an "onclick" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.HangUpCallActivity;
import com.calveria.free.global.im.ActivityDemo.SetYourCallerActivity;

public final class HangUpCallerListener implements View.OnClickListener {
    public final HangUpCallActivity activity;

    public HangUpCallerListener(HangUpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HangUpCallActivity act = activity;
        // With needsCaller set, the caller setup screen is launched with request code 1 and the
        // result says "no"; otherwise the result says "yes".
        if (act.needsCaller) {
            Intent intent = new Intent(act, SetYourCallerActivity.class);
            // The launch happens before finish, so the new screen opens while this one closes.
            act.startActivityForResult(intent, 1);
            Intent res = new Intent();
            res.putExtra("onclick", "no");
            act.setResult(1, res);
            act.finish();
        } else {
            Intent res = new Intent();
            res.putExtra("onclick", "yes");
            act.setResult(1, res);
            act.finish();
        }
    }
}
