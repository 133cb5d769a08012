// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/**
 * The stand-in's state of one call (not part of the pjsua2 API). State changes and the callbacks
 * reporting them run on the endpoint's worker thread; the fields are guarded by the endpoint.
 */
final class CallSession {
    /**
     * This stub moves calls along on this fixed timer step instead of on responses from a remote
     * party, as pjsua2 does. An outgoing call that passes the account check rings after 100 ms and
     * connects after 200 ms, unless it is ended first.
     */
    private static final long STEP_MS = 100;

    final Endpoint endpoint;
    final int id;
    final pjsip_role_e role;
    final String remoteUri;
    final AudioMedia audio = new AudioMedia(false);
    Call owner;
    pjsip_inv_state state;
    pjsip_status_code lastStatusCode = pjsip_status_code.PJSIP_SC_NULL;
    String lastReason = "";
    /** A 2xx answer is under way or done. */
    private boolean answered;
    /** A hangup is under way. */
    private boolean ending;

    CallSession(Endpoint endpoint, int id, pjsip_role_e role, String remoteUri, Call owner) {
        this.endpoint = endpoint;
        this.id = id;
        this.role = role;
        this.remoteUri = remoteUri;
        this.owner = owner;
        state = role == pjsip_role_e.PJSIP_ROLE_UAC ? pjsip_inv_state.PJSIP_INV_STATE_CALLING : pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
    }

    CallInfo info() {
        synchronized (endpoint) {
            return new CallInfo(this);
        }
    }

    Media media(long index) {
        return index == 0 && audio.active ? audio : null;
    }

    boolean bind(Call call) {
        synchronized (endpoint) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return false;
            }
            owner = call;
            return true;
        }
    }

    void unbind(Call call) {
        synchronized (endpoint) {
            if (owner != call) {
                return;
            }
            owner = null;
        }
        hangupQuietly();
    }

    /** After Account.onIncomingCall: a call that no Call object took is dropped. */
    void dropIfUnbound() {
        boolean unbound;
        synchronized (endpoint) {
            unbound = owner == null;
        }
        if (unbound) {
            hangupQuietly();
        }
    }

    /** CALLING now, 180 Ringing after one step, connected after two; a failed account check ends it instead. */
    void startOutgoing(pjsip_status_code accountCheck) {
        endpoint.post(this::reportState, 0);
        if (accountCheck != pjsip_status_code.PJSIP_SC_OK) {
            endpoint.post(() -> end(accountCheck, accountCheck.reasonPhrase()), STEP_MS);
            return;
        }
        endpoint.post(() -> enter(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING), STEP_MS);
        endpoint.post(this::connect, 2 * STEP_MS);
    }

    void answer(pjsip_status_code code) throws Exception {
        pjsip_status_code c = code == pjsip_status_code.PJSIP_SC_NULL ? pjsip_status_code.PJSIP_SC_OK : code;
        synchronized (endpoint) {
            if (role != pjsip_role_e.PJSIP_ROLE_UAS) {
                throw new Exception("answer: call " + id + " is not an incoming call");
            }
            if (ending || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                throw new Exception("answer: call " + id + " has ended");
            }
            if (answered) {
                throw new Exception("answer: call " + id + " is already answered");
            }
            if (c.swigValue() >= 300) {
                ending = true;
                endpoint.post(() -> end(c, c.reasonPhrase()), 0);
            } else if (c.swigValue() >= 200) {
                answered = true;
                endpoint.post(this::connect, STEP_MS);
            } else {
                endpoint.post(() -> enter(pjsip_inv_state.PJSIP_INV_STATE_EARLY, c), 0);
            }
        }
    }

    /** A connected call clears with 200, an outgoing one not yet answered is cancelled (487), an incoming one is rejected (603 or the given 3xx-6xx). */
    void hangup(pjsip_status_code requested) throws Exception {
        synchronized (endpoint) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                throw new Exception("hangup: call " + id + " has ended");
            }
            if (ending) {
                return;
            }
            ending = true;
            final pjsip_status_code code;
            final String reason;
            if (answered || state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING || state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                code = pjsip_status_code.PJSIP_SC_OK;
                reason = "Normal call clearing";
            } else {
                if (role == pjsip_role_e.PJSIP_ROLE_UAC) {
                    code = pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
                } else {
                    code = requested.swigValue() >= 300 ? requested : pjsip_status_code.PJSIP_SC_DECLINE;
                }
                reason = code.reasonPhrase();
            }
            endpoint.post(() -> end(code, reason), 0);
        }
    }

    /**
     * This stub only checks the call state and the digit syntax and sends nothing, whereas pjsua2
     * transmits the digits to the remote party.
     */
    void dialDtmf(String digits) throws Exception {
        synchronized (endpoint) {
            if (ending || state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED || !audio.active) {
                throw new Exception("dialDtmf: call " + id + " has no active audio");
            }
        }
        if (digits == null || !digits.matches("[0-9*#A-Da-d]+")) {
            throw new Exception("dialDtmf: invalid digits " + digits);
        }
    }

    /** The library is being destroyed: the call ends without callbacks. The caller holds the endpoint's lock. */
    void endQuietly() {
        state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        audio.active = false;
    }

    private void hangupQuietly() {
        try {
            hangup(pjsip_status_code.PJSIP_SC_NULL);
        } catch (Exception ignored) {
        }
    }

    private void reportState() {
        Call c;
        synchronized (endpoint) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return;
            }
            c = owner;
        }
        if (c != null) {
            c.onCallState(new OnCallStateParam());
        }
    }

    private boolean enter(pjsip_inv_state to, pjsip_status_code code) {
        Call c;
        synchronized (endpoint) {
            if (ending || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return false;
            }
            state = to;
            lastStatusCode = code;
            lastReason = code.reasonPhrase();
            c = owner;
        }
        if (c != null) {
            c.onCallState(new OnCallStateParam());
        }
        return true;
    }

    /** 200 OK: CONNECTING, then the audio stream becomes active (onCallMediaState), then CONFIRMED. */
    private void connect() {
        if (!enter(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, pjsip_status_code.PJSIP_SC_OK)) {
            return;
        }
        Call c;
        synchronized (endpoint) {
            if (ending || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return;
            }
            audio.active = true;
            c = owner;
        }
        if (c != null) {
            c.onCallMediaState(new OnCallMediaStateParam());
        }
        enter(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
    }

    private void end(pjsip_status_code code, String reason) {
        Call c;
        synchronized (endpoint) {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return;
            }
            state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
            lastStatusCode = code;
            lastReason = reason;
            audio.active = false;
            c = owner;
        }
        endpoint.releaseCall(this);
        if (c != null) {
            c.onCallState(new OnCallStateParam());
        }
    }
}
