// Stand-in for Google's UMP ConsentRequestParameters (user-messaging-platform, not served here): the parameters of a consent info update.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /**
     * No setters here, unlike the real Builder.
     */
    public static class Builder {

        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
