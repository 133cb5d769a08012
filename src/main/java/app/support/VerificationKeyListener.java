/*
 * Makes the delete key remove the last entered code character from the input view and redraw the
 * codes.
 */
package app.support;

import android.view.KeyEvent;
import android.view.View;

import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;


public final class VerificationKeyListener implements View.OnKeyListener {
    public final VerificationCodeInputView view;
    
    public VerificationKeyListener(VerificationCodeInputView view) {
        this.view = view;
    }
    
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only a DEL key-down with at least one code present is consumed. Key-up events, and
        // deletes on an empty list, return false so the key passes on.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (this.view.codeList.size() > 0) {
                    this.view.codeList.remove(this.view.codeList.size() - 1);
                    this.view.refreshCodes();
                    return true;
                }
            }
        }
        return false;
    }
}
