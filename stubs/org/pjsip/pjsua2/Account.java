// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/**
 * A SIP account; the app subclasses it for the callbacks. create and modify "register" with a
 * plain check: the config needs an id URI, a registrar URI and a credential with a user name.
 * The result reaches onRegState on the endpoint's worker thread: 200 "OK" when the check passes,
 * 400 "Bad Request" without id or registrar, 401 "Unauthorized" without a credential.
 */
public class Account {
    private static final long REG_DELAY_MS = 50;
    /**
     * Every registration reports this fixed expiration; in pjsua2 it comes from the registrar's
     * answer.
     */
    private static final int REG_EXPIRATION = 300;

    private volatile Endpoint endpoint;
    private volatile int id = pjsua2Constants.INVALID_ID;
    private volatile pjsip_status_code regCode = pjsip_status_code.PJSIP_SC_BAD_REQUEST;

    public Account() {
    }

    /** Adds the account to the initialized endpoint and starts its registration. */
    public synchronized void create(AccountConfig cfg) throws Exception {
        if (cfg == null) {
            throw new Exception("Account.create: no config");
        }
        if (endpoint != null) {
            throw new Exception("Account.create: account already created");
        }
        Endpoint ep = Endpoint.initialized();
        check(cfg);
        id = ep.addAccount(this);
        endpoint = ep;
        register();
    }

    /** Takes the new config and registers again. */
    public synchronized void modify(AccountConfig cfg) throws Exception {
        if (cfg == null) {
            throw new Exception("Account.modify: no config");
        }
        if (!isValid()) {
            throw new Exception("Account.modify: account is not created");
        }
        check(cfg);
        register();
    }

    public boolean isValid() {
        Endpoint ep = endpoint;
        return ep != null && ep.hasAccount(this);
    }

    public int getId() {
        return id;
    }

    /** Removes the account; a registration still pending is not reported. */
    public synchronized void delete() {
        Endpoint ep = endpoint;
        if (ep != null) {
            ep.removeAccount(this);
        }
        endpoint = null;
        id = pjsua2Constants.INVALID_ID;
    }

    /** A call arrived (see Endpoint.simulateIncomingCall); bind it with new Call(this, prm.getCallId()). */
    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    /** The result of a registration. */
    public void onRegState(OnRegStateParam prm) {
    }

    private void check(AccountConfig cfg) {
        String idUri = trim(cfg.getIdUri());
        String registrar = trim(cfg.getRegConfig().getRegistrarUri());
        boolean credential = false;
        for (AuthCredInfo cred : cfg.getSipConfig().getAuthCreds()) {
            credential |= cred != null && !trim(cred.getUsername()).isEmpty();
        }
        if (idUri.isEmpty() || registrar.isEmpty()) {
            regCode = pjsip_status_code.PJSIP_SC_BAD_REQUEST;
        } else {
            regCode = credential ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_UNAUTHORIZED;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** Reports the last check's result to onRegState on the worker thread. */
    void register() {
        Endpoint ep = endpoint;
        pjsip_status_code code = regCode;
        if (ep != null) {
            ep.post(() -> {
                if (isValid()) {
                    onRegState(new OnRegStateParam(code, code.reasonPhrase(), REG_EXPIRATION));
                }
            }, REG_DELAY_MS);
        }
    }

    Endpoint endpoint() {
        return endpoint;
    }

    /** PJSIP_SC_OK when the account registers; calls through it fail with the same code otherwise. */
    pjsip_status_code regCode() {
        return regCode;
    }
}
