/*
 * Runs one of many UI callbacks picked by an integer code, each acting on the object passed
 * alongside it: codes 0 to 11 act on a JoinGroupViewModel, 12 on a ConversationsViewModel, 13 on a
 * VoicePlayer, and 14, 15 and every other value on a RoomTimelineViewModel. Several cases update a
 * flow of UI state with compareAndSet in a retry loop. Each retry copies whatever value is
 * current, changes one field and keeps the rest, so a write made by another thread between the
 * read and the set is not lost.
 */
package app.chat

import android.content.ClipboardManager
import app.account.ConversationsViewModel
import app.dalbera.model.NotificationSettingsUtils
import app.compose.BipeTaskCoroutine
import app.dispatch.SuspendTaskLambda
import app.media2.PlayState
import app.media2.PlaybackSpeed
import app.media2.PlaybackStatus
import app.media2.VoicePlayer
import app.settings2.SuspendTask
import app.theme.IllegalInviteStatusException
import app.timeline.ComposerUiState
import app.timeline.RedactSelectedEvents
import app.timeline.ReportDialogState
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineRow
import app.timeline.TimelineUiState
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.Room

/**
 * The code fixed at construction chooses the branch. t must be of the type that branch casts to,
 * or invoke throws ClassCastException.
 */
class PixPreview(private val i: Int, private val t: Any?) : () -> Unit {
    override fun invoke() {
        when (i) {
            0 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                joinGroupViewModel.pendingToken = null;
                // needsAttestation is true exactly when attestationState currently holds a
                // non-null value. Case 2 runs the same reset but forces it to false.
                joinGroupViewModel.needsAttestation = joinGroupViewModel.attestationState.value != null;
                joinGroupViewModel.begin()
            }

            1 -> {
                var joinGroupViewModel = t as JoinGroupViewModel;
                val str1 = ff.p_2.Q0(joinGroupViewModel.tokenInput.value).toString();
                // When NotificationSettingsUtils.a returns false for the text derived from
                // tokenInput, only isVerified is set and begin is not called. When it returns
                // true, that text becomes pendingToken before begin runs.
                if (!NotificationSettingsUtils.a(str1)) {
                    joinGroupViewModel.isVerified.value = true
                } else {
                    joinGroupViewModel.pendingToken = str1;
                    joinGroupViewModel.begin()
                }
            }

            2 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                joinGroupViewModel.pendingToken = null;
                joinGroupViewModel.needsAttestation = false;
                joinGroupViewModel.begin()
            }

