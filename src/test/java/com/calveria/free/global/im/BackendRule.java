package com.calveria.free.global.im;

import org.junit.rules.ExternalResource;

import consent.AdConfig;
import security.Hashing;
import server.BackendServer;

/** Starts the backend stand-in before each test, with no call token kept from before, and stops it after. */
public final class BackendRule extends ExternalResource {

    @Override
    protected void before() {
        BackendServer.start();
        // AdConfig.INSTANCE outlives each test, so the token is reset here rather than carried
        // into the next test.
        AdConfig.INSTANCE.callToken = "";
    }

    @Override
    protected void after() {
        BackendServer.stop();
    }

    /** The signup request the dialer sends for this uuid. */
    public static String signupUrl(String uuid) {
        // The sign is computed with key "5", which must match the key=5 parameter of the query.
        return "https://server.example/api/user/signup?sign=" + Hashing.sign(uuid, "5", uuid) + "&uuid=" + uuid
                + "&key=5&from=&pk=com.calveria.free.global.im&ver=1.0&country=US&lang=en&versionCode=1";
    }
}
