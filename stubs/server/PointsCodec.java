/*
 * Stand-in side of the slot game's points.php encoding (app.net.AppUtils.encodeParams /
 * decodeResponse): the request's v parameter and the whole answer body are the UTF-8 text in
 * URL-safe Base64 without padding or line breaks. This mirror uses java.util.Base64, which gives
 * the same text as android.util.Base64 with URL_SAFE | NO_PADDING | NO_WRAP.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class PointsCodec {
    private PointsCodec() {
    }

    /** Same as AppUtils.encodeParams: the encoding of any text (request parameters or an answer). */
    public static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Same as AppUtils.decodeResponse: the text back, or null if the input is not that encoding. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
