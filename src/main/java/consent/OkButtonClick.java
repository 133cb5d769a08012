/*
 * Click action for the single-button dialog: it runs the result callback, then force-closes the
 * popup that it reads through the shared reference.
 */
package consent;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class OkButtonClick extends Lambda implements Function1 {

    public final Function0<Unit> onOk;
    public final Ref.ObjectRef<DialogPopupWindow> popupRef;

    public OkButtonClick(Function0<Unit> resultCallback, Ref.ObjectRef<DialogPopupWindow> popup) {
        super(1);
        this.onOk = resultCallback;
        this.popupRef = popup;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "it");
        // The callback runs before the popup closes; if it throws, the dismissal below is skipped
        // and the dialog stays open.
        this.onOk.invoke();
        DialogPopupWindow dialog = this.popupRef.element;
        if (dialog != null) {
            // The flag must be set first, because DialogPopupWindow ignores dismiss while it is
            // false.
            dialog.forceDismiss = true;
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
