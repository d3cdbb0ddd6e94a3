/*
 * Runs one action on a receiver chosen by an integer kind fixed at construction, casting the
 * receiver to the type that kind expects, so a mismatched kind and receiver fail with a
 * ClassCastException only when invoked. Several kinds share an action, for example kinds 3 to 5
 * all call reset and kinds 22 and 23 both call dismissError. Some kinds change state at once and
 * then launch a suspending call on the receiver's scope, so the screen moves before the async work
 * starts. Kinds 13 and 20 update a state holder through a compare-and-set retry loop.
 */
package app.recovery

import app.chat.ChatOpener
import app.chat.InviteChannel
import app.chat.JoinGroupViewModel
import app.chat.inviteChannel
import app.chat.openChat
import app.settings2.PinSetup
import app.settings2.pin
import app.settings2.refresh
import app.settings2.SessionStateHolder
import app.settings2.StateModel
import app.settings2.ModelState
import app.settings2.VerificationState2
import app.settings2.PhoneConfirmStore
import app.settings2.SessionsViewModel
import app.settings2.CallSessionController
import app.settings2.IdleMarker
import app.settings2.AssistantSettingsStore
import kotlinx.coroutines.launch

// Bound method references used as screen callbacks, selected by kind.
class ClaimActionRef(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {

    /** The compiled form of a bound reference: its arity, receiver, owner, name and signature, then the kind. */
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, unused: Int, kind: Int) : this(kind, receiver)

    /**
     * Each branch does one thing and returns; any kind not listed from 0 to 28 falls to the else
     * branch, which expects a JoinGroupViewModel.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val state = receiver as LoginViewModel
                state.onBack()
            }
            1 -> {
                // restart from the first step
                val state = receiver as LoginViewModel
                // The step changes synchronously, so the start step shows at once while the rows
                // reload in the background.
                state.step.value = ClaimStep.START
                state.scope.launch { state.refreshRows() }
            }
            2 -> {
                val state = receiver as LoginViewModel
                state.onBack()
            }
            3 -> {
                val state = receiver as LoginViewModel
                state.reset()
            }
            4 -> {
                val state = receiver as LoginViewModel
                state.reset()
            }
            5 -> {
                val state = receiver as LoginViewModel
                state.reset()
            }
            6 -> {
                val state = receiver as LoginViewModel
                // The claim runs on the view model's scope, so invoke returns without waiting for
                // it.
                state.scope.launch { state.runClaim() }
            }
            7 -> {
                val state = receiver as PinSetup
                // Acts as a backspace: "1234" becomes "123", and an empty PIN stays empty because
                // dropLast on an empty string returns an empty string.
                state.setPin(state.pin.dropLast(1))
            }
            8 -> {
                val state = receiver as SessionStateHolder
                state.restart()
            }
            9 -> {
                val state = receiver as StateModel
                state.clearFailure()
            }
            10 -> {
                val state = receiver as StateModel
                state.clearFailure()
            }
            11 -> {
                val state = receiver as StateModel
                state.clearFailure()
            }
            12 -> {
                val state = receiver as StateModel
                state.clearFailure()
            }
            13 -> {
                // back to idle, then start again
                val state = receiver as StateModel
                var previous: ModelState
                // If another writer changes the state between the read and the compareAndSet, the
                // loop reads again, so only status is replaced and other fields written
                // concurrently are kept.
                do {
                    previous = state.state.value
                } while (!state.state.compareAndSet(previous, previous.copy(status = IdleMarker.IDLE)))
                // The refresh is launched only after the status has been set to IDLE.
                state.scope.launch { state.refresh() }
            }
            14 -> {
                val state = receiver as PhoneConfirmStore
                // Kinds 14 and 15 both clear visibleState to null.
                state.visibleState.value = null
            }
            15 -> {
                val state = receiver as PhoneConfirmStore
                state.visibleState.value = null
            }
            16 -> {
                val state = receiver as PinSetup
                state.setPin(state.pin.dropLast(1))
            }
            17 -> {
                val state = receiver as PinSetup
                state.setPin(state.pin.dropLast(1))
            }
            18 -> {
                val state = receiver as AssistantSettingsStore
                state.refreshStatus()
            }
            19 -> {
                val state = receiver as CallSessionController
                state.start()
            }
            20 -> {
                val state = receiver as SessionsViewModel
                var previous: VerificationState2
                do {
                    // The cast throws if the state holds any other type; the loop then replaces
                    // only the confirm field.
                    previous = state.state.value as VerificationState2
                } while (!state.state.compareAndSet(previous, previous.copy(confirm = null)))
            }
            21 -> {
                // at most three guardians
                val state = receiver as SessionsViewModel
                val current = state.state.value as VerificationState2
                // With two guardians, 2 < 3 and load is launched; with three or more the tap does
                // nothing.
                if (current.guardians.size < 3) state.scope.launch { state.load() }
            }
            22 -> {
                val state = receiver as SessionsViewModel
                state.dismissError()
            }
            23 -> {
                val state = receiver as SessionsViewModel
                state.dismissError()
            }
            24 -> {
                val state = receiver as SessionsViewModel
                state.dismissLoading()
            }
            25 -> {
                val state = receiver as SessionsViewModel
                state.dismissLoading()
            }
            26 -> {
                val state = receiver as ChatOpener
                state.openChat()
            }
            27 -> {
                // back: return to the step that belongs to the current state (the sign-up's fix)
                val state = receiver as JoinGroupViewModel
                state.fix()
            }
            28 -> {
                val state = receiver as JoinGroupViewModel
                state.refreshGroupFlow()
            }
            else -> {
                val state = receiver as JoinGroupViewModel
                // Every kind above 28 lands here and sets the invite channel to EMAIL.
                state.inviteChannel.value = InviteChannel.EMAIL
            }
        }
    }
}
