/*
 * Moves whatever is typed into the view's editText over to the code input view, clearing the field
 * each time.
 */
package app.support;

import android.text.Editable;
import android.text.TextWatcher;

import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;

public final class VerificationTextWatcher implements TextWatcher {
    public final VerificationCodeInputView view;

    public VerificationTextWatcher(VerificationCodeInputView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // setText("") below fires this watcher again with empty text. This check returns early on
        // that call, so the handler does not recurse.
        if (editable == null || editable.length() <= 0) {
            return;
        }
        
        view.editText.setText("");
        VerificationCodeInputView.appendText(
                view,
                editable.toString()
        );
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
