package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES text cipher for the SIP account fields of the signup answer. The scheme is the one
 * CallManager.requestSignup uses for the referrer: the key text cut to 16 characters and padded
 * with '0' to 16, its UTF-8 bytes as the AES key, AES/ECB/PKCS5Padding (what
 * Cipher.getInstance("AES") gives), Base64 without line breaks.
 */
public final class AesCipher {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesCipher() {
    }

    /**
     * Decrypts Base64 data with key. Returns "" when the key is empty or the data cannot be
     * decrypted with it, so a missing key leaves the fields empty instead of failing the login.
     */
    public static String decrypt(String key, String data) {
        // Checked before any cipher work: null or empty key or data gives "".
        if (key == null || key.isEmpty() || data == null || data.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Malformed Base64 throws IllegalArgumentException; a wrong key usually fails on
            // padding. Both give "" below.
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** The key text cut to 16 characters and padded with '0', as AES key bytes. */
    public static SecretKeySpec keySpec(String key) {
        // "abc" becomes "abc0000000000000"; a 20-character key keeps its first 16. Cut and pad
        // count characters, not bytes: a key with non-ASCII characters gives more than 16 bytes.
        StringBuilder sb = new StringBuilder(key.length() > 16 ? key.substring(0, 16) : key);
        while (sb.length() < 16) {
            sb.append('0');
        }
        // A byte length AES does not take is not caught here; it fails in Cipher.init, which
        // decrypt turns into "".
        return new SecretKeySpec(sb.toString().getBytes(StandardCharsets.UTF_8), "AES");
    }
}
