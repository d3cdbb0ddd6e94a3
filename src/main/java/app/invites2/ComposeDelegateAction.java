/*
 * Calls showInviteButton again with the held AccountSession and ProfileRepository when invoked as
 * a Compose function with a Composer and an Integer; both ids run the same code.
 */
package app.invites2;

import app.matrix.AccountSession;

import app.appearance.ProfileRepository;

import kotlin.Unit;

public final class ComposeDelegateAction implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final AccountSession f$0;
    public final ProfileRepository f$1;

    /**
     * The third argument i is not stored; only i2 becomes the id.
     */
    public ComposeDelegateAction(AccountSession accountSession, ProfileRepository profileRepository, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = accountSession;
        this.f$1 = profileRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // The flags come from the constant 1 rather than a stored changed value, unlike
                // ComposeRouteAction and ComposeWrapper, which OR their saved value with 1.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                InvitesScreenKt.showInviteButton(this.f$0, this.f$1, composer, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                InvitesScreenKt.showInviteButton(this.f$0, this.f$1, composer, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
