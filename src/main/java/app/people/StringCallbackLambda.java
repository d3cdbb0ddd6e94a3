package app.people;

/**
 * No-argument callback that passes the stored string to callback. Every kind makes the same call.
 */
public final class StringCallbackLambda implements xe.a_2 {
    private final int kind;
    private final xe.c_2 callback;
    private final String value;

    public StringCallbackLambda(xe.c_2 callback, String value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                callback.invoke(value);
                return je.a0_2.a;
            case 1:
                callback.invoke(value);
                return je.a0_2.a;
            case 2:
                callback.invoke(value);
                return je.a0_2.a;
            case 3:
                callback.invoke(value);
                return je.a0_2.a;
            case 4:
                callback.invoke(value);
                return je.a0_2.a;
            case 5:
                callback.invoke(value);
                return je.a0_2.a;
            case 6:
                callback.invoke(value);
                return je.a0_2.a;
            case 7:
                callback.invoke(value);
                return je.a0_2.a;
            case 8:
                callback.invoke(value);
                return je.a0_2.a;
            case 9:
                callback.invoke(value);
                return je.a0_2.a;
            case 10:
                callback.invoke(value);
                return je.a0_2.a;
            case 11:
                callback.invoke(value);
                return je.a0_2.a;
            case 12:
                callback.invoke(value);
                return je.a0_2.a;
            case 13:
                // Kinds 13 and above return Boolean true instead of the unit value. Use them only
                // where the caller reads a Boolean result.
                callback.invoke(value);
                return true;
            default:
                callback.invoke(value);
                return true;
        }
    }
}
