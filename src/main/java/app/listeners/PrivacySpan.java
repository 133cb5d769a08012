/*
 * Clickable span on the cycle start screen that opens the FAQ screen and draws its text underlined
 * in a resource color.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calveria.free.global.im.ActivityDemo.CycleStartAcitivty;
import com.calveria.free.global.im.ActivityDemo.FAQSActivity;

public final class PrivacySpan extends ClickableSpan {
    public final CycleStartAcitivty activity;

    public PrivacySpan(CycleStartAcitivty activity) {
        this.activity = activity;
    }

    public final void onClick(View widget) {
        Intent intent = new Intent(activity, FAQSActivity.class);
        // The "activity" extra is "cyc", which tells the FAQ screen which screen opened it.
        intent.putExtra("activity", "cyc");
        activity.startActivity(intent);
    }


    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Color resource 2131099680 is the same one TermsSpan uses, so both links look alike.
        ds.setColor(activity.getResources().getColor(2131099680));
        ds.setUnderlineText(true);
    }
}
