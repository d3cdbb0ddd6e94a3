/*
 * A Function2 that renders UploadComposablesKt.UploadDescriptionField with the stored label and
 * callback, the given composer and b_2.G(1), then returns Unit.
 */
package app.actions;

import app.compose.runtime.b_2;
import app.compose.runtime.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final int kind;
    public final String label;
    public final Function1 content;

    /**
     * The third int argument is not stored; only the fourth becomes kind.
     */
    public TextComposable(String str, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.label = str;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        r_2 composer = (r_2) obj;
        ((Integer) obj2).intValue();
        // Both branches make the same call with the same arguments, so kind does not change the
        // output.
        switch (i) {
            case 0:
                UploadComposablesKt.UploadDescriptionField(this.label, this.content, composer, b_2.G(1));
                return Unit.INSTANCE;
            default:
                UploadComposablesKt.UploadDescriptionField(this.label, this.content, composer, b_2.G(1));
                return Unit.INSTANCE;
        }
    }
}
