/*
 * Opens the code input view's popup on a long press.
 */
package app.support;

import android.view.View;

import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;

public final class VerificationLongClickListener implements View.OnLongClickListener {
    public final VerificationCodeInputView view;
    
    public VerificationLongClickListener(VerificationCodeInputView view) {
        this.view = view;
    }
    
    @Override
    public boolean onLongClick(View view) {
        VerificationCodeInputView.showPopup(this.view);
        // Returning false reports the long press as not handled.
        return false;
    }
}
