package app.agenda;

import xe.Function0;

/**
 * Returns k2.b_2.w applied to the captured string, the same for every kind.
 */
public final class ReadStringAction implements Function0 {
    public final int kind;
    public final String value;

    public ReadStringAction(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return k2.b_2.w(this.value);

            default:
                return k2.b_2.w(this.value);
        }
    }
}
