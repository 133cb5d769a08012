/*
 * On click, passes the clipboard text from getClipboardText to appendText on the code input view,
 * then dismisses the view's popupWindow.
 */
package app.support;

import android.view.View;

import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;

public final class VerificationClickListener implements View.OnClickListener {
    public final VerificationCodeInputView view;
    
    public VerificationClickListener(VerificationCodeInputView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View view) {
        VerificationCodeInputView.appendText(
                this.view, 
                VerificationCodeInputView.getClipboardText(this.view)
        );
        this.view.popupWindow.dismiss();
    }
}
