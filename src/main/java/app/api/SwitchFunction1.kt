package app.api

import android.content.res.Resources
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.core.content.ContextCompat
import app.account2.SealedPayload
import app.account2.VaultData
import app.agenda.InternoController
import app.agenda.StateSetterCallback
import app.api.model.RecoveryStarted
import app.call.CallEvent
import app.call.CallMembershipsEvent
import app.call.CallSession
import app.call.EventMessage
import app.call.RingingFlow
import app.call.ToDeviceMessage
import app.call.readString
import app.chat2.SuspendTasks
import app.chat2.TimelineLoader
import app.chat3.ChatCommands
import app.chat3.SearchController
import app.theme.IllegalInviteStatusException
import app.format.IntFormatter
import app.matrix.AccountSession
import app.settings2.TaskSuspendLambda
import app.invites.SuspendTask
import app.timeline.PinnedTimelineLoader
import app.timeline.ReceivedEvent
import app.timeline.RoomTimelineState
import app.timeline.RoomTimelineState2
import app.timeline.RoomTimelineViewModel
import app.timeline.SessionSuspendLambda
import app.timeline.TimelineSuspendLambda
import app.timeline.WidgetManager
import app.timeline.getStringField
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
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState

/**
 * A single function object whose behaviour is chosen by [caseIndex]; [captured] is the value the chosen case works on.
 */
@Suppress("UNCHECKED_CAST")
class SwitchFunction1(val caseIndex: Int, val captured: Any?) : Function1<Any?, Any?> {

    /** The third argument is ignored. */
    constructor(caseIndex: Int, captured: Any?, extra: Any?) : this(caseIndex, captured)

