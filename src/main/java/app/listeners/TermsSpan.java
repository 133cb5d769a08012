/*
 * Clickable span on the cycle start screen whose tap opens a popup with a privacy notice. The
 * notice text gets its own link span and the popup's confirm view gets a click handler, both tied
 * to the same activity. The popup is stored in the activity's termsOfServicePopup field, dims the
 * window while shown and appears centred over the decor view.
 */
package app.listeners;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import util.Helpers;
import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;

public final class TermsSpan extends ClickableSpan {
    public final CycleStartAcitivty activity;

    public TermsSpan(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        CycleStartAcitivty act = activity;
        // The popup content is inflated from layout 2131492999 with no parent, so the PopupWindow
        // supplies its container.
        View inflate = View.inflate(act, 2131492999, null);
        TextView tv = inflate.findViewById(2131296745);
        TextView con = inflate.findViewById(2131296744);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("Please understand the following <Privacy Policy> of use carefully before using.");
        // Indexes 32 to 48 cover "<Privacy Policy>" with its brackets: "Please understand the
        // following " is 32 characters and the bracketed phrase is 16.
        ssb.setSpan(new CycleStartLinkSpan(act), 32, 48, 0);
        // Without LinkMovementMethod, taps on the text would not reach the span.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
        con.setOnClickListener(new CycleStartPopupClickListener(act));
        // Full width and wrapped height, so the popup spans the screen and is only as tall as its
        // content.
        PopupWindow pw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is stored on the activity so other code there can reach and close it.
        act.termsOfServicePopup = pw;
        Helpers.setPopupBackground(0, pw);
        act.termsOfServicePopup.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        act.termsOfServicePopup.setFocusable(true);
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // 0.5 dims the window behind the popup to half opacity.
        lp.alpha = 0.5f;
        act.getWindow().setAttributes(lp);
        act.termsOfServicePopup.setOnDismissListener(new EmptyDismissListener());
        act.termsOfServicePopup.setAnimationStyle(2131886797);
        // The popup is centred at offset 0,0 over the decor view.
        act.termsOfServicePopup.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Same color resource and underline as PrivacySpan.
        ds.setColor(activity.getResources().getColor(2131099680));
        ds.setUnderlineText(true);
    }
}
