/*
 * An options value with no data: every NoOptions equals every other, and all share one hash code.
 */
package app.parcel;

import java.util.Arrays;

public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2 {
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{NoOptions.class});
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoOptions;
    }
}
