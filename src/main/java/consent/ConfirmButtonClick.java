/*
 * Click action for the consent dialog's confirm button that runs the supplied action and returns
 * Unit; unlike OkButtonClick, it never closes the popup itself.
 */
package consent;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmButtonClick extends Lambda implements Function1 {

    public final Function0<Unit> onAction;

    public ConfirmButtonClick(Function0<Unit> confirmAction) {
        super(1);
        this.onAction = confirmAction;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws if the clicked view is not a TextView, and a null view fails the
        // not-null check.
        Intrinsics.checkNotNullParameter((TextView) obj, "it");
        this.onAction.invoke();
        return Unit.INSTANCE;
    }
}
