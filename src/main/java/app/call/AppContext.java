package app.call;

import java.util.ArrayList;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import app.voip.CallListener;
import app.voip.PjLogWriter;
import app.voip.VoipAccount;

/**
 * The SIP stack of the app (the pjsua2 sample's MyApp): one endpoint with its UDP and TCP
 * transports and log writer, and the accounts added to it. The listener given to init is the ui
 * that VoipAccount and SipCall report to.
 */
public final class AppContext {
    /**
     * Static and created with the class. destroy deletes it and sets it to null, so init cannot
     * run again after destroy.
     */
    public static Endpoint endpoint = new Endpoint();
    /**
     * Set before libCreate, so the listener is kept even when a later step fails.
     */
    public static Object ui;

    private static final int LOG_LEVEL = 4;
    private static final int SIP_PORT = 6000;

    public final ArrayList<VoipAccount> accounts = new ArrayList<>();
    private PjLogWriter logWriter;

    /** Creates, configures and starts the endpoint; a step that fails leaves it unstarted. */
    public void init(CallListener listener, String filesDir) {
        ui = listener;
        try {
            // If libCreate or libInit fails, init returns early: no transport is created and
            // libStart is never reached.
            endpoint.libCreate();
        } catch (Exception e) {
            return;
        }

        EpConfig epConfig = new EpConfig();
        LogConfig logConfig = epConfig.getLogConfig();
        logConfig.setLevel(LOG_LEVEL);
        logConfig.setConsoleLevel(LOG_LEVEL);
        logWriter = new PjLogWriter();
        logConfig.setWriter(logWriter);
        epConfig.getUaConfig().setUserAgent("Pjsua2 Android");
        try {
            endpoint.libInit(epConfig);
        } catch (Exception e) {
            return;
        }

        // One config serves both transports, so UDP and TCP both use port 6000. If one fails, the
        // error is printed and the other is still tried.
        TransportConfig sipTpConfig = new TransportConfig();
        sipTpConfig.setPort(SIP_PORT);
        try {
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);
        } catch (Exception e) {
            System.out.println(e);
        }
        try {
            endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, sipTpConfig);
        } catch (Exception e) {
            System.out.println(e);
        }

        try {
            // Runs even if both transports failed. Its own failure is ignored.
            endpoint.libStart();
        } catch (Exception e) {
        }
    }

    /** Creates the account on the endpoint (its registration starts) and keeps it. */
    public VoipAccount addAccount(AccountConfig config) {
        VoipAccount account = new VoipAccount(config);
        try {
            account.create(config);
        } catch (Exception e) {
            return null;
        }
        // Only an account whose create succeeded is kept. On failure the caller gets null.
        accounts.add(account);
        return account;
    }

    /** Shuts the endpoint down and lets it go. */
    public void destroy() {
        // Collects unreachable pjsua2 wrapper objects first, so they are finalized while the
        // library still exists.
        Runtime.getRuntime().gc();
        try {
            endpoint.libDestroy();
        } catch (Exception e) {
        }
        // Frees the native endpoint. The null below keeps the freed object from being reached
        // through this field.
        endpoint.delete();
        endpoint = null;
    }
}
