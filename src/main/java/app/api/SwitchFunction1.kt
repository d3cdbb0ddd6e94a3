/*
 * Dispatches on caseIndex to one of many small behaviours: formatting numbers, showing timeline
 * errors, starting Compose disposable effects, merging or editing VaultData, decrypting sealed
 * payloads, routing call widget events, and handling permission results, swipes and focus changes.
 * Each case casts captured and the single argument to the types it expects, so the index must be
 * paired with matching values or a ClassCastException follows. The effect cases start work on the
 * captured owner's scope and return an EffectDisposer built with its own case number. The
 * VaultData cases return a copy rather than changing their input.
 */
package app.api

import android.content.res.Resources
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState
import androidx.core.content.ContextCompat
import app.account2.SealedPayload
import app.account2.VaultData
import app.agenda.InternoController
import app.agenda.StateSetterCallback
import app.api.model.RecoveryStarted
import app.call.CallEvent
import app.call.UpdateStateMessage
import app.call.CallSession
import app.call.CallStarter
import app.call.EventMessage
import app.call.ToDeviceMessage
import app.json.contentString as readString
import app.chat2.TimelineLoader
import app.chat3.ChatCommands
import app.chat3.SearchController
import app.effects.EffectDisposer
import java.text.NumberFormat as IntFormatter
import app.matrix.AccountSession
import app.timeline.IdentityChangeListener
import app.timeline.subscribe
import app.timeline.PinnedTimelineLoader
import app.timeline.RoomNotice
import app.timeline.ReceivedEvent
import app.timeline.RoomTimelineState
import app.timeline.RoomTimelineState2
import app.timeline.RoomTimelineViewModel
import app.timeline.SessionSuspendLambda
import app.timeline.WidgetManager
import app.json.contentString as getStringField
import app.verification.BackupStateForwarder
import app.verification.EncryptionStatusModel
import app.verification.RecoveryStateForwarder
import app.verification.StateCollector
import app.verification.VerificationStateForwarder
import app.media2.VoicePlayer
import chat.bipe.app.calls.CallActivity
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/**
 * A single function object whose behaviour is chosen by [caseIndex]; [captured] is the value the chosen case works on.
 */
@Suppress("UNCHECKED_CAST")
class SwitchFunction1(val caseIndex: Int, val captured: Any?) : Function1<Any?, Any?> {

    /**
     * extra is ignored, so the object behaves exactly as if built with two arguments.
     */
    constructor(caseIndex: Int, captured: Any?, extra: Any?) : this(caseIndex, captured)

