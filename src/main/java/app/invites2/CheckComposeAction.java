/*
 * Supplies the composable bodies for two buttons tied to one invite, chosen by the id given at
 * construction. Each body remembers a LaunchOnceAction built from the same z_2 value,
 * InvitesViewModel, Invite and two MutableState objects. It then hands that action to r7_2.i with
 * a fixed button content. Id 0 pairs confirmButtonContent with a LaunchOnceAction of id 1, and any
 * other id pairs dismissButtonContent with one of id 0.
 */
package app.invites2;

import app.api.model.Invite;

import h2.r7_2;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

public final class CheckComposeAction implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke: 0 selects the confirm body, and every other value selects the
     * dismiss body.
     */
    public final int $r8$classId;
    public final z_2 f$0;
    public final InvitesViewModel f$1;
    public final Invite f$2;
    public final MutableState f$3;
    public final MutableState f$4;

    /**
     * Parameters arrive in a different order from the fields: the first MutableState goes to f$3,
     * the second to f$4, and the invite and view model come last.
     */
    public CheckComposeAction(int i, z_2 coroutineScope, MutableState mutableState, MutableState mutableState2, Invite invite, InvitesViewModel invitesViewModel) {
        this.$r8$classId = i;
        this.f$0 = coroutineScope;
        this.f$1 = invitesViewModel;
        this.f$2 = invite;
        this.f$3 = mutableState;
        this.f$4 = mutableState2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The Integer argument carries Compose change bits. For example, a value of 2
                // gives (2 & 3) == 2 and so a false second argument, while 0 or 3 gives true; when
                // R returns false, the else branch calls U and nothing new is built.
                if (composer.R(iIntValue & 1, (iIntValue & 3) != 2)) {
                    z_2 coroutineScope = this.f$0;
                    InvitesViewModel invitesViewModel = this.f$1;
                    Invite invite = this.f$2;
                    boolean zChanged = composer.h(coroutineScope) | composer.h(invitesViewModel) | composer.h(invite);
                    Object objRememberedValue = composer.O();
                    // A new LaunchOnceAction is built and passed to k0 only when a check reports
                    // true or O returns androidx.compose.runtime.Composer.Companion.getEmpty(); otherwise the earlier one is reused.
                    if (zChanged || objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // f$3 becomes the LaunchOnceAction's first state, so with id 1 that state
                        // is set to FALSE before an UpdateContinuation of id 0 is launched.
                        objRememberedValue = new LaunchOnceAction(1, this.f$0, this.f$3, this.f$4, this.f$2, this.f$1);
                        composer.k0(objRememberedValue);
                    }
                    r7_2.i((kotlin.jvm.functions.Function0) objRememberedValue, null, false, null, null, null, InvitesScreenKt.confirmButtonContent, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (composer2.R(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    z_2 coroutineScope2 = this.f$0;
                    InvitesViewModel invitesViewModel2 = this.f$1;
                    Invite invite2 = this.f$2;
                    boolean zChanged2 = composer2.h(coroutineScope2) | composer2.h(invitesViewModel2) | composer2.h(invite2);
                    Object objRememberedValue2 = composer2.O();
                    if (zChanged2 || objRememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // Here id 0 is used instead, so f$3 is set to null rather than FALSE and
                        // the launched UpdateContinuation gets id 1.
                        objRememberedValue2 = new LaunchOnceAction(0, this.f$0, this.f$3, this.f$4, this.f$2, this.f$1);
                        composer2.k0(objRememberedValue2);
                    }
                    r7_2.i((kotlin.jvm.functions.Function0) objRememberedValue2, null, false, null, null, null, InvitesScreenKt.dismissButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
        }
    }
}
