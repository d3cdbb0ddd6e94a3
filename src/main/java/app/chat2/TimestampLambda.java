/*
 * Calls a composable again with a stored int and long on the passed Composer. Branch 0 calls
 * AppScreens.VerticalDivider with a fixed mask and passes the stored $$changed as an extra
 * argument. Every other index calls w1.j_2.b with $$changed plus its low bit.
 */
package app.chat2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TimestampLambda implements Function2 {
    public final int $$changed;

    public final long COL_ENTITY_ID;
    public final int COL_EVENT_ID;

    public final int switchIndex;

    /**
     * This constructor always selects branch 0 and ignores its second int; the third int becomes
     * $$changed.
     */
    public TimestampLambda(int i, int i2, int i3, long j) {
        this.switchIndex = 0;
        this.COL_EVENT_ID = i;
        this.COL_ENTITY_ID = j;
        this.$$changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Branch 0 passes a constant 7 to updateChangedFlags instead of the stored mask;
                // the stored mask goes in as the fifth argument.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                AppScreens.VerticalDivider(this.COL_EVENT_ID, this.COL_ENTITY_ID, composer, key, this.$$changed);
                break;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int key2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                w1.j_2.b(this.COL_EVENT_ID, this.COL_ENTITY_ID, composer2, key2);
                break;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int key3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                w1.j_2.b(this.COL_EVENT_ID, this.COL_ENTITY_ID, composer3, key3);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor takes the branch from its fourth argument and does not use the byte. Its
     * order differs from the first constructor: the long comes second.
     */
    public TimestampLambda(int i, long j, int i2, int i3, byte b) {
        this.switchIndex = i3;
        this.COL_EVENT_ID = i;
        this.COL_ENTITY_ID = j;
        this.$$changed = i2;
    }
}
