package consent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogHelper {


    /**
     * Builds a full-screen, focusable popup from the dialog layout. Empty strings keep the
     * layout's default text.
     */
    public static DialogPopupWindow createDialog(FragmentActivity context, String title, String content, String okText, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(okText, "okText");
        // Click handlers capture this holder and read it at click time, after the popup has been
        // stored below.
        Ref.ObjectRef<DialogPopupWindow> popupRef = new Ref.ObjectRef<DialogPopupWindow>();

        View inflate = LayoutInflater.from(context).inflate(2131492930, null);
        TextView titleView = (TextView) inflate.findViewById(2131296846);
        TextView contentView = (TextView) inflate.findViewById(2131296844);
        TextView confirmBtn = (TextView) inflate.findViewById(2131296845);
        if (confirmBtn != null) {
            TagClickBinder.bindClick(confirmBtn, new OkButtonClick(callback, popupRef));
        }

        boolean empty = title.length() == 0;
        if (!empty) {
            titleView.setText(title);
        }
        boolean empty2 = content.length() == 0;
        if (!empty2) {
            contentView.setText(content);
        }
        boolean empty3 = okText.length() == 0;
        if (!empty3) {
            confirmBtn.setText(okText);
        }
        // The title view is shown even when title is empty.
        if (titleView != null) {
            titleView.setVisibility(0);
        }
        popupRef.element = new DialogPopupWindow(context);
        ((DialogPopupWindow) popupRef.element).setContentView(inflate);
        ((DialogPopupWindow) popupRef.element).setFocusable(true);
        ((DialogPopupWindow) popupRef.element).setWidth(-1);
        ((DialogPopupWindow) popupRef.element).setHeight(-1);
        ((DialogPopupWindow) popupRef.element).setOnDismissListener(new NullDismissListener());
        return (DialogPopupWindow) popupRef.element;
    }

    /**
     * Like createDialog, but with an optional cancel button. Confirm runs onClickListener without
     * closing; cancel closes the popup. dismissListener runs on every dismissal.
     */
    public static DialogPopupWindow createConsentDialog(MainActivity mainActivity, String title, String content, String okText, String noText, Function0<Unit> onClickListener, boolean showCancel, Function0<Unit> dismissListener) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(okText, "okText");
        Intrinsics.checkNotNullParameter(noText, "noText");
        Ref.ObjectRef<DialogPopupWindow> popupRef = new Ref.ObjectRef<DialogPopupWindow>();
        View inflate = LayoutInflater.from(mainActivity).inflate(2131492930, null);
        TextView titleView = (TextView) inflate.findViewById(2131296846);
        TextView contentView = (TextView) inflate.findViewById(2131296844);
        TextView confirmBtn = (TextView) inflate.findViewById(2131296845);
        TextView cancelBtn = (TextView) inflate.findViewById(2131296843);
        if (cancelBtn != null) {
            TagClickBinder.bindClick(cancelBtn, new CancelButtonClick(popupRef));
        }
        if (confirmBtn != null) {
            TagClickBinder.bindClick(confirmBtn, new DismissButtonClick(onClickListener));
        }
        // showCancel switches the cancel button between VISIBLE (0) and GONE (8).
        if (showCancel) {
            DialogPopupWindow dialog = (DialogPopupWindow) popupRef.element;
            if (dialog != null) {
                dialog.forceDismiss = true;
            }
            if (cancelBtn != null) {
                cancelBtn.setVisibility(0);
            }
        } else {
            DialogPopupWindow dialog = (DialogPopupWindow) popupRef.element;
            if (dialog != null) {
                dialog.forceDismiss = false;
            }
            if (cancelBtn != null) {
                cancelBtn.setVisibility(8);
            }
        }
        // An empty noText keeps the layout's default cancel label.
        boolean empty = noText.length() == 0;
        if (!empty && cancelBtn != null) {
            cancelBtn.setText(noText);
        }
        boolean empty2 = title.length() == 0;
        if (!empty2) {
            titleView.setText(title);
        }
        boolean empty3 = content.length() == 0;
        if (!empty3) {
            contentView.setText(content);
        }
        boolean empty4 = okText.length() == 0;
        if (!empty4) {
            confirmBtn.setText(okText);
        }
        if (titleView != null) {
            titleView.setVisibility(0);
        }
        popupRef.element = new DialogPopupWindow(mainActivity);
        ((DialogPopupWindow) popupRef.element).setContentView(inflate);
        ((DialogPopupWindow) popupRef.element).setFocusable(true);
        ((DialogPopupWindow) popupRef.element).setWidth(-1);
        ((DialogPopupWindow) popupRef.element).setHeight(-1);
        ((DialogPopupWindow) popupRef.element).setOnDismissListener(new DismissCallbackListener(dismissListener));
        return (DialogPopupWindow) popupRef.element;
    }
}