    /**
     * The case number picks the branch, and p1 is cast to the type that branch expects, so a
     * mismatched argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val map = captured as ReadOnlyMapBase<*, *>
            val entry = p1 as Map.Entry<*, *>
            // A key or value that is the map itself is printed as "(this Map)", so a map that
            // contains itself does not recurse forever in toString.
            buildString { if (entry.key === map) append("(this Map)") else append(entry.key);
                append('=');
                append(if (entry.value === map) "(this Map)" else entry.value) }
        }
        1 -> (captured as IntFormatter).format(p1 as Int?)
        2 -> {
            val state = captured as l1.y_2
            // The delta is negated on the way in and on the way out, and it is zeroed when
            // state.d() or state.c() rules out scrolling that way.
            var dragDelta = -(p1 as Float)
            if (dragDelta < 0f && !state.d() || dragDelta > 0f && !state.c()) {
                dragDelta = 0f
            } else {
                // Pending scroll in g should already be within half a pixel here; a larger
                // leftover is only reported and is then added to.
                if (!(abs(state.g) <= .5f)) {
                    h1.b_2.c("entered drag with non-zero pending scroll")
                }
                // Sub-pixel drags pile up in g and are applied only past half a pixel, e.g. 0.3
                // then 0.4 gives 0.7, which rounds to 1.
                state.g += dragDelta
                if (abs(state.g) > .5f) {
                    val pending = state.g
                    val intDelta = pending.roundToInt()
                    val shifted = (state.e.value as l1.q_2).d(intDelta, !state.b)
                    var applied: l1.q_2? = null
                    if (shifted != null) {
                        // When a secondary value exists it must shift by the same amount too, or
                        // nothing is applied.
                        val secondary = state.c
                        if (secondary != null) {
                            val secondaryShifted = secondary.d(intDelta, true)
                            if (secondaryShifted != null) {
                                state.c = secondaryShifted
                                applied = shifted
                            }
                        } else {
                            applied = shifted
                        }
                    }
                    if (applied != null) {
                        state.f(applied, state.b, true)
                        state.r.value = Unit
                        state.h(pending - state.g, applied)
                    } else {
                        state.j?.k()
                        state.h(pending - state.g, state.g())
                    }
                }
                // Whatever could not be consumed is handed back
                if (!(abs(state.g) <= .5f)) {
                    // Any leftover beyond half a pixel is taken off the returned delta, and g
                    // starts from zero on the next drag.
                    dragDelta -= state.g
                    state.g = 0f
                }
            }
            -dragDelta
        }
        3 -> {
            val state = captured as EditCommand?
            val command: EditCommand = p1 as EditCommand
            // The command identical to the captured one is marked with " > ", and every other line
            // gets three spaces so the lines stay aligned.
            val stateString: String = if (state === command) " > " else "   "
            val value = buildString {
                append(stateString)
                // For commit and composing commands only the text length is printed, never the
                // text itself.
                append(
                    when (command) {
                        is CommitTextCommand -> "CommitTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                        is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                        is l4.t_2, is l4.e_2, is l4.f_2, is l4.v_2 -> command.toString()
                        is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                        is DeleteAllCommand -> "DeleteAllCommand()"
                        else -> "Unknown EditCommand: ${command::class.simpleName ?: "{anonymous EditCommand}"}"
                    }
                )
            }
            value
        }
        4 -> {
            val state = captured as RoomTimelineViewModel
            val error = p1 as String
            state.onError(error)
            Unit
        }
        5 -> {
            val state = captured as RoomTimelineState2
            val state2 = state
            val scope = p1 as DisposableEffectScope
            // The loader is launched only while job is null.
            if (state2.job == null) {
                state2.scope.launch(block = TimelineSuspendLambda(state2, null, 7))
            }
            c2.k0_2(9, state)
        }
        6 -> {
            val state = captured as VoicePlayer
            val scope2 = p1 as DisposableEffectScope
            c2.k0_2(11, state)
        }
        7 -> {
            val state = captured as WidgetManager
            val state2 = state
            val callEvent = p1 as CallEvent
            (callEvent as? ToDeviceMessage)?.let { tdm ->
                val json = tdm.json
                // Only this event type becomes a ReceivedEvent, and only with a sender, an object
                // content and non-empty room_id and event_id; anything else is dropped quietly.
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
                // Handling runs in the manager's own scope, so this callback returns at once.
                receivedEvent?.let { receivedEvent -> state2.scope.launch(block = TaskSuspendLambda(state2, receivedEvent, null, 13)) }
            }
            Unit
        }
        8 -> {
            val state = captured as RoomTimelineState
            val state2 = state
            val scope = p1 as DisposableEffectScope
            if (state2.job == null) {
                state2.scope.launch(block = PinnedTimelineLoader(state2, null))
            }
            c2.k0_2(12, state)
        }
        9 -> {
            val state = captured as m1.t_2
            val scope = p1 as DisposableEffectScope?
            c2.k0_2(13, state)
        }
        10 -> {
            val state = captured as m1.d0_2
            val scope = p1 as DisposableEffectScope?
            c2.k0_2(15, state)
        }
        11 -> {
            val state = captured as t2.f_2?
            if (state != null) state.c(p1) else true
        }
        12 -> {
            val state = captured as Ref.ObjectRef<MutableList<m1.h0_2>?>
            val state2 = state
            val node = p1 as v3.a2_2
            val item = (node as m1.z0_2).a0

            (state2.element ?: run {
                val list: MutableList<m1.h0_2> = ArrayList()
                state2.element = list
                list
            }).add(item)

            state2.element = state2.element
            // Children of a matched node are not visited.
            v3.z1_2.SkipSubtreeAndContinueTraversal
        }
        13 -> {
            val state = captured as AccountSession
            val state2 = state
            val vaultData = p1 as VaultData

            // The account is kept, deactivated, only while it still has a display name
            val updated = vaultData.accounts[state2.accountId]?.copy(active = false)?.takeIf { it.displayName != null }
            // A missing account, or one without a display name, is removed; otherwise it is stored
            // back with active = false.
            val account = if (updated == null) vaultData.accounts - state2.accountId else vaultData.accounts + (state2.accountId to updated)
            vaultData.copy(accounts = account)
        }
        14 -> {
            val state = captured as VaultData
            val state2 = state
            val vaultData = p1 as VaultData

            // Incoming accounts replace stored ones with the same key, and stored-only keys are
            // kept, e.g. {a, b} merged with {b', c} gives {a, b', c}.
            val accounts = state2.accounts.filterKeys { !vaultData.accounts.containsKey(it) } + vaultData.accounts
            // The incoming pendingSignup and invite win unless they are null; pendingInviters from
            // both sides are combined.
            val pendingSignup = vaultData.pendingSignup ?: state2.pendingSignup
            val allPendingInviters = state2.pendingInviters + vaultData.pendingInviters
            val pendingInvite = vaultData.invite ?: state2.invite
            vaultData.copy(accounts = accounts, pendingSignup = pendingSignup, pendingInviters = allPendingInviters, invite = pendingInvite)
        }
        15 -> {
            val state: SecretKey = captured as SecretKey
            val state2: SecretKey = state

            val sealedPayload = p1 as SealedPayload
            val c = Cipher.getInstance("AES/GCM/NoPadding")
            // The tag is 128 bits, and the IV has to be the one used when sealing; doFinal throws
            // if the key, IV or ciphertext do not match.
            c.init(Cipher.DECRYPT_MODE, state2, GCMParameterSpec(128, sealedPayload.iv))
            c.doFinal(sealedPayload.ciphertext)
        }
        16 -> {
            val state = captured as n1.c0_2
            val floatValue = p1 as Float
            val messageData = state.b
            // Guarded against o() being zero, e.g. 45f over 20 rounds 2.25 to 2, which moves the
            // target two steps past k().
            val delta = (if (messageData.o() != 0) floatValue / messageData.o() else 0f).roundToInt()
            val target = messageData.j(messageData.k() + delta)
            messageData.s.f(target)
            Unit
        }
        17 -> {
            val state = captured as CoroutineScope
            val call = p1 as Function1<*, *>
            // The call is launched in the captured scope and not awaited.
            state.launch(block = SuspendTask(call, null, 1))
            Unit
        }
        18 -> {
            val state = captured as InternoController

            val scope = p1 as DisposableEffectScope
            // startSetup runs each time the effect enters.
            state.startSetup()
            c2.k0_2(16, state)
        }
        19 -> {
            val state = captured as TimelineLoader
            val state2 = state
            val scope = p1 as DisposableEffectScope
            if (state2.job == null) {
                // The job is stored, so a later entry does not launch a second one while it is
                // set.
                state2.job = state2.scope.launch(block = SuspendTasks(state2, null, 3))
            }
            c2.k0_2(17, state)
        }
        20 -> {
            val state = captured as CallActivity
            val state2 = state

            val permissions = p1 as Map<String, Boolean>
            // With no current call the permission result is dropped.
            val callSession = RingingFlow.calls.current.value as CallSession?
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
                callSession.setMediaPermissions(audio, video)
            }
            Unit
        }
        21 -> {
            val state = captured as CallSession
            val state2 = state

            val event = p1 as CallEvent
            when (event) {
                is CallMembershipsEvent -> {
                    // The flag is set before the update is applied.
                    state2.membershipsReceived = true
                    state2.updateMemberships(event.memberships)
                }
                is EventMessage -> {
                    val json = event.json
                    when (readString("type", json)) {
                        "org.gallarel.msc3401.call.member" -> {
                            // Member events without a state_key are ignored.
                            readString("state_key", json)?.let { state2.updateMemberships(listOf(json)) }
                        }
                        "io.element.call.encryption_keys" -> {
                            // Keys can come as a room event or as a to-device message, and both
                            // reach the same handler; a missing sender or content is passed on as
                            // null.
                            state2.handleEncryptionKeys(
                                readString("sender", json),
                                json["content"] as? JsonObject
                            )
                        }
                    }
                }
                is ToDeviceMessage -> {
                    val json = event.json
                    if (readString("type", json) == "io.element.call.encryption_keys") {
                        state2.handleEncryptionKeys(readString("sender", json), json["content"] as? JsonObject)
                    }
                }
                else -> throw IllegalInviteStatusException()
            }
            Unit
        }
        22 -> {
            val state = captured as ChatCommands
            val state2 = state
            val swipeDirection = p1 as h2.v8_2
            // The result is false in both branches, and onDismiss runs only for EndToStart.
            if (swipeDirection == h2.v8_2.EndToStart) {
                state2.onDismiss.invoke()
                false
            } else {
                false
            }
        }
        23 -> (captured as Resources).getString(p1 as Int)
        24 -> {
            val state = captured as EncryptionStatusModel
            val state1 = p1 as DisposableEffectScope
            val vararg = state.listenerHandles
            val state2 = state.scope
            val encryption = state.encryption
            // The started flag makes listeners and collectors register once per model; the handles
            // are kept in listenerHandles.
            if (!state.started) {
                state.started = true
                // Unlimited channels let the forwarders hand off every update without waiting on a
                // collector.
                val channel0 = Channel<VerificationState>(Channel.UNLIMITED)
                val channel1 = Channel<RecoveryState>(Channel.UNLIMITED)
                val channel2 = Channel<BackupState>(Channel.UNLIMITED)
                vararg.add(encryption.verificationStateListener(VerificationStateForwarder(channel0)))
                vararg.add(encryption.recoveryStateListener(RecoveryStateForwarder(channel1, 0)))
                vararg.add(encryption.backupStateListener(BackupStateForwarder(channel2)))
                // Current values are read after the listeners are registered, so an update in
                // between is still queued in a channel.
                state.verificationState.value = encryption.verificationState()
                state.recoveryState.value = encryption.recoveryState()
                state.backupState.value = encryption.backupState()
                state2.launch(block = StateCollector(channel1, state, null, 0))
                state2.launch(block = StateCollector(channel2, state, null, 1))
                val verification = state.sessionVerification
                if (verification.job == null) {
                    verification.job = verification.scope.launch(block = SessionSuspendLambda(verification, null, 3))
                }
                state2.launch(block = StateCollector(state, channel0, null))
            }
            c2.k0_2(19, state)
        }
        25 -> {
            val stateOwner = captured as SearchController
            val scope = p1 as DisposableEffectScope
            c2.k0_2(20, stateOwner)
        }
        26 -> {
            val callback = captured as StateSetterCallback
            val event = p1 as b3.u_2
            callback.invoke((event as b3.v_2).b())
            Unit
        }
        27 -> {
            val provider = captured as c2.q_2
            (p1 as d4.m_2).j(
                c2.x0_2.c,
                c2.w0_2(r1.h0_2.Cursor, provider.a(), c2.v0_2.Middle, true)
            )
            Unit
        }
        /*
        * Limits the delta so that the first value stays between 0 and the second one's value,
        * applies it and returns the delta that was applied.
        * */
        28 -> {
            // For example, with bound 100 and current 90, a delta of 20 becomes 10; with current
            // 5, a delta of -8 becomes -5.
            val bounds = captured as r1.m1_2
            var dominantDelta = p1 as Float
            val state = bounds.a
            val shouldAdjustDelta = state.e() + dominantDelta
            val stateReference = bounds.b

            dominantDelta = when {
                shouldAdjustDelta > stateReference.e() -> stateReference.e() - state.e()  // clamp upper
                shouldAdjustDelta < 0f -> -state.e()                                      // clamp floor
                else -> dominantDelta                                                     // no clamp
            }

            state.f(state.e() + dominantDelta)
            dominantDelta
        }
        else -> {
            // Any case number not listed above lands here and replaces the invite.
            val provider = captured as RecoveryStarted
            val vaultData = p1 as VaultData
            vaultData.copy(invite = provider)
        }
    }
}
