/*
 * Holds a SIP account's pjsua2 configuration, with the list of buddy configurations kept beside
 * it.
 */
package app.voip;

import java.util.ArrayList;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.BuddyConfig;

/** Used to keep Account settings. */
public final class AccountSettings {
    public AccountConfig config = new AccountConfig();
    public final ArrayList<BuddyConfig> buddyConfigs = new ArrayList<>();
}
