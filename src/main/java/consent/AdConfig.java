/*
 * Process-wide singleton holding a shared Gson, two strings that start empty, and the AdSwitch
 * that InitTask reads.
 */
package consent;

import com.google.gson.Gson;

public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    public final Gson gson = new Gson();
    public String registrationStatus = "";
    public String callToken = "";
    public AdSwitch consentHelper;
}
