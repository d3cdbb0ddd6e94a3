/*
 * Adapts many unrelated view-model, controller and text-field operations to one (Any?) -> Any?
 * callback, choosing the operation by kind and casting the stored receiver and the argument to the
 * types that operation needs. A kind paired with the wrong receiver or argument type throws
 * ClassCastException at the cast. Most branches write the argument into a state holder and then
 * reset related error, status or pending fields so the UI leaves an error state once the user
 * edits. Some branches launch work on the receiver's coroutine scope, one handles hardware key
 * events and reports whether it consumed them, and branches with a result return it directly while
 * all others return Unit.
 */
package app.chat

import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.CommitTextCommand
import app.account.ConversationsViewModel
import app.account.SectionTab
import app.actions.RoomToggleTask
import app.dalbera.model.InviteLinkParser
import app.chat3.ChatListViewModel
import app.chat3.PinReminderController
import app.chat3.RoomListStore
import app.client.Client
import app.input.KeyCommandAction
import app.account2.LogRedactor
import app.matrix.AccountManager
import app.matrix.AccountSession
import app.mentions.MentionRule
import app.mentions.MentionSuggestion
import app.room2.InputFormModel
import app.room2.InputFormStatus
import app.room2.MemberSearchModel
import app.room2.PendingSendController
import app.room2.RoomAddressModel
import app.room2.RoomJoinController
import app.room2.SendToggle
import app.room2.toRoomAlias
import app.security.PinCheckResult
import app.tasks.AddressCheckTask
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineNotice
import app.verification.RecoveryKeyInput
import app.verification.RecoveryKeyStatus
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import jf.h1_2
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Single-argument function bound to [receiver]; [kind] selects which of the
 * receiver's operations it performs.
 */
