/*
 * A clickable text span for CycleStartAcitivty. It is drawn underlined in the accent colour, and a
 * tap opens FAQSActivity and then closes the terms-of-service popup.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calveria.free.global.im.R;
import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;
import com.calveria.free.global.im.ActivityDemo.FAQSActivity;

public final class CycleStartLinkSpan extends ClickableSpan {

    public final CycleStartAcitivty activity;

    public CycleStartLinkSpan(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CycleStartAcitivty activity = this.activity;
        Intent i = new Intent(activity, FAQSActivity.class);
        // The extra "activity" with the value "cyc" travels with the intent to FAQSActivity.
        i.putExtra("activity", "cyc");
        activity.startActivity(i);
        // The popup is closed only after startActivity has been called. Its field is then cleared,
        // so a later check finds no popup.
        if (activity.termsOfServicePopup != null && activity.termsOfServicePopup.isShowing()) {
            activity.termsOfServicePopup.dismiss();
            activity.termsOfServicePopup = null;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super applies the default link style first; the colour and underline set after it
        // override what super chose.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.colorAccent));
        ds.setUnderlineText(true);
    }
}
