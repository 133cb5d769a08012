package consent;

import android.widget.TextView;

import functions.UnaryFunction;
import runtime.Checks;
import runtime.KotlinLambda;
import runtime.ObjectHolder;
import values.UnitValue;

public final class CancelButtonClick extends KotlinLambda implements UnaryFunction {

    public final ObjectHolder<DialogPopupWindow> popupRef;

    public CancelButtonClick(ObjectHolder<DialogPopupWindow> popup) {
        super(1);
        this.popupRef = popup;
    }

    /**
     * Closes the popup without any callback. forceDismiss is set first, because otherwise
     * dismiss() is ignored.
     */
    @Override
    public final Object invoke(Object obj) {
        Checks.checkNotNullParameter((TextView) obj, "it");
        DialogPopupWindow dialog = this.popupRef.value;
        if (dialog != null) {
            dialog.forceDismiss = true;
            dialog.dismiss();
        }
        return UnitValue.INSTANCE;
    }
}
