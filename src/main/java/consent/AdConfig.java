package consent;

import com.google.gson.internal.Excluder;

import java.util.Collections;

import json.FieldNamingStyle;
import json.JsonCodec;
import json.LongSerialization;

/**
 * Process-wide singleton whose fields are shared, mutable state.
 */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    public final JsonCodec gson = new JsonCodec(Excluder.DEFAULT, FieldNamingStyle.IDENTITY, Collections.emptyMap(), true, LongSerialization.DEFAULT, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    public String statusText = "";
    public String statusDetail = "";
    /**
     * Starts null, and InitTask treats null as not allowed to request ads.
     */
    public AdSwitch consentHelper;
}
