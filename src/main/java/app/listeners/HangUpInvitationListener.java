/*
 * Click handler that opens the invitation rank screen and then closes the hang-up screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.HangUpCallActivity;
import com.calveria.free.global.im.ActivityDemo.InvitationRankActivity;

public final class HangUpInvitationListener implements View.OnClickListener {
    public final HangUpCallActivity activity;

    public HangUpInvitationListener(HangUpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HangUpCallActivity act = activity;
        // The new screen is started with startActivity, so this screen waits for no result from
        // it.
        act.startActivity(new Intent(act, InvitationRankActivity.class));
        Intent res = new Intent();
        // The result is "no" with code 1, matching the close button, so the caller sees no
        // difference between the two.
        res.putExtra("onclick", "no");
        act.setResult(1, res);
        act.finish();
    }
}
