package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import encoding.HexEncoder;

/**
 * Message digests as lowercase hex text.
 */
public final class Digests {
    private Digests() {
    }

    /** MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException, which is not caught.
            return HexEncoder.encode(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
