/*
 * Builds full-screen popup dialogs from one inflated layout: a single-button dialog and a consent
 * dialog with a confirm button and an optional cancel button. Each builder inflates the layout,
 * binds click actions through TagClickBinder, and fills in any non-empty texts. It then creates
 * the DialogPopupWindow and publishes it through a shared reference that the click actions read
 * when clicked. The returned window is not shown; the caller must show it.
 */
package consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogHelper {


    public static DialogPopupWindow createDialog(FragmentActivity context, String title, String content, String okText, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(okText, "okText");
        // Click actions are bound before the window exists, so they hold this reference and read
        // the window only when clicked; by then the assignment below has filled it.
        Ref.ObjectRef<DialogPopupWindow> popupRef = new Ref.ObjectRef<DialogPopupWindow>();

        View inflate = LayoutInflater.from(context).inflate(2131492930, null);
        TextView titleView = inflate.findViewById(2131296846);
        TextView contentView = inflate.findViewById(2131296844);
        TextView confirmBtn = inflate.findViewById(2131296845);
        if (confirmBtn != null) {
            // The OK action runs the callback and then force-closes the window, so this dialog
            // closes itself on OK; a null callback throws when the button is clicked.
            TagClickBinder.bindClick(confirmBtn, new OkButtonClick(callback, popupRef));
        }

        // An empty string keeps the text the layout already holds; for example, okText "" leaves
        // the button's layout text, while "Accept" replaces it.
        if (title.length() != 0) {
            titleView.setText(title);
        }
        if (content.length() != 0) {
            contentView.setText(content);
        }
        if (okText.length() != 0) {
            confirmBtn.setText(okText);
        }
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        // This assignment completes the reference that the OK action reads; the window below uses
        // the inflated layout and fills the screen in both directions.
        popupRef.element = new DialogPopupWindow(context);
        popupRef.element.setContentView(inflate);
        popupRef.element.setFocusable(true);
        popupRef.element.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupRef.element.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // NullDismissListener's callback is always null, so dismissing this dialog runs nothing.
        popupRef.element.setOnDismissListener(new NullDismissListener());
        return popupRef.element;
    }

    /**
     * Unlike createDialog, confirm only runs onClickListener and leaves the window open; closing
     * is left to the cancel button or to the caller.
     */
    public static DialogPopupWindow createConsentDialog(MainActivity mainActivity, String title, String content, String okText, String noText, Function0<Unit> onClickListener, boolean showCancel, Function0<Unit> dismissListener) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(okText, "okText");
        Intrinsics.checkNotNullParameter(noText, "noText");
        Ref.ObjectRef<DialogPopupWindow> popupRef = new Ref.ObjectRef<DialogPopupWindow>();
        View inflate = LayoutInflater.from(mainActivity).inflate(2131492930, null);
        TextView titleView = inflate.findViewById(2131296846);
        TextView contentView = inflate.findViewById(2131296844);
        TextView confirmBtn = inflate.findViewById(2131296845);
        TextView cancelBtn = inflate.findViewById(2131296843);
        if (cancelBtn != null) {
            TagClickBinder.bindClick(cancelBtn, new CancelButtonClick(popupRef));
        }
        if (confirmBtn != null) {
            TagClickBinder.bindClick(confirmBtn, new ConfirmButtonClick(onClickListener));
        }
        // showCancel switches the cancel button between VISIBLE and GONE.
        if (showCancel) {
            DialogPopupWindow dialog = popupRef.element;
            if (dialog != null) {
                dialog.forceDismiss = true;
            }
            if (cancelBtn != null) {
                cancelBtn.setVisibility(View.VISIBLE);
            }
        } else {
            DialogPopupWindow dialog = popupRef.element;
            if (dialog != null) {
                dialog.forceDismiss = false;
            }
            if (cancelBtn != null) {
                cancelBtn.setVisibility(View.GONE);
            }
        }
        // The cancel text is set even when the button is hidden, so it is already in place if the
        // button is made visible later.
        if (noText.length() != 0 && cancelBtn != null) {
            cancelBtn.setText(noText);
        }
        if (title.length() != 0) {
            titleView.setText(title);
        }
        if (content.length() != 0) {
            contentView.setText(content);
        }
        if (okText.length() != 0) {
            confirmBtn.setText(okText);
        }
        // The title view is made visible whatever the title text, so an empty title still shows
        // the layout's own text.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        popupRef.element = new DialogPopupWindow(mainActivity);
        popupRef.element.setContentView(inflate);
        popupRef.element.setFocusable(true);
        popupRef.element.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupRef.element.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Any dismissal of the window, including the cancel button's, runs dismissListener; null
        // is accepted because the listener checks for it.
        popupRef.element.setOnDismissListener(new DismissCallbackListener(dismissListener));
        return popupRef.element;
    }
}
