// Stand-in for Google Mobile Ads' AdError (play-services-ads, not served here): an error code and message.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /** The domain is taken, as the real constructor does, but nothing reads it back. */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
