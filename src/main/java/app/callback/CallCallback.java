package app.callback;

/**
 * What the main screen does for its tabs; MainActivity implements it and each tab casts its
 * activity to it when attached.
 */
public interface CallCallback {
    /** The signup answer was stored: show the account's new state. */
    void refreshUserInfo();

    /** Once a day, when inviting pays points: recommend inviting friends. */
    void showRecommend();

    /** Shows the full-screen ad of the given scene. */
    void showAd(String scene, String tag);

    /** A call ended: its log entry, duration, price per minute, end time and start time. */
    void addCallLog(String name, Long timeCall, int points, long now, long hangUp);

    /** The call screen was opened for a call. */
    void onCallStarted();

    /** The tab's top-left button was pressed. */
    void onDrawerButtonClicked();

    /** A call from the contacts tab ended: its name, duration, price per minute, end and start time. */
    void onCallFinished(String name, Long duration, int points, long now, long hangUp);

    /** The stored points changed. */
    void refreshPoints();

    /** A prize was claimed: shows the wheel ad of the given scene and tag. */
    void showWheelAd(String scene, String tag);

    /** The wheel's spin button was tapped with spins left. */
    void onWheelClicked();

    /** A spin waits for the spin ad: the wheel turns when it closes. */
    void onWheelSpinning();

    /** Back from the slot game with enough points won today: asks for a rating. */
    void showRateDialog();

    /** Back from the slot game. */
    void onSlotGameClosed();

    /** The video that multiplies a wheel prize was watched. */
    void onWheelRewarded();

    /** The wheel tab's back arrow was tapped. */
    void goBack();
}
