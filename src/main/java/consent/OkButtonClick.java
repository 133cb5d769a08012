package consent;

import android.widget.TextView;

import functions.ResultCallback;
import functions.UnaryFunction;
import runtime.Checks;
import runtime.KotlinLambda;
import runtime.ObjectHolder;
import values.UnitValue;

public final class OkButtonClick extends KotlinLambda implements UnaryFunction {

    public final ResultCallback<UnitValue> onOk;
    public final ObjectHolder<DialogPopupWindow> popupRef;

    public OkButtonClick(ResultCallback<UnitValue> resultCallback, ObjectHolder<DialogPopupWindow> popup) {
        super(1);
        this.onOk = resultCallback;
        this.popupRef = popup;
    }

    /**
     * Runs the OK callback, then closes the popup. forceDismiss must be set first because
     * DialogPopupWindow ignores plain dismiss(). A null popup only skips closing.
     */
    @Override
    public final Object invoke(Object obj) {
        Checks.checkNotNullParameter((TextView) obj, "it");
        this.onOk.invoke();
        DialogPopupWindow dialog = this.popupRef.value;
        if (dialog != null) {
            dialog.forceDismiss = true;
            dialog.dismiss();
        }
        return UnitValue.INSTANCE;
    }
}
