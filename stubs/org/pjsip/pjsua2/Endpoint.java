// Stand-in of the pjsua2 SIP stack (no native library on the JVM).
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The library: lifecycle, transports, logging, sound devices. There is no network: registrations
 * and calls are answered by the stand-in itself. Every callback (Account.onRegState,
 * Account.onIncomingCall, Call.onCallState, Call.onCallMediaState) runs on this endpoint's single
 * daemon thread "pjsua2-worker", never inside the caller's method, as the real stack's worker
 * thread would run them.
 */
public class Endpoint {
    private static volatile Endpoint current;

    private enum Lib { NONE, CREATED, INITIALIZED, STARTED, DESTROYED }

    private Lib lib = Lib.NONE;
    private ScheduledExecutorService worker;
    private volatile LogWriter logWriter;
    private volatile long logLevel;
    private final AudDevManager audDevManager = new AudDevManager();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Integer, CallSession> calls = new HashMap<>();
    private int nextAccountId;
    private int nextTransportId;

    /** Creates the endpoint and makes it the one instance() returns. */
    public Endpoint() {
        // Unlike pjsua2, whose constructor fails while another Endpoint exists, a new Endpoint
        // here silently takes the place of the current one.
        current = this;
    }

    /** The endpoint created last and not deleted. */
    public static Endpoint instance() throws Exception {
        Endpoint ep = current;
        if (ep == null) {
            throw new Exception("Endpoint.instance: no Endpoint exists");
        }
        return ep;
    }

