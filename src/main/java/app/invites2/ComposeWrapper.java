/*
 * Calls showInviteNote again with the stored InvitesViewModel and content function, the Composer
 * it receives, and flags built from the saved changed value; the two ids behave identically.
 */
package app.invites2;

import kotlin.Unit;

public final class ComposeWrapper implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final kotlin.jvm.functions.Function0 $content;
    public final int $r8$classId;
    public final InvitesViewModel this$0;

    /**
     * The last two ints are the changed value and then the id.
     */
    public ComposeWrapper(InvitesViewModel invitesViewModel, kotlin.jvm.functions.Function0 content, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = invitesViewModel;
        this.$content = content;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // For example, a saved value of 0 becomes 1 after the OR, so the lowest bit is set
                // on every call.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                InvitesScreenKt.showInviteNote(this.this$0, this.$content, composer, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                InvitesScreenKt.showInviteNote(this.this$0, this.$content, composer, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
