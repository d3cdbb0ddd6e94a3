/*
 * Serves as several different one-argument callbacks from a single class. kind chooses the branch,
 * and eight untyped slots hold the captured state, which invoke casts per branch. Kinds 0, 3 and 6
 * react to an event: a PIN key, a chosen refusal reason, or a yes/no answer. Kinds 1, 2, 4 and 5
 * receive a LazyListScope and add list items to it. Each secondary constructor fixes one kind and
 * puts its named arguments into the slots that branch reads. Kinds 0 and 1 have no dedicated
 * constructor, so only the primary one can create them. Background work is started with launch on
 * the captured scope.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.agenda.AgendaComposables
import app.agenda.AttachmentListLambda
import app.agenda.GovbrSectionContent
import app.agenda.IndexAction
import app.agenda.IndexedCallback
import app.agenda.InternoController
import app.agenda.OrderScreens
import app.agenda.ProfileNameCache
import app.agenda.SeatListItem
import app.agenda.SettingsSheetContent
import app.appearance.ProfileRepository
import app.api.model.RefuseReason
import app.api.model.ServiceOrder
import app.chat3.ChatSummary
import app.media2.RoomTimelineHolder
import app.notifications.ScreenActionTask
import app.people.ScreenItemsContent
import app.dalbera.model.GovbrUploadViewModel
import app.result.MediaPickerLauncher
import app.room2.ActionSnackbarFunction
import app.room2.ToggleAction
import app.tasks.TrackRequest
import app.timeline.LambdaSwitch
import app.timeline.TimelineMessage
import app.ui.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every field is written once in a constructor and read only in invoke. What each slot means
 * depends on kind.
 */
