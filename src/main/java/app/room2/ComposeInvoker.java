/*
 * Saves the arguments of GroupDetailsScreen so the screen can be drawn again from invoke with a
 * fresh Composer and change flags. Every branch of invoke makes the same call with the same stored
 * client, state holder, room id and both callbacks. So caseIndex changes which branch runs but not
 * what is drawn.
 */
package app.room2;

import app.appearance.ProfileRepository;
import app.matrix.AccountSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    /**
     * Chooses a branch in invoke. Values 0 to 7 have their own case and anything else goes to
     * default, with the same effect in each.
     */
    public final int caseIndex;
    public final AccountSession client;
    /**
     * Change flags of the original call; invoke sets bit 1 on them, turning 2 into 3, before
     * passing them through updateChangedFlags.
     */
    public final int flags;
    /**
     * Passed as the fifth argument of GroupDetailsScreen, after onSuccess; invoke never calls
     * either callback itself.
     */
    public final Function0 onFailure;
    public final Function0 onSuccess;
    public final String roomId;
    public final ProfileRepository stateHolder;

    /**
     * Stores every argument without checking it; whatever was given, null included, is what
     * GroupDetailsScreen later receives.
     */
    public ComposeInvoker(AccountSession client, ProfileRepository stateHolder, String roomId, Function0 onSuccess, Function0 onFailure, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.client = client;
        this.stateHolder = stateHolder;
        this.roomId = roomId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // In each case the first argument must be a Composer and the second an Integer. A wrong
        // type throws ClassCastException, and a null Integer throws NullPointerException when
        // unboxed.
        switch (this.caseIndex) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Arguments go in the order they were stored: client, state holder, room id,
                // onSuccess, onFailure, then the Composer and the computed flags.
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer, changed);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer4, changed4);
                return Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer5, changed5);
                return Unit.INSTANCE;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer6, changed6);
                return Unit.INSTANCE;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer7, changed7);
                return Unit.INSTANCE;
            // This case checks the Integer with getClass rather than intValue; both fail only on
            // null, and the value is ignored either way.
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer8, changed8);
                return Unit.INSTANCE;
            // Reached for caseIndex 8 and above or for any negative value.
            default:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupDetailsScreen(this.client, this.stateHolder, this.roomId, this.onSuccess, this.onFailure, composer9, changed9);
                return Unit.INSTANCE;
        }
    }
}