            3 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                // Cases 3 and 10 clear submitting, and case 5 sets it.
                joinGroupViewModel.submitting.value = false
            }

            4 -> {
                (t as JoinGroupViewModel).submitCode()
            }

            5 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                joinGroupViewModel.submitting.value = true
            }

            6 -> {
                var joinGroupViewModel = t as JoinGroupViewModel;
                val context = joinGroupViewModel.context;
                val obj = context.getSystemService(ClipboardManager::class.java);
                if (obj != null) {
                    var primaryClip = obj.primaryClip;
                    // A clip with zero items is treated like no clip, so getItemAt(0) is reached
                    // only when at least one item exists.
                    if (primaryClip != null && primaryClip.itemCount <= 0) {
                        primaryClip = null
                    }
                    if (primaryClip != null) {
                        var itemAt = primaryClip.getItemAt(0);
                        if (itemAt != null) {
                            // coerceToText also yields text for items that hold a URI or an intent
                            // rather than plain text.
                            val sequence = itemAt.coerceToText(context);
                            if (sequence != null) {
                                var charSequence = sequence.toString();
                                // The pasted text replaces the code input and is submitted at
                                // once. If there is no clipboard service, no clip, or no text,
                                // nothing happens.
                                joinGroupViewModel.setCodeInput(charSequence);
                                joinGroupViewModel.submitCode()
                            }
                        }
                    }
                }
            }

            7 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                val m22 = joinGroupViewModel.passwordInput.value;
                val is_busy = joinGroupViewModel.isBusy.value;
                // Runs only when ff.p_2.v0 returns false for passwordInput and isBusy is true.
                // resetCreate runs before the move to the PIN step.
                if (!ff.p_2.v0(m22) && is_busy) {
                    joinGroupViewModel.resetCreate();
                    joinGroupViewModel.navigateTo(MediaType.PIN)
                }
            }

            8 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                val m7 = joinGroupViewModel.isBusy;
                // Flips isBusy. The check below reads the flow again after the write, so it sees
                // the new value, and isSaving is cleared only when isBusy has just become true.
                val toggled = !m7.value;
                m7.value = toggled;
                if (joinGroupViewModel.isBusy.value) {
                    joinGroupViewModel.isSaving.value = false
                }
            }

            9 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                val m22 = ff.p_2.Q0(joinGroupViewModel.nameInput.value).toString();
                // A rejected name only opens the dialog. An accepted one first sets signupState to
                // SENDING and clears pendingGroup, then hands the view model's scope and an
                // InviteSubmitCoroutine carrying that name to jf.b0_2.y.
                if (!NotificationSettingsUtils.a(m22)) {
                    joinGroupViewModel.dialogOpen.value = true
                } else {
                    joinGroupViewModel.signupState.value = TimelineController.SENDING;
                    joinGroupViewModel.pendingGroup.value = null;
                    jf.b0_2.y(joinGroupViewModel.scope, null, InviteSubmitCoroutine(joinGroupViewModel, m22, null, 0), 3)
                }
            }

            10 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                joinGroupViewModel.submitting.value = false
            }

            11 -> {
                val joinGroupViewModel = t as JoinGroupViewModel
                var m50 = joinGroupViewModel.loadingState.value as EmoteSortOrder;
                val ordinal = m50.ordinal;
                // Ordinal 0 does nothing, 2 goes to INVITE_CODE, and 1 and 3 fall through to the
                // pending-invite check. Any other ordinal throws IllegalInviteStatusException.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            joinGroupViewModel.navigateTo(MediaType.INVITE_CODE)
                            return
                        } else {
                            if (ordinal != 3) {
                                throw IllegalInviteStatusException()
                            }
                        }
                    }
                    // Ordinals 1 and 3 continue with the pending invite
                    val pendingInvite = joinGroupViewModel.inviteState.value as PendingInvite?;
                    // A missing or invalid invite sends the user to the NAME step.
                    if (pendingInvite != null && pendingInvite.valid) {
                        // isRunning is set before the task is handed off, so a repeat call made
                        // while it is still true does not start a second SuspendTask.
                        if (!joinGroupViewModel.isRunning.value) {
                            joinGroupViewModel.isRunning.value = true;
                            jf.b0_2.y(joinGroupViewModel.scope, null, SuspendTask(joinGroupViewModel, pendingInvite, null, 23), 3)
                        }
                    } else {
                        joinGroupViewModel.navigateTo(MediaType.NAME)
                    }
                }
            }

            12 -> {
                (t as ConversationsViewModel).clearError()
            }

            13 -> {
                val voicePlayer = t as VoicePlayer
                val m_state_flow = voicePlayer.stateFlow
                val speed = (m_state_flow.value as PlayState).speed;
                val playback_speed = PlaybackSpeed.entries
                // Cycles to the next PlaybackSpeed entry and wraps at the end. For example, with
                // four entries, ordinal 3 gives (3 + 1) % 4 = 0, which is the first entry.
                val playback_speed_a = playback_speed.get((speed.ordinal + 1) % playback_speed.size)
                val method_edit = voicePlayer.prefs.edit();
                // The chosen speed's name is stored under the key "speed". apply writes to disk
                // asynchronously.
                method_edit.putString("speed", playback_speed_a.name).apply()
                val state_flow = (m_state_flow.value as PlayState).copy(speed = playback_speed_a)
                m_state_flow.value = state_flow
                val mediaPlayer = voicePlayer.mediaPlayer
                // The new speed is pushed to the player only when one exists and the updated state
                // says PLAYING. Otherwise only the stored state changes.
                if (mediaPlayer != null && (m_state_flow.value as PlayState).playback == PlaybackStatus.PLAYING) {
                    voicePlayer.applySpeed(mediaPlayer)
                }
            }

            14 -> {
                (t as RoomTimelineViewModel).clearTransientState()
            }

            15 -> {
                val roomTimelineViewModel = t as RoomTimelineViewModel
                // Runs only when hasNoPendingMedia returns true. It then collects the id of every
                // pendingMessages row, in iteration order.
                if (roomTimelineViewModel.hasNoPendingMedia()) {
                    val iterable = roomTimelineViewModel.pendingMessages;
                    val collection = ArrayList<String>(ke.o_2.a0(iterable, 10))
                    val iterator2 = iterable.iterator()
                    while (true) {
                        if (!iterator2.hasNext()) {
                            break
                        } else {
                            val object2 = iterator2.next()
                            val id2 = (object2 as TimelineRow).id
                            collection.add(id2)
                        }
                    }
                    val mutable_state_flow = roomTimelineViewModel.timelineUiState
                    while (true) {
                        val obj = mutable_state_flow.value;
                        // Replaces only forwardEventIds. If the value changed since it was read,
                        // the copy is rebuilt from the newer value and the set is tried again.
                        if (mutable_state_flow.compareAndSet(obj, (obj as TimelineUiState).copy(forwardEventIds = collection))) {
                            break
                        }
                    }
                }
            }

            16 -> {
                val roomTimelineViewModel = t as RoomTimelineViewModel
                // The delete confirmation is requested only when hasSentHighlighted returns true.
                if (roomTimelineViewModel.hasSentHighlighted()) {
                    val mutable_state_flow = roomTimelineViewModel.timelineUiState
                    while (true) {
                        val obj = mutable_state_flow.value;
                        if (mutable_state_flow.compareAndSet(obj, (obj as TimelineUiState).copy(confirmDeleteSelection = true))) {
                            break
                        }
                    }
                }
            }

            17 -> {
                (t as RoomTimelineViewModel).clearSelectionState()
            }

            18 -> {
                (t as RoomTimelineViewModel).clearComposer()
            }

            19 -> {
                val mutable_state_flow = (t as RoomTimelineViewModel).composerState
                while (true) {
                    val obj = mutable_state_flow.value;
                    // Clears only the composer's picker and keeps the other composer fields.
                    if (mutable_state_flow.compareAndSet(obj, (obj as ComposerUiState).copy(picker = null))) {
                        break
                    }
                }
            }

            20 -> {
                (t as RoomTimelineViewModel).clearSelectionFlags()
            }

            21 -> {
                val mutable_state_flow = (t as RoomTimelineViewModel).timelineUiState
                while (true) {
                    val obj = mutable_state_flow.value;
                    // Cases 21 and 22 clear senders and readers respectively, each with the same
                    // retry loop.
                    if (mutable_state_flow.compareAndSet(obj, (obj as TimelineUiState).copy(senders = null))) {
                        break
                    }
                }
            }

            22 -> {
                val mutable_state_flow = (t as RoomTimelineViewModel).timelineUiState
                while (true) {
                    val obj = mutable_state_flow.value;
                    if (mutable_state_flow.compareAndSet(obj, (obj as TimelineUiState).copy(readers = null))) {
                        break
                    }
                }
            }

            23 -> {
                var v0: RoomTimelineViewModel = t as RoomTimelineViewModel;
                var roomController: Room? = v0.room;
                // Proceeds only when a room is set and a report dialog is open and not already
                // sending.
                if (roomController != null) {
                    var mutable_state_flow = v0.timelineUiState;
                    var reportDialogState: ReportDialogState? = (mutable_state_flow.value as TimelineUiState).report;
                    if (reportDialogState != null && !reportDialogState.isSending) {
                        var obj: Any
                        do {
                            obj = mutable_state_flow.value;
                        } while (!mutable_state_flow.compareAndSet(obj, (obj as TimelineUiState).copy(report = reportDialogState.copy(isSending = true))))
                        var v1: String = ff.p_2.Q0(reportDialogState.reason).toString();
                        // The task receives the dialog state read before the flag was set, the
                        // room, and the reason text derived from it.
                        jf.b0_2.y(v0.scope, null, SuspendTaskLambda(v0, reportDialogState, roomController, v1, null, 23), 3)
                    }
                }
            }

            24 -> {
                val mutable_state_flow = (t as RoomTimelineViewModel).timelineUiState
                while (true) {
                    val obj = mutable_state_flow.value;
                    // Closes the report dialog by clearing the whole report state.
                    if (mutable_state_flow.compareAndSet(obj, (obj as TimelineUiState).copy(report = null))) {
                        break
                    }
                }
            }

            // Cases 25 and 27 make the same call.
            25 -> {
                (t as RoomTimelineViewModel).cancelDelete()
            }

            26 -> {
                val v6 = t as RoomTimelineViewModel
                val confirm_delete_row_id = v6.timelineUiState.value.confirmDeleteRowId
                // Acts only when a row is awaiting delete confirmation. cancelDelete runs first,
                // so the confirmation closes even if the timeline or the item cannot be found
                // afterwards.
                if (confirm_delete_row_id != null) {
                    v6.cancelDelete()
                    val v8 = v6.timeline
                    if (v8 != null) {
                        val timeline_item = v6.findTimelineItem(confirm_delete_row_id)
                        if (timeline_item != null) {
                            val d3 = timeline_item.asEvent()
                            if (d3 != null) {
                                // The event's original JSON is extracted here and passed to
                                // BipeTaskCoroutine along with the timeline, the event and the
                                // view model.
                                val orig_json = RoomTimelineViewModel.extractOriginalJson(d3)
                                jf.b0_2.y(v6.scope, null, BipeTaskCoroutine(v8, d3, orig_json, v6, null, 13), 3)
                            }
                        }
                    }
                }
            }

            27 -> {
                (t as RoomTimelineViewModel).cancelDelete()
            }

            28 -> {
                (t as RoomTimelineViewModel).dismissDeleteSelection()
            }

            else -> {
                // Handles every code not listed above, negative values included, by gathering the
                // highlighted sent rows for redaction.
                val roomTimelineViewModel = t as RoomTimelineViewModel
                val iterable = roomTimelineViewModel.pendingMessages;
                val destination = ArrayList<TimelineRow>()
                for (object0 in iterable) {
                    if (RoomTimelineViewModel.isSentHighlighted(object0 as TimelineRow)) {
                        destination.add(object0)
                    }
                }
                val collection = ArrayList<EventTimelineItem>()
                val iterator = destination.iterator()
                while (iterator.hasNext()) {
                    // Rows whose item cannot be found, or whose item is not an event, are dropped
                    // silently.
                    val item = roomTimelineViewModel.findTimelineItem((iterator.next() as TimelineRow).id)
                    var eventTimelineItem: EventTimelineItem?;
                    if (item != null) {
                        eventTimelineItem = item.asEvent()
                    } else {
                        eventTimelineItem = null
                    }
                    if (eventTimelineItem != null) {
                        collection.add(eventTimelineItem)
                    }
                }
                val collection2 = ArrayList<Pair<EventOrTransactionId, String>>(ke.o_2.a0(collection, 10))
                val iterator2 = collection.iterator()
                while (iterator2.hasNext()) {
                    val event = iterator2.next()
                    val str5 = RoomTimelineViewModel.extractOriginalJson(event)
                    // Each pair links the event's id to its original JSON.
                    collection2.add(event.eventOrTransactionId to str5)
                }
                // Transient state is cleared after the events are collected, whether or not
                // anything is sent.
                roomTimelineViewModel.clearTransientState()
                val roomTimeline = roomTimelineViewModel.timeline
                // For example, if three rows are highlighted and one has no timeline item, two
                // pairs are sent. If no pairs remain or there is no timeline, nothing is handed
                // off.
                if (roomTimeline != null && !collection2.isEmpty()) {
                    jf.b0_2.y(roomTimelineViewModel.scope, null, RedactSelectedEvents(collection2, roomTimelineViewModel, roomTimeline, null), 3)
                }

            }

        }
    }

}
