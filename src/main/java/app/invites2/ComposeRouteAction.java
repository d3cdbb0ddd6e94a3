/*
 * Calls showInvitesList again with a captured InvitesViewModel, UserRepository, content function
 * and callback. It passes the Composer it receives and flags derived from the stored changed
 * value. Ids 0, 1 and any other value run identical code, so the id does not change the result.
 */
package app.invites2;

import app.people.UserRepository;

import kotlin.Unit;

public final class ComposeRouteAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $content;
    public final int $r8$classId;
    public final UserRepository $userRepository;
    /**
     * Change bits captured at construction; they are combined with 1 before each call.
     */
    public final int $$changed;
    public final InvitesViewModel this$0;
    public final kotlin.jvm.functions.Function1 $callback;

    /**
     * Parameter order differs from field order: the int i is the changed value and i2 is the id.
     */
    public ComposeRouteAction(InvitesViewModel invitesViewModel, UserRepository userRepository, kotlin.jvm.functions.Function0 content, kotlin.jvm.functions.Function1 callback, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = invitesViewModel;
        this.$userRepository = userRepository;
        this.$content = content;
        this.$callback = callback;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0:
                // OR-ing in 1 sets the lowest bit before updateChangedFlags converts the value:
                // for example, a stored 6 becomes 7, and 7 stays 7.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                InvitesScreenKt.showInvitesList(this.this$0, this.$userRepository, this.$content, this.$callback, composer, iUpdateChangedFlags);
                break;
            case 1:
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                InvitesScreenKt.showInvitesList(this.this$0, this.$userRepository, this.$content, this.$callback, composer, iUpdateChangedFlags2);
                break;
            default:
                int iUpdateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                InvitesScreenKt.showInvitesList(this.this$0, this.$userRepository, this.$content, this.$callback, composer, iUpdateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
