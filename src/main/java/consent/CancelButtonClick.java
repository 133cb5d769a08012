/*
 * Click action for the consent dialog's cancel button. It reads the popup through a shared
 * reference at click time, because the window is created after the action is bound, and closes it
 * if present.
 */
package consent;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CancelButtonClick extends Lambda implements Function1 {

    public final Ref.ObjectRef<DialogPopupWindow> popupRef;

    public CancelButtonClick(Ref.ObjectRef<DialogPopupWindow> popup) {
        super(1);
        this.popupRef = popup;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "it");
        DialogPopupWindow dialog = this.popupRef.element;
        if (dialog != null) {
            // DialogPopupWindow.dismiss ignores calls while forceDismiss is false, so the flag
            // must be set first or the popup stays open.
            dialog.forceDismiss = true;
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
