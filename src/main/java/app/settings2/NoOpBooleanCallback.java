/*
 * Shared singleton callback that unboxes a Boolean and returns Unit with no other effect.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Ignores the received flag.
public final class NoOpBooleanCallback implements Function1 {
    public static final NoOpBooleanCallback NOOP = new NoOpBooleanCallback();

    @Override
    public final Object invoke(Object enabled) {
        ((Boolean) enabled).booleanValue();
        return Unit.INSTANCE;
    }
}
