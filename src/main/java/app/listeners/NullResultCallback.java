package app.listeners;

import kotlin.jvm.functions.Function0;

/**
 * A callback that does nothing and always returns null.
 */
public final class NullResultCallback implements Function0<Object>{
    @Override
    public final Object invoke() {
        return null;
    }
}
