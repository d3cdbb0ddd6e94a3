/*
 * Runs one of several actions chosen by an integer kind, each on the receiver cast to the type
 * that kind expects, so a receiver of the wrong type throws ClassCastException. Kinds 4 to 13 all
 * drive a LinkDeviceController through its device-linking flow: finishing or sending consent,
 * restarting, closing, confirming and cancelling login. The other kinds act on a room controller,
 * a settings view model, a view or an AppVerifier. Kinds 2, 3 and 14 and above return the member's
 * result; every other kind returns Unit.
 */
package app.room2

import app.feature.settings.HandleViewModel
import app.linkdevice.ApprovalChoice
import app.linkdevice.LinkDeviceController
import app.linkdevice.LoginState
import app.model.AppVerifier

import android.os.Build
import android.view.View

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Function reference bound to [receiver]; [kind] selects the referenced member. */
class ActionRef(
    private val kind: Int,
    private val receiver: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> (receiver as KnockRoomController).submit()
            1 -> {
                val vm = receiver as HandleViewModel
                // apply() queues the preference write in the background, while the intro is
                // cleared from the state at once.
                vm.prefs.edit().putBoolean(vm.dismissKey, true).apply()
                vm.state.value = vm.state.value.copy(intro = null)
            }
            2 -> return (receiver as y1.e_2).K()
            3 -> {
                val composeView = receiver as View
                // On API 30 and up, e5.b_2.h runs on the view first; the Q check below is
                // separate, so both calls run on API 30 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    e5.b_2.h(composeView)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Returns an a2.s_2 built from the value and the view when d5.b_2.a gives one;
                    // on API 29 and up with no value, and below API 29, the result is null.
                    d5.b_2.a(composeView)?.let { contentCaptureSession ->
                        return a2.s_2(contentCaptureSession, composeView)
                    }
                }
                return null
            }
            4 -> {
                val vm = receiver as LinkDeviceController
                val ux = vm.uiState
                val session = vm.consentSession
                val result = vm.consentResult
                // Finishing needs both a session and a result; without them nothing changes.
                if (session == null || result == null) {
                    return Unit
                }
                if (ux.value.step != LoginState.CONSENT) {
                    return Unit
                }
                // The step moves to FINISHING before the launch, so a second call fails the
                // CONSENT check above and does not start finishConsent again.
                ux.update { it.copy(step = LoginState.FINISHING) }
                vm.scope.launch {
                    vm.finishConsent(session, result)
                }
            }
            5 -> {
                val vm = receiver as LinkDeviceController
                val ux = vm.uiState
                val session = vm.consentSession
                val result = vm.consentResult
                if (session == null || result == null) {
                    return Unit
                }
                if (ux.value.step != LoginState.CONSENT) {
                    return Unit
                }
                // Unlike kind 4, the step stays CONSENT here; only consentStarted and the cleared
                // notice mark that sending began.
                vm.consentStarted = true
                ux.update { it.copy(notice = null) }
                // The sender is read now, before the coroutine starts, so sendConsent gets the
                // sender that was set at the time of the call.
                val sender = vm.messageSender
                vm.scope.launch {
                    vm.sendConsent(session, result, sender)
                }
            }
            6 -> {
                val vm = receiver as LinkDeviceController
                // launch does not suspend, so the reset and restart below run without waiting for
                // cancelSession to finish.
                vm.scope.launch {
                    vm.cancelSession()
                }
                vm.pendingCode = null
                vm.isScanning = false
                vm.consentStarted = false
                vm.consentResult = null
                vm.pendingCheck = null
                vm.uiState.update {
                    it.copy(
                        verificationUri = null,
                        isWaiting = false,
                        emojis = null,
                        deviceName = null,
                        deviceInfo = null,
                        error = null,
                    )
                }
                vm.isFinished = false
                // Ordinal 0 restarts the primary flow and 1 the secondary one; any other ordinal
                // throws.
                when (vm.mode.ordinal) {
                    0 -> vm.startPrimary()
                    1 -> vm.startSecondary()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            7 -> (receiver as LinkDeviceController).close()
            8 -> (receiver as LinkDeviceController).startPrimary()
            9 -> (receiver as LinkDeviceController).confirm()
            10 -> {
                (receiver as LinkDeviceController).loginJob?.cancel(null)
            }
            11 -> {
                val vm = receiver as LinkDeviceController
                val ux = vm.uiState
                // Only when checkCode is 0: the login job is stopped and the flow jumps to
                // identity confirmation with APPROVE chosen; any other code leaves everything as
                // it is.
                if (ux.value.checkCode == 0) {
                    vm.loginJob?.cancel(null)
                    ux.update {
                        it.copy(approval = ApprovalChoice.APPROVE, step = LoginState.CONFIRM_IDENTITY)
                    }
                }
            }
            12 -> (receiver as LinkDeviceController).close()
            13 -> (receiver as LinkDeviceController).startSecondary()
            14 -> return (receiver as AppVerifier).check()
            else -> return (receiver as AppVerifier).check()
        }
        return Unit
    }
}
