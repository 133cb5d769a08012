/*
 * Masks text by showing every character as a bullet (U+2022) while keeping the real length, so
 * cursor and selection positions still match the underlying text.
 */
package app.support;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * PasswordMaskTransformation - 掩码转换类
 */
public final class PasswordMaskTransformation extends PasswordTransformationMethod {
    
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    public final class MaskedCharSequence implements CharSequence {
        public final CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '\u2022';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-sequences are masked as well, taken from the unmasked source at the same
            // indexes.
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }
}
