/*
 * Click handler that closes the hang-up screen with result code 1 and "onclick" set to "no", the
 * same result the other hang-up listeners use when the user does not proceed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.HangUpCallActivity;

public final class HangUpCloseListener implements View.OnClickListener {
    public final HangUpCallActivity activity;

    public HangUpCloseListener(HangUpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("onclick", "no");
        activity.setResult(1, intent);
        activity.finish();
    }
}
