/*
 * Clears three shared Compose states when invoked and returns Unit. Kinds 0 and 1 set all three to
 * null. Any other kind treats the third state differently.
 */
package app.chat3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ androidx.compose.runtime.MutableState f$0;
    public final /* synthetic */ androidx.compose.runtime.MutableState f$1;
    public final /* synthetic */ androidx.compose.runtime.MutableState f$2;

    /**
     * i picks the behaviour and stays fixed for the instance. The three states belong to the
     * creator, so a reset is seen by everything that reads them.
     */
    public /* synthetic */ ResetStateAction(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
        this.f$1 = mutableState2;
        this.f$2 = mutableState3;
    }

    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.setValue(null);
                this.f$1.setValue(null);
                this.f$2.setValue(null);
                break;
            case 1:
                this.f$0.setValue(null);
                this.f$1.setValue(null);
                this.f$2.setValue(null);
                break;
            // The third state gets Offset.Zero instead of null, so it still holds a value after
            // this reset.
            default:
                this.f$0.setValue(null);
                this.f$1.setValue(null);
                Object offset = ZeroOffset.getBoxedZeroOffset();
                this.f$2.setValue(offset);
                break;
        }
        return Unit.INSTANCE;
    }
}
