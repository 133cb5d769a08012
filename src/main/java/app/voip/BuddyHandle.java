/*
 * pjsua2 buddy that keeps the configuration it was built from and ignores changes to the buddy's
 * state.
 */
package app.voip;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;

public final class BuddyHandle extends Buddy {
    public final BuddyConfig buddyConfig;

    public BuddyHandle(BuddyConfig buddyConfig) {
        this.buddyConfig = buddyConfig;
    }

    @Override
    public void onBuddyState() {
    }
}
