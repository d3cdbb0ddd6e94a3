// DispatchLambda's kinds other than 4, and the constructor that kind 1 takes, moved out unchanged; not
// compiled. Kinds 0, 2, 5, 6 and the else draw composables that no file declares (memberList, MuralSummaryRow,
// DeleteConfirmation, the button labelled invitesLambda07, ComposeScreenLambda kind 13), kind 1 restarts the
// built incomingCall (CallScreens.kt) and kind 3 P6's renderInvite (ComposableBlock.kt, out). Kind 4, the
// favourites' drag, is built in DispatchLambda.kt.
package app.call

import app.agenda.ActionLambda
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.model.AccountApi
import app.api.model.Invite
import app.appearance.ProfileRepository
import app.chat3.ChatRequestSummary
import app.chat3.ChatSummary
import app.chat3.InviteRepository
import chat.MuralSummaryRow
import chat.renderInvite
import app.compose.SwitchRunnable
import app.invites2.InvitesViewModel
import invites.invitesLambda07
import kotlinx.coroutines.CoroutineScope
import app.matrix.AccountSession
import app.dalbera.ui.PromptKind
import room.DeleteConfirmation
import app.settings2.ComposeScreenLambda

/**
 * A two-argument function whose body is chosen by kind. The fields first to fourth hold that
 * kind's inputs untyped, and invoke casts them back, so a slot that holds the wrong type for its
 * kind fails with ClassCastException once that branch runs.
 */
class DispatchLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, unused: Int, val kind: Int) : (Any?, Any?) -> Unit {

	/**
	 * Stores kind twice, both as the fifth parameter and as kind, with fourth given as a k2.a1_2.
	 */
	constructor(first: Any?, second: Any?, third: Any?, fourth: k2.a1_2, kind: Int) : this(first, second, third, fourth, kind, kind)

	/**
	 * The parameter order differs from the stored one: primaryAction goes to second and repository
	 * to third, which is where the kind 1 branch reads them back.
	 */
	constructor(type: MediaType, repository: ProfileRepository, primaryAction: () -> Unit, secondaryAction: () -> Unit, unused: Int) : this(type, primaryAction, repository, secondaryAction, unused, 1)

	/**
	 * Every branch casts p1 to the composer k2.r_2, and only kinds 2 and 6 and the last branch
	 * read p2, as an Int. Any kind other than 0, 1, 2, 3, 5 or 6 takes the last branch.
	 */
	override fun invoke(p1: Any?, p2: Any?) {
		when (kind) {
			0 -> { memberList(first as CallSession, second as CallUiState, third as ProfileRepository, fourth as LayoutWeightElement, p1 as k2.r_2, k2.b_2.G(1)) }
			1 -> { incomingCall(first as MediaType, third as ProfileRepository, second as () -> Unit, fourth as () -> Unit, p1 as k2.r_2, k2.b_2.G(1)) }
			2 -> {
				val composer = p1 as k2.r_2
				val changed = p2 as Int
				// changed is split into its low bit and a test of whether its two low bits equal
				// 2. For changed = 2 the call gets 0 and false; for 3 it gets 1 and true. When the
				// call returns false, the branch calls composer.U() instead.
				if (composer.R(changed and 1, (changed and 3) != 2)) {
					// The action is remembered and only rebuilt when the preferences or key change
					val invalid = composer.h(second) or composer.f(third)
					var actionStrip = composer.O()
					if (invalid || actionStrip === k2.m_2.a) {
						actionStrip = ActionLambda(second as SharedPreferences, third as String, fourth as k2.f1_2, 7)
						composer.k0(actionStrip)
					}
					MuralSummaryRow(kind = PromptKind.PHOTO, label = null, onClick = first as () -> Unit, actionStrip = actionStrip as () -> Unit, composer, 6, 2)
				} else {
					composer.U()
				}
			}
			3 -> { renderInvite(first as InviteRepository, second as ChatRequestSummary, third as ProfileRepository, fourth as (Any?) -> Unit, p1 as k2.r_2, k2.b_2.G(1)) }
			5 -> { DeleteConfirmation(first as AccountSession, second as String, third as () -> Unit, fourth as () -> Unit, p1 as k2.r_2, k2.b_2.G(1)) }
			6 -> {
				val composer = p1 as k2.r_2
				val changed = p2 as Int
				if (composer.R(changed and 1, (changed and 3) != 2)) {
					// Only first to third are checked, so a change in fourth alone keeps the
					// SwitchRunnable built on an earlier pass.
					val invalid = composer.h(first) or composer.h(second) or composer.h(third)
					var onClick = composer.O()
					if (invalid || onClick === k2.m_2.a) {
						onClick = SwitchRunnable(first as CoroutineScope, fourth as k2.a1_2, second as InvitesViewModel, third as Invite, 19)
						composer.k0(onClick)
					}
					h2.r7_2.i(onClick as () -> Unit, null, false, null, null, null, invitesLambda07, composer, 805306368, 510)
				} else {
					composer.U()
				}
			}
			else -> {
				val composer = p1 as k2.r_2
				val changed = p2 as Int
				if (composer.R(changed and 1, (changed and 3) != 2)) {
					// Unlike kinds 2 and 6, this branch builds the kind 13 ComposeScreenLambda
					// again on every pass that gets past the check.
					n3.c_2.D(androidx.compose.foundation.layout.c_2.c, 24, null, s2.h_2.d(789430689, ComposeScreenLambda(first as AccountSession, second as AccountApi, third as ProfileRepository, fourth as k2.a1_2, 13), composer), composer, 3126, 4)
				} else {
					composer.U()
				}
			}
		}
		return
	}
}
