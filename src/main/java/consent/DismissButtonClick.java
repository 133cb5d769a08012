package consent;

import android.widget.TextView;

import app.listeners.DialogConfirmAction;
import functions.ResultCallback;
import functions.UnaryFunction;
import runtime.Checks;
import runtime.KotlinLambda;
import values.UnitValue;

public final class DismissButtonClick extends KotlinLambda implements UnaryFunction {

    public final ResultCallback<UnitValue> onAction;

    public DismissButtonClick(DialogConfirmAction confirmAction) {
        super(1);
        this.onAction = confirmAction;
    }

    /**
     * Runs the confirm action only. The popup stays open, since nothing here sets forceDismiss or
     * calls dismiss.
     */
    @Override
    public final Object invoke(Object obj) {
        Checks.checkNotNullParameter((TextView) obj, "it");
        this.onAction.invoke();
        return UnitValue.INSTANCE;
    }
}