    public synchronized void libCreate() throws Exception {
        if (lib != Lib.NONE) {
            throw new Exception("libCreate: library already created");
        }
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pjsua2-worker");
            t.setDaemon(true);
            return t;
        });
        lib = Lib.CREATED;
    }

    /** Takes the log writer and level from the config; the other settings are kept by the caller. */
    public synchronized void libInit(EpConfig prmEpConfig) throws Exception {
        if (lib != Lib.CREATED) {
            throw new Exception("libInit: call libCreate first (state " + lib + ")");
        }
        // Only the log writer and level are applied; pjsua2's libInit also applies the user-agent,
        // console-log and media settings.
        logWriter = prmEpConfig.getLogConfig().getWriter();
        logLevel = prmEpConfig.getLogConfig().getLevel();
        lib = Lib.INITIALIZED;
    }

    /** Returns the new transport's id. */
    public synchronized int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        if (lib != Lib.INITIALIZED && lib != Lib.STARTED) {
            throw new Exception("transportCreate: call libInit first (state " + lib + ")");
        }
        if (type == null || cfg == null || cfg.getPort() < 0 || cfg.getPort() > 65535) {
            throw new Exception("transportCreate: invalid transport settings");
        }
        // No socket is opened, so a port already in use never fails here as it does in pjsua2; ids
        // just count up from 0.
        return nextTransportId++;
    }

    public synchronized void libStart() throws Exception {
        if (lib != Lib.INITIALIZED) {
            throw new Exception("libStart: call libInit first (state " + lib + ")");
        }
        lib = Lib.STARTED;
    }

    /** Stops the worker thread; accounts and calls end without further callbacks. */
    public void libDestroy() throws Exception {
        ScheduledExecutorService w;
        synchronized (this) {
            if (lib == Lib.NONE || lib == Lib.DESTROYED) {
                return;
            }
            lib = Lib.DESTROYED;
            w = worker;
            worker = null;
            accounts.clear();
            for (CallSession s : calls.values()) {
                s.endQuietly();
            }
            calls.clear();
        }
        w.shutdownNow();
    }

    /** Hands an entry "HH:mm:ss.SSS sender message" to the log writer when level is within the configured level. */
    public void utilLogWrite(int prmLevel, String prmSender, String prmMsg) {
        LogWriter w = logWriter;
        if (w != null && prmLevel <= logLevel) {
            w.write(new LogEntry(String.format(Locale.ROOT, "%tT.%<tL %s %s", System.currentTimeMillis(), prmSender, prmMsg)));
        }
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /** After a network change every account registers again (reported to onRegState). */
    public void handleIpChange(IpChangeParam param) throws Exception {
        List<Account> list;
        synchronized (this) {
            if (lib != Lib.STARTED) {
                throw new Exception("handleIpChange: library not started");
            }
            list = new ArrayList<>(accounts);
        }
        // Only re-registers; pjsua2's handleIpChange can also restart the SIP listener and
        // re-invites or hangs up ongoing calls.
        for (Account acc : list) {
            acc.register();
        }
    }

    /** Destroys the library if needed; instance() no longer returns this endpoint. */
    public void delete() {
        try {
            libDestroy();
        } catch (Exception ignored) {
        }
        if (current == this) {
            current = null;
        }
    }

    /**
     * Test hook of the stand-in: a call from remoteUri arrives for account. On the worker thread
     * account.onIncomingCall gets the returned call id; the app binds it with new Call(account, id)
     * (a later new Call(account, id) takes over the callbacks) and then answers or hangs up. A call
     * that no Call object binds during onIncomingCall is dropped, as the real stack does. The
     * account must be created on this started endpoint and its registration check must pass.
     */
    public int simulateIncomingCall(Account account, String remoteUri) throws Exception {
        if (account == null || account.endpoint() != this || !account.isValid()) {
            throw new Exception("simulateIncomingCall: account is not created on this endpoint");
        }
        if (account.regCode() != pjsip_status_code.PJSIP_SC_OK) {
            throw new Exception("simulateIncomingCall: account is not registered");
        }
        if (remoteUri == null || remoteUri.trim().isEmpty()) {
            throw new Exception("simulateIncomingCall: no remote URI");
        }
        CallSession s = newCall(account, pjsip_role_e.PJSIP_ROLE_UAS, remoteUri, null);
        post(() -> {
            account.onIncomingCall(new OnIncomingCallParam(s.id));
            s.dropIfUnbound();
        }, 0);
        return s.id;
    }

    // ---- used by Account, Call and CallSession ----

    /** The current endpoint, once libInit has run. */
    static Endpoint initialized() throws Exception {
        Endpoint ep = current;
        if (ep == null) {
            throw new Exception("pjsua2: no Endpoint exists");
        }
        synchronized (ep) {
            if (ep.lib != Lib.INITIALIZED && ep.lib != Lib.STARTED) {
                throw new Exception("pjsua2: library not initialized (state " + ep.lib + ")");
            }
        }
        return ep;
    }

    synchronized int addAccount(Account acc) {
        accounts.add(acc);
        return nextAccountId++;
    }

    synchronized boolean hasAccount(Account acc) {
        return accounts.contains(acc);
    }

    synchronized void removeAccount(Account acc) {
        accounts.remove(acc);
    }

    /** A new call in state CALLING (UAC) or INCOMING (UAS), on the lowest free call id. */
    synchronized CallSession newCall(Account acc, pjsip_role_e role, String remoteUri, Call owner) throws Exception {
        if (lib != Lib.STARTED) {
            throw new Exception("pjsua2: library not started");
        }
        int id = 0;
        while (calls.containsKey(id)) {
            id++;
        }
        CallSession s = new CallSession(this, id, role, remoteUri, owner);
        calls.put(id, s);
        return s;
    }

    synchronized CallSession findCall(int id) {
        return calls.get(id);
    }

    synchronized void releaseCall(CallSession s) {
        calls.remove(s.id, s);
    }

    /** Runs task on the worker thread after delayMs; dropped once the library is destroyed. */
    void post(Runnable task, long delayMs) {
        ScheduledExecutorService w;
        synchronized (this) {
            w = worker;
        }
        if (w == null) {
            return;
        }
        try {
            w.schedule(() -> {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ignored) {
        }
    }
}
