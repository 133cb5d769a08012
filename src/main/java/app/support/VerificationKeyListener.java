package app.support;

import android.view.KeyEvent;
import android.view.View;

import com.calveria.free.global.im.CustomViewDemo.VerificationCodeInputView;

import java.util.ArrayList;

public final class VerificationKeyListener implements View.OnKeyListener {
    public final VerificationCodeInputView view;
    
    public VerificationKeyListener(VerificationCodeInputView view) {
        this.view = view;
    }
    
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 67 = delete key, 0 = key down
        if (keyCode == 67) {
            int action = keyEvent.getAction();
            if (action == 0) {
                // Deletes only the last entered character and refreshes the view. With an empty
                // list the event is left unconsumed so normal key handling continues.
                int size = this.view.codeList.size();
                if (size > 0) {
                    ArrayList arrayList = this.view.codeList;
                    int size2 = this.view.codeList.size() - 1;
                    
                    arrayList.remove(size2);
                    this.view.refreshCodes();
                    return true;
                }
            }
        }
        return false;
    }
}