class ScreenBlock : Function1<Any?, Unit> {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Function<*>?,
        seventh: Any?,
        eighth: Any?,
        kind: Int,
    ) {
        // The primary constructor types sixth as Function<*>?, but the field is Any?. This lets
        // the secondary constructors store other values there, such as a String for kind 6 or
        // AppColors for kind 2.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * The argument p1 changes with kind: a String key for 0, a LazyListScope for 1, 2, 4 and 5, a
     * RefuseReason for 3, and a Boolean for every other kind. A value of the wrong type throws at
     * its cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val pin = second as MutableState<String>
                val pinResetKey = third as MutableState<Boolean>
                val pinError = fourth as MutableState<Boolean>
                val isResettingPin = fifth as MutableState<Boolean>
                val onChangePin = sixth as () -> Unit
                val view = seventh as View
                val lockModel = eighth as AppLockModel
                val key = p1 as String
                // The PIN can hold at most 8 characters, and keys pressed after that are ignored.
                // Every key that is accepted clears the reset and error flags.
                if (pin.value.length < 8) {
                    pinResetKey.value = false
                    pinError.value = false
                    pin.value += key
                    // Pressing the eighth key, for example "1234567" plus "8", copies the full PIN
                    // into newPin. The field is cleared and the resetting flag is set before the
                    // task launches, so the next key starts a fresh entry.
                    if (pin.value.length == 8) {
                        val newPin = pin.value
                        pin.value = ""
                        isResettingPin.value = true
                        // The task receives the three flags so it can update them later, and
                        // invoke returns without waiting.
                        scope.launch(block = ScreenActionTask(onChangePin, view, lockModel, newPin, isResettingPin, pinResetKey, pinError, null))
                    }
                }
            }
            1 -> {
                val selectedRoomId = first as String?
                val summary = second as ChatSummary?
                val messages = third as ArrayList<*>
                val draftUrl = fourth as SettingsSheetContent
                val description = fifth as String?
                val saveDraftBackup = sixth as Function1<*, *>
                val onBack = seventh as AppColors
                val onDownloadMedia = eighth as ProfileRepository
                val lazy = p1 as LazyListScope
                // The "geral" header item is added only when both a room id and a summary are
                // present.
                if (selectedRoomId != null && summary != null) {
                    val key = KnockRoomController(summary, description, saveDraftBackup, selectedRoomId, 9)
                    lazy.item(
                        "geral",
                        content = composableLambdaInstance(-720534571, true, key) as @Composable LazyItemScope.() -> Unit,
                    )
                }
                // The "empty" item is added only when both the messages and the sheet's people are
                // empty. Items appear in the order they are added, so it sits below the header and
                // above the message rows.
                if (messages.isEmpty() && draftUrl.people.isEmpty()) {
                    val key = DraftEditorContent(onBack, 28)
                    lazy.item(
                        "empty",
                        content = composableLambdaInstance(1858238462, true, key) as @Composable LazyItemScope.() -> Unit,
                    )
                }
                // LazyListScope.items takes a count, a key function and a content-type function.
                // The fixed keys "geral", "empty" and "end" must not match any key the indexed
                // callback returns, because a lazy list does not allow duplicate keys.
                val nearUrl = LambdaSwitch(23)
                val size = messages.size
                val deleteMessage = IndexedCallback(9, nearUrl, messages)
                val typeAt = ListIndexer(6, messages)
                val typeAtLambda = StickerAndSettingsItemRenderer(messages, saveDraftBackup, onDownloadMedia)
                lazy.items(
                    size,
                    deleteMessage,
                    typeAt,
                    composableLambdaInstance(802480018, true, typeAtLambda) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // The "end" item is always added last, even when the list has no other items.
                lazy.item("end", content = AgendaComposables.endContent)
            }
            2 -> {
                val serverList = second as State<SettingsSheetContent>
                val insetsButtonText = sixth as AppColors
                val shopsByCategory = first as CoroutineScope
                val onBack = seventh as InternoController
                val messageInput = third as MutableState<*>
                val systemInsets = fourth as MutableState<*>
                val showInsetsSheet = fifth as MutableState<*>
                val clipboardManager = eighth as ProfileRepository
                val lazy = p1 as LazyListScope
                // serverList.value is read inside the list builder, so the empty item and the row
                // count both come from the sheet state as it is at the moment of building.
                if (serverList.value.people.isEmpty()) {
                    val key = DraftEditorContent(insetsButtonText, 27)
                    lazy.item(
                        "empty",
                        content = composableLambdaInstance(-1116438960, true, key) as @Composable LazyItemScope.() -> Unit,
                    )
                }
                val systemInsets2 = serverList.value.people
                val typeAt = LambdaSwitch(22)
                val size = systemInsets2.size
                val itemAt = IndexedCallback(10, typeAt, systemInsets2)
                val adapter = IndexAction(0, systemInsets2)
                val send = SeatListItem(systemInsets2, shopsByCategory, onBack, messageInput, systemInsets, showInsetsSheet, clipboardManager, insetsButtonText)
                // One row is added per person. Each row gets the scope, the controller, the three
                // state holders, the repository and the colors.
                lazy.items(
                    size,
                    itemAt,
                    adapter,
                    composableLambdaInstance(802480018, true, send) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            3 -> {
                val showDialog = second as MutableState<Boolean>
                val list = fifth as ProfileNameCache
                val data = seventh as ServiceOrder
                val shopsByCategory = first as CoroutineScope
                val isSending = third as MutableState<*>
                val pendingPhotoUrl = fourth as MutableState<*>
                val emitEffect = sixth as () -> Unit
                val errorText = eighth as Context
                val allObtained = p1 as RefuseReason
                // The dialog is closed before the action launches. The request is built from the
                // cache, the order and the reason that was picked.
                showDialog.value = false
                OrderScreens.launchAction(
                    shopsByCategory,
                    isSending,
                    pendingPhotoUrl,
                    emitEffect,
                    errorText,
                    TrackRequest(list, data, allObtained, null, 9),
                )
            }
            4 -> {
                val onStateChange = first as AppColors
                val onChangePin = second as MutableState<*>
                val activity = sixth as () -> Unit
                val saveDraftBackup = fourth as GovbrUploadViewModel
                val onSendFile = fifth as () -> Unit
                val email = seventh as MediaPickerLauncher
                val password = third as MutableState<*>
                val videoPlayerState = eighth as State<*>
                val lazy = p1 as LazyListScope
                // The four items are always added in the same order: intro, guide, phase, safety.
                // Intro and safety use the same content class with a different trailing argument.
                val intro = GovbrSectionContent(onStateChange, 10)
                lazy.item(
                    "govbr-intro",
                    content = composableLambdaInstance(207575972, true, intro) as @Composable LazyItemScope.() -> Unit,
                )
                val guide = ScreenItemsContent(onStateChange, onChangePin, 10)
                lazy.item(
                    "govbr-guide",
                    content = composableLambdaInstance(-1172276467, true, guide) as @Composable LazyItemScope.() -> Unit,
                )
                // The phase item is the only one that gets the two callbacks, the upload view
                // model, the picker launcher and both phase states.
                val key = ChatContentLambda(activity, saveDraftBackup, onStateChange, onSendFile, email, onChangePin, password, videoPlayerState)
                lazy.item(
                    "govbr-phase",
                    content = composableLambdaInstance(-936106644, true, key) as @Composable LazyItemScope.() -> Unit,
                )
                val safety = GovbrSectionContent(onStateChange, 9)
                lazy.item(
                    "govbr-safety",
                    content = composableLambdaInstance(-699936821, true, safety) as @Composable LazyItemScope.() -> Unit,
                )
            }
            5 -> {
                val messages = fourth as ArrayList<*>
                val allMessages = fifth as RoomTimelineHolder
                val shopsByCategory = first as CoroutineScope
                val clipboardManager = sixth as ProfileRepository
                val errorText = seventh as Context
                val editing = second as MutableState<*>
                val cameraImageUri = third as MutableState<*>
                val insetsButtonText = eighth as AppColors
                val lazy = p1 as LazyListScope
                // One item is added per message. AttachmentListLambda receives the same message
                // list twice, together with the timeline holder.
                val adapter = ActionSnackbarFunction(21, 0.toByte())
                val size = messages.size
                val send = ToggleAction(5, adapter, messages)
                val typeAt = ListIndexer(12, messages)
                val itemAt = AttachmentListLambda(messages, messages, allMessages, shopsByCategory, clipboardManager, errorText, editing, cameraImageUri, insetsButtonText)
                lazy.items(
                    size,
                    send,
                    typeAt,
                    composableLambdaInstance(2039820996, true, itemAt) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            else -> {
                val message = fourth as TimelineMessage?
                val shopsByCategory = first as CoroutineScope
                val isLoading = second as MutableState<Boolean>
                val errorText = fifth as Context
                val firstText = sixth as String?
                val secondText = seventh as String?
                val clipboardManager = eighth as ProfileRepository
                val refused = third as MutableState<Boolean>
                // When the answer is true and the message has media, loading is set and the task
                // starts. A true answer with no message or no media does nothing, and loading
                // stays unchanged. A false answer only sets the refused flag.
                if (p1 as Boolean) {
                    if (message != null) {
                        val media = message.media
                        if (media != null) {
                            isLoading.value = true
                            shopsByCategory.launch(block = ScreenActionTask(errorText, media, firstText, secondText, clipboardManager, isLoading, null))
                        }
                    }
                } else {
                    refused.value = true
                }
            }
        }
    }

    constructor(
        messages: ArrayList<*>?,
        allMessages: RoomTimelineHolder?,
        scope: CoroutineScope?,
        repository: ProfileRepository?,
        context: Context?,
        editing: MutableState<*>?,
        cameraImageUri: MutableState<*>?,
        colors: AppColors?,
    ) {
        // Sets up kind 5. The slots are assigned out of order so that each value lands where the
        // kind 5 branch reads it; for example, messages goes to fourth and scope goes to first.
        kind = 5
        fourth = messages
        fifth = allMessages
        first = scope
        sixth = repository
        seventh = context
        second = editing
        third = cameraImageUri
        eighth = colors
    }

    constructor(
        showDialog: MutableState<Boolean>?,
        list: ProfileNameCache?,
        order: ServiceOrder?,
        scope: CoroutineScope?,
        isSending: MutableState<*>?,
        pendingPhotoUrl: MutableState<*>?,
        emitEffect: (() -> Unit)?,
        context: Context?,
    ) {
        // Sets up kind 3: the dialog state goes in second, the cache in fifth, the order in
        // seventh and the context in eighth, matching that branch's casts.
        kind = 3
        second = showDialog
        fifth = list
        seventh = order
        first = scope
        third = isSending
        fourth = pendingPhotoUrl
        sixth = emitEffect
        eighth = context
    }

    constructor(
        sheetState: MutableState<SettingsSheetContent>?,
        colors: AppColors?,
        scope: CoroutineScope?,
        controller: InternoController?,
        messageInput: MutableState<*>?,
        systemInsets: MutableState<*>?,
        showInsetsSheet: MutableState<*>?,
        repository: ProfileRepository?,
    ) {
        // Sets up kind 2. The MutableState is stored in second and read back as a State, which it
        // also is.
        kind = 2
        second = sheetState
        sixth = colors
        first = scope
        seventh = controller
        third = messageInput
        fourth = systemInsets
        fifth = showInsetsSheet
        eighth = repository
    }

    constructor(
        message: TimelineMessage?,
        scope: CoroutineScope?,
        isLoading: MutableState<Boolean>?,
        context: Context?,
        firstText: String?,
        secondText: String?,
        repository: ProfileRepository?,
        refused: MutableState<Boolean>?,
    ) {
        // Sets up kind 6, which has no case of its own; the else branch handles it, so every kind
        // above 5 behaves the same way.
        kind = 6
        fourth = message
        first = scope
        second = isLoading
        fifth = context
        sixth = firstText
        seventh = secondText
        eighth = repository
        third = refused
    }

    constructor(
        colors: AppColors?,
        guideState: MutableState<*>?,
        onFirstAction: (() -> Unit)?,
        uploadViewModel: GovbrUploadViewModel?,
        onSecondAction: (() -> Unit)?,
        launcher: MediaPickerLauncher?,
        phaseFlag: MutableState<*>?,
        phaseState: MutableState<*>?,
    ) {
        // Sets up kind 4. guideState goes in second, which the guide item and the phase item both
        // use.
        kind = 4
        first = colors
        second = guideState
        sixth = onFirstAction
        fourth = uploadViewModel
        fifth = onSecondAction
        seventh = launcher
        third = phaseFlag
        eighth = phaseState
    }
}
