// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

/**
 * A call; the app subclasses it for the callbacks, which run on the endpoint's worker thread.
 * makeCall goes CALLING, EARLY (180 Ringing), CONNECTING, audio active (onCallMediaState),
 * CONFIRMED, about 100 ms apart; hangup and answer take effect on the worker thread as well.
 */
public class Call {
    private final Account account;
    private volatile int id;
    private volatile CallSession session;

    /** call_id INVALID_ID for a new outgoing call, or the id given to Account.onIncomingCall. */
    public Call(Account acc, int call_id) {
        account = acc;
        id = call_id;
        Endpoint ep = acc == null ? null : acc.endpoint();
        if (ep != null && call_id != pjsua2Constants.INVALID_ID) {
            CallSession s = ep.findCall(call_id);
            if (s != null && s.bind(this)) {
                session = s;
            }
        }
    }

    /** Starts an outgoing call to a sip:/sips: URI through the account; returns before any callback. */
    public synchronized void makeCall(String dst_uri, CallOpParam prm) throws Exception {
        if (session != null) {
            throw new Exception("makeCall: call already made");
        }
        Endpoint ep = account == null ? null : account.endpoint();
        if (ep == null || !account.isValid()) {
            throw new Exception("makeCall: account is not created");
        }
        if (dst_uri == null || !dst_uri.matches("sips?:.+")) {
            throw new Exception("makeCall: invalid URI " + dst_uri);
        }
        CallSession s = ep.newCall(account, pjsip_role_e.PJSIP_ROLE_UAC, dst_uri, this);
        session = s;
        id = s.id;
        s.startOutgoing(account.regCode());
    }

    /** Answers an incoming call: 1xx rings (EARLY), 2xx (or no code) connects it, 3xx-6xx rejects it. */
    public void answer(CallOpParam prm) throws Exception {
        requireSession().answer(prm.getStatusCode());
    }

    /** Ends the call; onCallState then reports DISCONNECTED. */
    public void hangup(CallOpParam prm) throws Exception {
        requireSession().hangup(prm.getStatusCode());
    }

    /** Sends DTMF digits (0-9 * # A-D) on a confirmed call. */
    public void dialDtmf(String digits) throws Exception {
        requireSession().dialDtmf(digits);
    }

    public CallInfo getInfo() throws Exception {
        return requireSession().info();
    }

    public int getId() {
        return id;
    }

    /** The media stream at med_idx (0 is the audio stream while it is active), or null. */
    public Media getMedia(long med_idx) {
        CallSession s = session;
        return s == null ? null : s.media(med_idx);
    }

    /** A short text description of the call. */
    public String dump(boolean with_media, String indent) throws Exception {
        // The text holds only state, peer, id, last status and whether audio exists; pjsua2's dump
        // gives far more detail.
        CallInfo ci = getInfo();
        String in = indent == null ? "" : indent;
        StringBuilder sb = new StringBuilder(in).append('[').append(ci.getStateText()).append("] ")
                .append(ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAS ? "From: " : "To: ").append(ci.getRemoteUri())
                .append('\n').append(in).append("  Call ").append(ci.getId()).append(", last status ")
                .append(ci.getLastStatusCode().swigValue()).append(' ').append(ci.getLastReason());
        if (with_media) {
            sb.append('\n').append(in).append("  Audio: ").append(ci.getMedia().isEmpty() ? "none" : "active");
        }
        return sb.toString();
    }

    /** Releases this object: no more callbacks reach it, and a call still going is hung up. */
    public synchronized void delete() {
        CallSession s = session;
        if (s != null) {
            s.unbind(this);
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    private CallSession requireSession() throws Exception {
        CallSession s = session;
        if (s == null) {
            throw new Exception("call " + id + " does not exist");
        }
        return s;
    }
}
