/*
 * No-argument callback that passes a stored string to a one-argument callback. Every kind makes
 * the same call. Kinds 0 to 12 then return Unit, while 13 and every other value, negative ones
 * included, return Boolean true.
 */
package app.people;

public final class StringCallbackLambda implements kotlin.jvm.functions.Function0 {
    private final int kind;
    /**
     * The callback's own return value is discarded in every kind.
     */
    private final kotlin.jvm.functions.Function1 callback;
    private final String value;

    public StringCallbackLambda(kotlin.jvm.functions.Function1 callback, String value, int kind) {
        this.kind = kind;
        this.callback = callback;
        // value is handed to the callback exactly as stored, with no null check.
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 1:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 2:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 3:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 4:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 5:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 6:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 7:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 8:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 9:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 10:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 11:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 12:
                callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            case 13:
                callback.invoke(value);
                // Callers that read a Boolean from this lambda need kind 13 or a value outside 0
                // to 12. Kinds 0 to 12 return Unit, and a Boolean cast of Unit fails.
                return true;
            default:
                callback.invoke(value);
                return true;
        }
    }
}
