package app.call;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

/**
 * The contacts tab's menu button opens the main screen's drawer menu.
 */
public final class MenuButtonListener implements View.OnClickListener {
    public final DialerFragment host;

    public MenuButtonListener(DialerFragment host) {
        this.host = host;
    }

    /**
     * The tab must sit in MainActivity, or the cast throws. START means the leading edge, which is
     * on the right in right-to-left layouts.
     */
    @Override
    public final void onClick(View v) {
        ((MainActivity) host.getActivity()).drawerLayout.openDrawer(GravityCompat.START);
    }
}