class ReceiverFunction(private val receiver: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * Returns the operation's value for value-producing kinds (0, 4, 7, 14, 19, 20, 21 and 23);
     * every other kind performs a side effect and falls through to Unit.
     */
    override fun invoke(it: Any?): Any? {
        // Any kind not listed, including negative values and values above 28, runs the final else
        // branch.
        when (kind) {
            0 -> return InviteLinkParser.normalizeCode(it as String)
            1 -> {
                val viewModel = receiver as JoinGroupViewModel
                // Names are capped at 100 characters, so a 150-character paste keeps only its
                // first 100.
                viewModel.name.value = (it as String).take(100)
            }
            2 -> {
                val viewModel = receiver as JoinGroupViewModel
                viewModel.codeInput.value = it as String
                // Clearing the invalid flag on every edit hides the error until the code is
                // checked again.
                viewModel.codeInvalid.value = false
            }
            3 -> (receiver as h1_2).k(it as Throwable)
            // The argument is a string resource id passed as any Number and narrowed with toInt.
            4 -> return (receiver as Context).getString((it as Number).toInt())
            5 -> (receiver as ConversationsViewModel).selectTab(it as SectionTab)
            6 -> (receiver as ChatListViewModel).updateQuery(it as String)
            // The argument is passed to the client's resolver and its result is returned
            // unchanged.
            7 -> return (receiver as Client).resolver.resolve(it as String)
            8 -> (receiver as RoomTimelineViewModel).requestEventFocus(it as String)
            9 -> (receiver as RoomTimelineViewModel).onComposerTextChanged(it as String)
            10 -> {
                val suggestion = it as MentionSuggestion
                val viewModel = receiver as RoomTimelineViewModel
                val composerText = viewModel.composerText
                val text = composerText.value
                // The "everyone" label is the default, used when the suggestion carries no user
                // id.
                var label = viewModel.environment.stringResolver(R.string.bipe_app_composer_mention_everyone)
                val userId = suggestion.userId
                if (userId != null) {
                    label = suggestion.displayName.removePrefix("@")
                }
                // Replaces the word being typed with the mention.
                val newText = text.split(" ").dropLast(1).plus("@$label ").joinToString(" ")
                // The text above is built by splitting on spaces and replacing the last word: "hi
                // @al" with label "alice" becomes "hi @alice ", with a trailing space; empty text
                // becomes "@alice ".
                val mention = MentionRule(userId, label)
                composerText.value = newText
                // The mention is recorded alongside the text and the suggestion list is emptied so
                // the popup closes after the pick.
                viewModel.composerState.update { state ->
                    state.copy(mentions = state.mentions + mention, suggestions = emptyList())
                }
            }
            11 -> {
                // A null list leaves selection mode active and shows nothing; a non-null list is
                // the set of failed targets, empty meaning everything succeeded.
                val failed = it as List<*>?
                val viewModel = receiver as RoomTimelineViewModel
                val uiState = viewModel.uiState
                // The count must be read before the update below clears forwardSelection,
                // otherwise it would always be 0.
                val count = uiState.value.forwardSelection?.size ?: 0
                uiState.update { state -> state.copy(forwardSelection = null) }
                if (failed != null) {
                    viewModel.exitSelectionMode()
                    if (failed.isEmpty()) {
                        // Forwarding two or more items shows the plural notice; one item or an
                        // empty selection shows the singular one.
                        viewModel.showNotice(
                            if (count > 1) TimelineNotice.SELECTION_FORWARDED else TimelineNotice.FORWARDED,
                            null
                        )
                    } else {
                        // Failed targets are joined with ", " into the notice text.
                        viewModel.showNotice(TimelineNotice.FORWARD_FAILED, failed.joinToString(", "))
                    }
                }
            }
            12 -> {
                val reason = it as String
                val viewModel = receiver as RoomTimelineViewModel
                // With no report in progress, report stays null and the reason is dropped.
                viewModel.uiState.update { state ->
                    state.copy(report = state.report?.copy(reason = reason))
                }
            }
            13 -> {
                val alsoBlock = it as Boolean
                val viewModel = receiver as RoomTimelineViewModel
                // As with the reason, the flag is only stored when a report is already open.
                viewModel.uiState.update { state ->
                    state.copy(report = state.report?.copy(alsoBlock = alsoBlock))
                }
            }
            14 -> return (receiver as Context).getString((it as Number).toInt())
            15 -> {
                val server = it as String?
                val manager = receiver as AccountManager
                val pendingLogin = manager.pendingLogin
                // The pending login is read before it is cleared below, since the comparison with
                // the new server needs it.
                val pending = pendingLogin.value
                manager.serverName = server
                pendingLogin.value = null
                // An invite URI is kept only while InviteLinkParser can still parse it; otherwise
                // it becomes null.
                manager.inviteUri = manager.inviteUri?.takeIf { uri -> InviteLinkParser.parseUri(uri) != null }
                // Choosing the same server as the pending login also drops the invite URI and the
                // saved pending code; a different or null server keeps them.
                if (pending?.server != null && pending.server == server) {
                    manager.inviteUri = null
                    manager.savePendingCode(null)
                }
                // Refresh runs last so it sees the new server name and cleared fields.
                manager.refresh()
            }
            16 -> {
                val session = it as AccountSession
                val manager = receiver as AccountManager
                manager.loginError.value = null
                // The previous error and auth flow are reset before the session is applied, so a
                // new attempt starts clean.
                manager.authFlow.reset()
                // Matching is by userId, so a session for an already stored user replaces that
                // account rather than adding a second one.
                val existing = manager.accounts.value.firstOrNull { account -> account.userId == session.userId }
                if (existing != null) {
                    manager.replaceAccount(existing, session)
                } else {
                    manager.forgetAccount(session)
                }
            }
            17 -> (receiver as AccountManager).forgetAccount(it as AccountSession)
            18 -> (receiver as AccountManager).savePendingCode(it as String)
            19 -> return LogRedactor.redactText(it as String)
            20 -> return (receiver as BipeApplication).getString((it as Number).toInt())
            // The argument is used as the continuation of RoomListStore.refresh, and refresh's
            // return value is passed back unchanged.
            21 -> return RoomListStore.refresh(receiver as RoomListStore, it as Continuation<Unit>)
            22 -> (receiver as PinReminderController).recordResult(it as PinCheckResult)
            23 -> {
                val composeEvent = it as ComposeKeyEvent
                val event = composeEvent.nativeKeyEvent
                val keyInput = receiver as TextFieldKeyInput
                val selectionState = keyInput.preparedSelectionState
                val editable = keyInput.editable
                var handled = false
                val commit: CommitTextCommand? =
                    if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                        val combiner = keyInput.deadKeyCombiner
                        val unicodeChar = event.unicodeChar
                        // A dead key is remembered and combined with the next character.
                        val codePoint: Int? =
                            if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                                // A dead-key press stores its accent with the COMBINING_ACCENT
                                // flag masked off and commits nothing yet.
                                combiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                                null
                            } else {
                                val deadKey = combiner.deadKeyCode
                                if (deadKey != null) {
                                    combiner.deadKeyCode = null
                                    // The stored accent is cleared before combining so it applies
                                    // to exactly one following character; a result of 0 means the
                                    // pair cannot combine and the plain character is committed.
                                    val combined = KeyCharacterMap.getDeadChar(deadKey, unicodeChar)
                                    if (combined != 0) combined else unicodeChar
                                } else {
                                    unicodeChar
                                }
                            }
                        if (codePoint != null) {
                            // The code point is converted to a String so characters outside the
                            // Basic Multilingual Plane become a surrogate pair; the cursor lands
                            // after the inserted text.
                            CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                if (commit != null) {
                    // In a read-only field the character is dropped, handled stays false, and the
                    // key-mapping path is not tried.
                    if (editable) {
                        keyInput.apply(listOf(commit))
                        // Resetting cachedX makes the next vertical cursor move measure from the
                        // new position.
                        selectionState.cachedX = null
                        handled = true
                    }
                } else if (composeEvent.type == KeyEventType.KeyDown) {
                    val command = keyInput.keyMapping.map(composeEvent)
                    // Commands that edit text are skipped for read-only fields, while navigation
                    // and selection commands still run.
                    if (command != null && (!command.editsText || editable)) {
                        val consumed = Ref.BooleanRef()
                        // consumed starts true; the command action may change it, and its final
                        // value becomes the result.
                        consumed.element = true
                        val action = KeyCommandAction(command, keyInput, consumed, 12)
                        val value = keyInput.value
                        // The prepared selection works on a snapshot of the current value, so the
                        // command's edits are collected before anything is applied.
                        val selection = TextFieldPreparedSelection(
                            value,
                            keyInput.offsetMapping,
                            keyInput.state.layoutResult,
                            selectionState
                        )
                        action.invoke(selection)
                        // onValueChange is called only when the command changed the text or the
                        // selection, avoiding redundant updates.
                        if (selection.selection != value.selection ||
                            selection.annotatedString != value.annotatedString
                        ) {
                            keyInput.onValueChange(
                                value.copy(annotatedString = selection.annotatedString, selection = selection.selection)
                            )
                        }
                        // This runs for every mapped command, so the next change always starts a
                        // new undo snapshot.
                        keyInput.undoManager?.forceNextSnapshot = true
                        handled = consumed.element
                    }
                }
                return handled
            }
            24 -> {
                val input = receiver as RecoveryKeyInput
                input.keyText.value = it as String
                val status = input.status
                // Editing clears only a wrong-key or failed status; any other status is left as it
                // is.
                if (status.value == RecoveryKeyStatus.WRONG_KEY || status.value == RecoveryKeyStatus.FAILED) {
                    status.value = RecoveryKeyStatus.EDITING
                }
            }
            25 -> {
                val model = receiver as InputFormModel
                model.text.value = it as String
                val status = model.status
                // As with the recovery key, only a failed status is returned to editing on input.
                if (status.value == InputFormStatus.FAILED) {
                    status.value = InputFormStatus.EDITING
                }
            }
            26 -> {
                val address = it as String
                val model = receiver as RoomAddressModel
                model.addressInput.value = address
                // The previous check is cancelled and its result cleared so a check started for
                // older text cannot mark the new address as available.
                model.checkJob?.cancel()
                model.checkedAddress = null
                model.addressAvailable.value = false
                model.validate()
                val server = model.server
                // A new check starts only when a server is known and the input converts to a room
                // alias; otherwise availability stays false.
                if (server != null) {
                    val alias = toRoomAlias(address)
                    if (alias != null) {
                        // The job is stored so the next edit can cancel it.
                        model.checkJob = model.scope.launch(block = AddressCheckTask(model, address, server, alias, null))
                    }
                }
            }
            27 -> {
                val model = receiver as MemberSearchModel
                model.query.value = it as String
                // Each query change starts a new search at once.
                model.search()
            }
            28 -> {
                val enabled = it as Boolean
                val controller = receiver as RoomJoinController
                val room = controller.currentRoom()
                // A task is launched only when a room is present and the requested value differs
                // from the current one; the state is not changed here, so it reflects the change
                // only after the task updates it.
                if (room != null && enabled != controller.state.value.isEnabled) {
                    controller.scope.launch(block = RoomToggleTask(room, enabled, controller, null, 10))
                }
            }
            else -> {
                val enabled = it as Boolean
                val controller = receiver as PendingSendController
                val state = controller.state
                val toggle = state.value.option as? SendToggle
                // The toggle is ignored while a change is pending or when the value is unchanged,
                // which prevents overlapping requests.
                if (toggle != null && !toggle.pending && toggle.enabled != enabled) {
                    // The state is updated before launching, marking the toggle as pending with
                    // the new value so the UI reflects it at once and repeat taps are refused.
                    state.update { current ->
                        current.copy(option = SendToggle(enabled, true, toggle.handle))
                    }
                    // The task gets the earlier toggle, still holding the previous value.
                    controller.scope.launch(block = RoomToggleTask(controller, enabled, toggle, null, 11))
                }
            }
        }

        // Reached by every kind that does not return a value of its own.
        return Unit
    }
}
