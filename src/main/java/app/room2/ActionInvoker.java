/*
 * Stores the inputs of a room screen composable so the screen can be drawn again later from
 * invoke, which takes a Composer and a change-flags Integer. The caseIndex picks the screen that
 * invoke draws: members, privacy, thread list or gallery. Each screen gets the same client, state
 * holder, room id and callback. The saved flags word has its low bit set before it passes through
 * updateChangedFlags.
 */
package app.room2;

import app.appearance.ProfileRepository;
import app.matrix.AccountSession;
import app.media2.GalleryPartsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {
    /**
     * Selects the branch in invoke: 0 and 1 draw the members screen, 2 the privacy screen, and 3
     * and 4 the thread list. Every other value, negative ones included, draws the gallery.
     */
    public final int caseIndex;
    public final AccountSession client;
    /**
     * Change flags from the call that built this object; invoke ORs in bit 1 before reusing them,
     * so 4 becomes 5 and 5 stays 5.
     */
    public final int flags;
    public final Function0 onClick;
    public final String roomId;
    public final ProfileRepository stateHolder;

    public ActionInvoker(AccountSession client, ProfileRepository stateHolder, String roomId, Function0 onClick, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.client = client;
        this.stateHolder = stateHolder;
        this.roomId = roomId;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Each branch casts the Composer and unboxes the Integer, although the unboxed value
        // itself is not used. A null or non-Integer second argument therefore fails with an
        // exception before any screen is drawn.
        switch (this.caseIndex) {
            case 0:
            case 1:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupMembersScreen(this.client, this.stateHolder, this.roomId, this.onClick, composer, changed);
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GroupScreensKt.GroupPrivacyScreen(this.client, this.stateHolder, this.roomId, this.onClick, composer2, changed2);
                return Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ThreadListScreen2Kt.ThreadListContent(this.client, this.stateHolder, this.roomId, this.onClick, composer3, changed3);
                return Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ThreadListScreen2Kt.ThreadListContent(this.client, this.stateHolder, this.roomId, this.onClick, composer4, changed4);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GalleryPartsKt.RoomGalleryScreen(this.client, this.stateHolder, this.roomId, this.onClick, composer5, changed5);
                return Unit.INSTANCE;
        }
    }
}
