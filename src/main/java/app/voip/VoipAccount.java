package app.voip;

import android.os.Message;

import java.util.ArrayList;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjsip_status_code;

import app.call.AppContext;
import app.call.CallManager;
import com.hwangjr.rxbus.RxBus;

/**
 * Receives the pjsua2 account callbacks and sends registration results to the CallManager handler.
 */
public final class VoipAccount extends Account {
	public final ArrayList<BuddyHandle> buddies = new ArrayList<>();
	public final AccountConfig config;

	public VoipAccount(AccountConfig config) {
		this.config = config;
	}

	@Override
	public void onIncomingCall(OnIncomingCallParam prm) {
		System.out.println("======== Incoming call ======== ");

		// The new SipCall is bound to the incoming call id and is not stored here.
		new SipCall(this, prm.getCallId());
	}

	@Override
	public void onInstantMessage(OnInstantMessageParam prm) {
		System.out.println("======== Incoming pager ======== ");
		System.out.println("From     : " + prm.getFromUri());
		System.out.println("To       : " + prm.getToUri());
		System.out.println("Contact  : " + prm.getContactUri());
		System.out.println("Mimetype : " + prm.getContentType());
		System.out.println("Body     : " + prm.getMsgBody());
	}

	@Override
	public void onRegState(OnRegStateParam prm) {
		pjsip_status_code code = prm.getCode();
		String reason = prm.getReason();
		int expiration = prm.getExpiration();
		CallManager callManager = (CallManager) AppContext.ui;
		String action;
		// An expiration of 0 reports the result of an unregistration, not a registration.
		if (expiration == 0) {
			action = "Unregistration";
		} else {
			action = "Registration";
		}
		String status;
		// Any 2xx counts as success, because integer division maps 200–299 to 2.
		if (code.swigValue() / 100 == 2) {
			status = action.concat(" successful");
		} else {
			status = action + " failed: " + reason;
			RxBus.get().post("CALL_NOTIFICATION", "\u6ce8\u518c\u5931\u8d25 failed: " + reason);
		}
		// The status text is always posted to the handler, on success or failure.
		Message.obtain(callManager.handler, 3, status).sendToTarget();
	}
}
