package security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import encoding.HexEncoder;

/**
 * Request signatures: HMAC-SHA256 as lowercase hex, keyed by the last argument. The backend
 * computes the same value to check the signup sign and the add keys.
 */
public final class Hashing {
    private Hashing() {
    }

    /** HMAC-SHA256 of data, keyed by key (both as UTF-8), as 64 lowercase hex digits. */
    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // An empty key is not allowed by SecretKeySpec; HMAC pads any key to the block size,
            // so one zero byte gives the same result as an empty key.
            byte[] keyBytes = key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8);
            // A null key throws NullPointerException above, which is not caught.
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            return HexEncoder.encode(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA256.
            throw new IllegalStateException(e);
        }
    }

    /** The signature of data followed by salt, keyed by key. */
    public static String sign(String data, String salt, String key) {
        // No separator: sign("ab", "c", k) equals sign("a", "bc", k).
        return sign(data + salt, key);
    }
}
