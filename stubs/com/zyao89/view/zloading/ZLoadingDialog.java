// Stand-in for ZLoading's ZLoadingDialog (com.zyao89:zloading, not served here): a Dialog with a spinning ProgressBar and a hint, built in code.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The setters only record values, and show builds a fresh Dialog from them on each call, so a
 * setting changed after show applies from the next show on.
 */
public class ZLoadingDialog {
    private final Context context;
    private int loadingColor = Color.WHITE;
    private String hintText;
    private float hintTextSize = -1;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** Every style is drawn as the same spinning ProgressBar. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    /** In sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        this.hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * Builds the dialog from the current settings and shows it; one still showing from an earlier
     * call is dismissed first.
     */
    public Dialog show() {
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        int size = Math.round(48 * density);
        box.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView hint = new TextView(context);
        hint.setTextColor(loadingColor);
        hint.setGravity(Gravity.CENTER);
        if (hintTextSize > 0) {
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        }
        // An empty or null hint hides the text view, so only the spinner shows.
        if (hintText == null || hintText.length() == 0) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setText(hintText);
        }
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = Math.round(12 * density);
        box.addView(hint, hintParams);

        Dialog newDialog = new Dialog(context);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setContentView(box);
        Window window = newDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        newDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog = newDialog;
        newDialog.show();
        return newDialog;
    }

    /**
     * Clears the field before dismissing, so a second call does nothing.
     */
    public void dismiss() {
        Dialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
    }
}
