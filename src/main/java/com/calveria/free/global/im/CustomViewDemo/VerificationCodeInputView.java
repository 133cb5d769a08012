package com.calveria.free.global.im.CustomViewDemo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calveria.free.global.im.R;

import java.util.ArrayList;

import app.support.VerificationClickListener;
import app.support.VerificationKeyListener;
import app.support.VerificationLongClickListener;
import app.support.VerificationTextWatcher;

/**
 * SMS code input: a row of boxes, one digit each, under one invisible text field that takes the
 * typing. Typed or pasted text fills the boxes in order, the delete key empties the last one, and
 * a long press offers to paste the clipboard. When every box is filled the listener gets the code.
 */
public class VerificationCodeInputView extends FrameLayout {
    private static final int CODE_LENGTH = 6;
    /**
     * Raw list of one-character strings, at most six; appendText and refreshCodes cast its entries
     * to String.
     */
    public final ArrayList codeList = new ArrayList();
    public final EditText editText;
    public PopupWindow popupWindow;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputListener inputListener;

    public interface InputListener {
        void onComplete(String code);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(22);
            boxes[i].setTextColor(getResources().getColor(R.color.text_dark));
            boxes[i].setBackgroundColor(getResources().getColor(R.color.code_box));
            // Width 0 with weight 1 makes the six boxes equally wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(boxes[i], params);
        }
        // The row is added before the text field, so the field lies on top and takes the touches
        // and typing.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackground(null);
        // With no background, transparent text and no cursor, only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new VerificationTextWatcher(this));
        editText.setOnKeyListener(new VerificationKeyListener(this));
        editText.setOnLongClickListener(new VerificationLongClickListener(this));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /** Adds the characters of text to the code, as many as there are empty boxes. */
    public static void appendText(VerificationCodeInputView view, String text) {
        // Stops at six: with four digits in, pasting "123456" adds only "1" and "2". Any character
        // is taken, not just digits; null text throws.
        for (int i = 0; i < text.length() && view.codeList.size() < CODE_LENGTH; i++) {
            view.codeList.add(String.valueOf(text.charAt(i)));
        }
        view.refreshCodes();
    }

    /** The clipboard's first text, or "" when it holds none. */
    public static String getClipboardText(VerificationCodeInputView view) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // No clip, an empty clip or a first item without text all give "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** Shows a "Paste" button under the boxes. */
    public static void showPopup(VerificationCodeInputView view) {
        // Built once and reused on later long presses.
        if (view.popupWindow == null) {
            TextView paste = new TextView(view.getContext());
            paste.setText(R.string.code_paste);
            paste.setTextColor(view.getResources().getColor(R.color.text_light));
            paste.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
            paste.setPadding(24, 12, 24, 12);
            paste.setOnClickListener(new VerificationClickListener(view));
            view.popupWindow = new PopupWindow(paste, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.popupWindow.setOutsideTouchable(true);
        }
        // Opens below the whole input view.
        view.popupWindow.showAsDropDown(view);
    }

    /** Shows the code in the boxes; a full code goes to the listener. */
    public void refreshCodes() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < codeList.size() ? (String) codeList.get(i) : "");
            code.append(i < codeList.size() ? (String) codeList.get(i) : "");
        }
        // Every refresh with six entries calls onComplete again, not just the first.
        if (codeList.size() == CODE_LENGTH && inputListener != null) {
            inputListener.onComplete(code.toString());
        }
    }
}
