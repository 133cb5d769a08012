/*
 * Receives pjsua2 callbacks for one call and relays them as messages to the CallManager's handler:
 * what 2 carries the call state and what 5 signals a media update. On a media change it wires
 * audio streams to the sound devices and, for incoming video, creates the window and preview
 * objects kept in public fields. CallManager.currentCall is shared state: only the call that
 * matches it is reported, and it is cleared once that call disconnects.
 */
package app.voip;

import android.os.Message;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua2Constants;
import org.pjsip.pjsua2.pjsua_call_media_status;

import app.call.AppContext;
import app.call.CallManager;

public final class SipCall extends Call {
    public VideoWindow videoWindow;
    public VideoPreview videoPreview;

    public SipCall(VoipAccount account, int callId) {
        super(account, callId);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        try {
            // When the call has disconnected, its full dump goes to the pjsua2 log at level 3. Any
            // failure here is ignored, so the report below still goes ahead.
            CallInfo info = getInfo();
            if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                AppContext.endpoint.utilLogWrite(3, "MyCall", this.dump(true, ""));
            }
        } catch (Exception ignored) {
        }

        CallManager callManager = (CallManager) AppContext.ui;
        if (CallManager.currentCall == null || getId() != CallManager.currentCall.getId()) {
            return; // only the current call is reported
        }

        CallInfo callInfo = null;

        try {
            // If the info cannot be read, a null payload is still posted, so the handler still
            // learns that the state changed.
            callInfo = getInfo();
        } catch (Exception ignored) {}

        Message.obtain(callManager.handler, 2, callInfo).sendToTarget();

        if (callInfo != null && callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            // Cleared only after posting, so the disconnected state is reported before the call
            // stops being current.
            CallManager.currentCall = null;
        }
    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        CallInfo callInfo = null;

        try {
            callInfo = getInfo();
        } catch (Exception e) {
            return;
        }

        CallMediaInfoVector cmiv = callInfo.getMedia();

        for (int i = 0; i < cmiv.size(); i++) {
            CallMediaInfo cmi = cmiv.get(i);
            // Audio is wired both when the stream is active and when the peer has put the call on
            // hold.
            if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
                    (cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE||
                            cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {

                AudioMedia audioMedia = AudioMedia.typecastFromMedia(getMedia(i));

                try {
                    // connect ports
                    AppContext.endpoint.audDevManager().getCaptureDevMedia().startTransmit(audioMedia);
                    audioMedia.startTransmit(AppContext.endpoint.audDevManager().getPlaybackDevMedia());
                } catch (Exception e) {
                    // A failed connection moves on to the next media entry instead of returning,
                    // so the what 5 message is still sent.
                    continue;
                }

            } else if(cmi.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO &&
                    cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE && cmi.getVideoIncomingWindowId() != pjsua2Constants.INVALID_ID)  {
                videoWindow = new VideoWindow(cmi.getVideoIncomingWindowId());
                videoPreview = new VideoPreview(cmi.getVideoCapDev());
            }
        }

        Message.obtain(((CallManager) AppContext.ui).handler, 5, null).sendToTarget();
    }
}
