/*
 * Keeps the CallActivity it was built with in a public final field and implements the dial pad
 * listener interface.
 */
package app.call;

import app.dialer.ui.DialPadAdapter;
import com.calveria.free.global.im.FragmentDeno.CallActivity;

public final class CallFragmentHost implements DialPadAdapter.DialPadViewHolder.DialPadListener {
    public final CallActivity callActivity;

    public CallFragmentHost(CallActivity callActivity) {
        this.callActivity = callActivity;
    }
}
