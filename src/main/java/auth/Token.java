/*
 * Holds a single string and gives it value semantics: two instances are equal when their strings
 * are equal, nulls included. The hash and the text form are both derived from that one field.
 */
package auth;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class Token {
    public final String token;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        Token other = (Token) obj;
        return Objects.equal(this.token, other.token);
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the string's hash code, or 31 when the string
        // is null, which stays consistent with equals.
        return Arrays.hashCode(new Object[]{token});
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("token", this.token).toString();
    }

    public Token(String str) {
        this.token = str;
    }
}