    /**
     * The result type depends on the case: String for 1 and 23, ByteArray for 15, Boolean for 22,
     * VaultData for 13, 14 and else, an EffectDisposer for the effect cases, and Unit otherwise.
     * Any index not listed, such as 0, 2 or 9, falls into else.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        1 -> (captured as IntFormatter).format(p1 as Int?)
        4 -> {
            val state = captured as RoomTimelineViewModel
            val error = p1 as String
            // p1 must be a String; it is shown as a transient notice of kind ERROR.
            state.showTransientError(RoomNotice.ERROR, error)
            Unit
        }
        5 -> {
            val state = captured as RoomTimelineState2
            val state2 = state
            val scope = p1 as DisposableEffectScope
            // The null check on job keeps the subscription from being launched a second time when
            // the effect is entered again.
            if (state2.job == null) {
                state2.job = state2.scope.launch { IdentityChangeListener.subscribe(state2) }
            }
            EffectDisposer(9, state)
        }
        6 -> {
            val state = captured as VoicePlayer
            val scope2 = p1 as DisposableEffectScope
            EffectDisposer(11, state)
        }
        7 -> {
            val state = captured as WidgetManager
            val state2 = state
            val callEvent = p1 as CallEvent
            (callEvent as? ToDeviceMessage)?.let { tdm ->
                val json = tdm.message
                // Only messages of type chat.bipe.delivered can yield a ReceivedEvent, and only
                // when sender, content, room_id and event_id are all present; any missing piece
                // gives null and the message is ignored.
                val receivedEvent = (if (getStringField("type", json) == "chat.bipe.delivered") {
                    val sender = getStringField("sender", json)
                    if (sender == null) {
                        null
                    } else {
                        val rawContent = json["content"]
                        val content = rawContent as? JsonObject
                        if (content == null) {
                            null
                        } else {
                            // takeIf turns an empty room_id into null, so "" is treated the same
                            // as a missing field.
                            val roomId = getStringField("room_id", content)?.takeIf { it.isNotEmpty() }
                            if (roomId == null) {
                                null
                            } else {
                                val eventId = getStringField("event_id", content)?.takeIf { it.isNotEmpty() }
                                if (eventId == null) {
                                    null
                                } else {
                                    ReceivedEvent(sender, roomId, eventId)
                                }
                            }
                        }
                    }
                } else {
                    null
                })
                // Persisting is launched on the widget manager's scope, so this callback returns
                // Unit without waiting for it.
                receivedEvent?.let { receivedEvent -> state2.scope.launch { state2.persistDeliveredIfJoined(receivedEvent) } }
            }
            Unit
        }
        8 -> {
            val state = captured as RoomTimelineState
            val state2 = state
            val scope = p1 as DisposableEffectScope
            if (state2.job == null) {
                state2.job = state2.scope.launch { PinnedTimelineLoader(state2).run() }
            }
            EffectDisposer(12, state)
        }
        13 -> {
            val state = captured as AccountSession
            val state2 = state
            val vaultData = p1 as VaultData

            // The account is kept, deactivated, only while it still has a token
            val updated = vaultData.accounts[state2.userId]?.copy(tokenSynced = false)?.takeIf { it.token != null }
            // A missing account, or one without a token, is removed; otherwise it is stored back with
            // its token to be synced again.
            val account = if (updated == null) vaultData.accounts - state2.userId else vaultData.accounts + (state2.userId to updated)
            // Only the accounts map is replaced; every other VaultData field is copied unchanged.
            vaultData.copy(accounts = account)
        }
        14 -> {
            val state = captured as VaultData
            val state2 = state
            val vaultData = p1 as VaultData

            // Incoming accounts override captured ones with the same key, and captured keys absent
            // from the input are kept: captured {a:1, b:2} and incoming {b:3, c:4} give {a:1, b:3,
            // c:4}.
            val accounts = state2.accounts.filterKeys { !vaultData.accounts.containsKey(it) } + vaultData.accounts
            // For pendingSignup and invite, a non-null incoming value wins and null falls back to
            // the captured value.
            val pendingSignup = vaultData.pendingSignup ?: state2.pendingSignup
            // The inviters are joined with +, captured ones first and incoming ones after.
            val allPendingInviters = state2.pendingInviters + vaultData.pendingInviters
            val pendingInvite = vaultData.invite ?: state2.invite
            vaultData.copy(accounts = accounts, pendingSignup = pendingSignup, pendingInviters = allPendingInviters, invite = pendingInvite)
        }
        15 -> {
            val state: SecretKey = captured as SecretKey
            val state2: SecretKey = state

            val sealedPayload = p1 as SealedPayload
            // AES-GCM with a 128-bit tag, using the payload's own IV; doFinal returns the
            // plaintext bytes and throws if the tag does not verify.
            val c = Cipher.getInstance("AES/GCM/NoPadding")
            c.init(Cipher.DECRYPT_MODE, state2, GCMParameterSpec(128, sealedPayload.iv))
            c.doFinal(sealedPayload.ciphertext)
        }
        17 -> {
            val state = captured as CoroutineScope
            val call = p1 as Function1<*, *>
            // A suspend () -> Unit is a Function1 at runtime (its hidden argument is the
            // continuation), which is why p1 is first checked as Function1; launching keeps the
            // caller from blocking.
            state.launch { (call as suspend () -> Unit).invoke() }
            Unit
        }
        18 -> {
            val state = captured as InternoController

            val scope = p1 as DisposableEffectScope
            // Unlike the other effect cases, there is no guard here: startSetup runs each time the
            // effect is entered.
            state.startSetup()
            EffectDisposer(16, state)
        }
        19 -> {
            val state = captured as TimelineLoader
            val state2 = state
            val scope = p1 as DisposableEffectScope
            // Same single-launch guard as cases 5 and 8, here for loadRecap.
            if (state2.job == null) {
                state2.job = state2.scope.launch { state2.loadRecap() }
            }
            EffectDisposer(17, state)
        }
        20 -> {
            val state = captured as CallActivity
            val state2 = state

            val permissions = p1 as Map<String, Boolean>
            // The permission result only matters while a call is ringing; with no ringing session
            // it is dropped.
            val callSession = CallStarter.ringingState.value
            callSession?.let {
                // A missing result falls back to the currently granted permission
                val audio = permissions["android.permission.RECORD_AUDIO"] ?: (ContextCompat.checkSelfPermission(
                    state2,
                    "android.permission.RECORD_AUDIO"
                ) == 0)
                val video = permissions["android.permission.CAMERA"] ?: (ContextCompat.checkSelfPermission(
                    state2,
                    "android.permission.CAMERA"
                ) == 0)
                callSession.start(audio, video)
            }
            Unit
        }
        21 -> {
            val state = captured as CallSession
            val state2 = state

            val event = p1 as CallEvent
            when (event) {
                is UpdateStateMessage -> {
                    // stateReceived is set before the state events are handed on.
                    state2.stateReceived = true
                    state2.onStateEvents(event.state)
                }
                is EventMessage -> {
                    val json = event.event
                    when (readString("type", json)) {
                        "org.gallarel.msc3401.call.member" -> {
                            readString("state_key", json)?.let { state2.onStateEvents(listOf(json)) }
                        }
                        "io.element.call.encryption_keys" -> {
                            state2.onEncryptionKeys(
                                readString("sender", json),
                                json["content"] as? JsonObject
                            )
                        }
                    }
                }
                is ToDeviceMessage -> {
                    val json = event.message
                    if (readString("type", json) == "io.element.call.encryption_keys") {
                        // Encryption keys sent to the device go through the same onEncryptionKeys
                        // path as those arriving as room events.
                        state2.onEncryptionKeys(readString("sender", json), json["content"] as? JsonObject)
                    }
                }
            }
            Unit
        }
        22 -> {
            val state = captured as ChatCommands
            val state2 = state
            val swipeDirection = p1 as androidx.compose.material3.SwipeToDismissBoxValue
            // Only an end-to-start swipe calls onDismiss. Both branches return false, which
            // rejects the new swipe value, so this callback never leaves the item in a dismissed
            // state.
            if (swipeDirection == androidx.compose.material3.SwipeToDismissBoxValue.EndToStart) {
                state2.onDismiss?.invoke()
                false
            } else {
                false
            }
        }
        // p1 is a string resource id; an unknown id makes getString throw.
        23 -> (captured as Resources).getString(p1 as Int)
        24 -> {
            val state = captured as EncryptionStatusModel
            val state1 = p1 as DisposableEffectScope
            val vararg = state.listeners
            val state2 = state.scope
            val encryption = state.encryption
            // The started flag makes listeners and collectors register once per model; the handles
            // are kept in listeners.
            if (!state.started) {
                // started is set first; while it stays true, later entries of the effect skip all
                // registration and only return a disposer.
                state.started = true
                // Unlimited channels let the forwarders send without suspending or dropping
                // updates.
                val channel0 = Channel<Any?>(Channel.UNLIMITED)
                val channel1 = Channel<Any?>(Channel.UNLIMITED)
                val channel2 = Channel<Any?>(Channel.UNLIMITED)
                vararg.add(encryption.verificationStateListener(VerificationStateForwarder(channel0)))
                vararg.add(encryption.recoveryStateListener(RecoveryStateForwarder(channel1)))
                vararg.add(encryption.backupStateListener(BackupStateForwarder(channel2)))
                // The current states are read after the listeners are registered, so a change that
                // happens in between still reaches a channel.
                state.verificationState.value = encryption.verificationState()
                state.recovery.value = encryption.recoveryState()
                state.backup.value = encryption.backupState()
                state2.launch { StateCollector(channel1, state).collectRecoveryState() }
                state2.launch { StateCollector(channel2, state).collectBackupState() }
                val verification = state.verifyModel
                // The verification model's session lambda is launched only while its job is still
                // null.
                if (verification.job == null) {
                    verification.job = verification.scope.launch(block = SessionSuspendLambda(verification, null) as suspend CoroutineScope.() -> Unit)
                }
                state2.launch { StateCollector(channel0, state).collectVerificationState() }
            }
            EffectDisposer(19, state)
        }
        25 -> {
            val stateOwner = captured as SearchController
            val scope = p1 as DisposableEffectScope
            // Nothing is started here; the effect only supplies a disposer for the search
            // controller.
            EffectDisposer(20, stateOwner)
        }
        26 -> {
            val callback = captured as StateSetterCallback
            val event = p1 as FocusState
            // The callback receives only whether the element is focused.
            callback.invoke(event.isFocused)
            Unit
        }
        else -> {
            val provider = captured as RecoveryStarted
            val vaultData = p1 as VaultData
            // Only invite is replaced by the captured RecoveryStarted; the rest of VaultData is
            // copied unchanged.
            vaultData.copy(invite = provider)
        }
    }
}
