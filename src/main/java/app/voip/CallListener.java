package app.voip;

/**
 * The observer of the SIP stack (the pjsua2 sample's MyAppObserver). AppContext keeps it as its
 * ui; VoipAccount and SipCall post their events to its handler.
 */
public interface CallListener {
}
