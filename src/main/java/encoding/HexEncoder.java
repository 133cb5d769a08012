package encoding;

import kotlin.jvm.functions.Function1;

/**
 * Turns bytes into hex text. The two-argument form is Kotlin's
 * {@code bytes.joinToString("") { formatter(it) }}: each byte goes through the formatter
 * (consent.HexByteFormatter prints it as two lowercase hex digits) and the pieces are
 * joined with no separator.
 */
public final class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexEncoder() {
    }

    public static String encode(byte[] bytes, Function1<? super Byte, ?> formatter) {
        // Capacity is only a hint; a formatter may return pieces of any length.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The piece is appended as text; a null result appends "null".
            sb.append(formatter.invoke(b));
        }
        return sb.toString();
    }

    /** Lowercase hex, two digits per byte: the same text the formatters above give. */
    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign bits and the mask drops them: byte -1 gives "ff", 10 gives
            // "0a".
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
