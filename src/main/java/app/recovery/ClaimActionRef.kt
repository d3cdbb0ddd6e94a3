package app.recovery

import app.chat.ChatOpener
import app.chat.InviteState
import app.chat.InviteField
import app.chat.InviteChannel
import app.chat.JoinGroupViewModel
import app.settings2.PinSetup
import app.settings2.SessionStateHolder
import app.settings2.StateModel
import app.settings2.ModelState
import app.settings2.VerificationState2
import app.settings2.PhoneConfirmStore
import app.settings2.SessionsViewModel
import app.settings2.CallSessionController
import app.settings2.IdleMarker
import app.settings2.AssistantSettingsStore
import ff.n0
import kotlinx.coroutines.launch

// Bound method references used as screen callbacks, selected by kind.
class ClaimActionRef(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {

    /**
     * Each kind casts receiver to one fixed type, and a receiver of another type throws
     * ClassCastException. Several kinds run the same action, such as 3 to 5 and 9 to 12.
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
                // The step is set synchronously before the refresh is launched, so refreshRows
                // runs with START already in place.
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
                state.scope.launch { state.runClaim() }
            }
            7 -> {
                val state = receiver as PinSetup
                state.setPin(state.pin.n0())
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
                // The compare-and-set retry loop changes only status. Fields written concurrently
                // between the read and the write are kept, not overwritten.
                var previous: ModelState
                do {
                    previous = state.state.value
                } while (!state.state.compareAndSet(previous, previous.copy(status = IdleMarker)))
                // This is launched only after IdleMarker is stored, so updateStatus starts from
                // idle.
                state.scope.launch { state.updateStatus() }
            }
            14 -> {
                val state = receiver as PhoneConfirmStore
                state.visibleState.value = null
            }
            15 -> {
                val state = receiver as PhoneConfirmStore
                state.visibleState.value = null
            }
            16 -> {
                val state = receiver as PinSetup
                state.setPin(state.pin.n0())
            }
            17 -> {
                val state = receiver as PinSetup
                state.setPin(state.pin.n0())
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
                    // Same retry loop as kind 13, clearing only dialog. state must hold a
                    // VerificationState2 or the cast throws.
                    previous = state.state.value as VerificationState2
                } while (!state.state.compareAndSet(previous, previous.copy(dialog = null)))
            }
            21 -> {
                // at most three guardians
                val state = receiver as SessionsViewModel
                val current = state.state.value as VerificationState2
                // A load starts only below 3 guardians. At 3 or more the call does nothing.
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
                // back: return to the step that belongs to the current state
                val state = receiver as JoinGroupViewModel
                val current = state.inviteState.value
                // Each branch cuts steps back to the field of the current state. Pin is matched
                // with is, the others by equality, and any other state changes nothing.
                if (current == InviteState.Idle) {
                    state.loadingState.value = null
                    state.steps.value = listOf(InviteField.INVITE_CODE)
                } else if (current == InviteState.Name) {
                    state.isBusy.value = false
                    state.isSaving.value = true
                    // takeWhile stops at the first NAME, then NAME is appended. For example,
                    // [INVITE_CODE, NAME, PIN] becomes [INVITE_CODE, NAME]. If NAME is absent, the
                    // whole list is kept and NAME is added at the end.
                    state.steps.value = state.steps.value.takeWhile { it != InviteField.NAME } + InviteField.NAME
                } else if (current is InviteState.Pin) {
                    state.resetCreate()
                    state.steps.value = state.steps.value.takeWhile { it != InviteField.PIN } + InviteField.PIN
                } else if (current == InviteState.Email) {
                    state.inviteChannel.value = InviteChannel.EMAIL
                    // List minus an element removes only the first CREATE. The list is unchanged
                    // if CREATE is absent.
                    state.steps.value = state.steps.value - InviteField.CREATE
                }
            }
            28 -> {
                val state = receiver as JoinGroupViewModel
                state.refreshGroupFlow()
            }
            else -> {
                val state = receiver as JoinGroupViewModel
                state.inviteChannel.value = InviteChannel.EMAIL
            }
        }
    }
}
