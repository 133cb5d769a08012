/*
 * A Kotlin no-argument callback that does nothing and returns null.
 */
package app.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullResultCallback implements Function0<Unit>{
    @Override
    public final Unit invoke() {
        return null;
    }
}
