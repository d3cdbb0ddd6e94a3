/*
 * A no-argument function that returns Unit.INSTANCE for every kind, with three shared instances
 * for kinds 0, 1 and 2.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Lambdas que apenas devolvem Unit. */
public final class UnitSupplier implements Function0<Unit> {
    /**
     * Callers can reuse these constants instead of allocating new ones. Any other kind built
     * through the public constructor behaves the same way.
     */
    public static final UnitSupplier FIRST = new UnitSupplier(0);
    public static final UnitSupplier SECOND = new UnitSupplier(1);
    public static final UnitSupplier THIRD = new UnitSupplier(2);

    public final int kind;

    public UnitSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
