/*
 * Wraps one of two UI actions in a single callable: sending a problem report, or saving the media
 * of a timeline message. Which one runs is fixed by the constructor used, and each constructor
 * fills only the fields its branch reads, leaving the other branch's lateinit fields unset. invoke
 * first updates a piece of UI state, then hands the actual work to an ActionsCoroutine launched on
 * the supplied scope.
 */
package app.settings2

import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import app.common.MediaLoader
import app.notifications.ActionsCoroutine
import app.timeline.TimelineMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import support.SupportClient

class SaveOrSendAction : () -> Unit {
    // 0: send the problem report, 1: save the viewed media
    private val mode: Int
    private val context: Context
    private val scope: CoroutineScope
    private lateinit var state: MutableState<ContentCause>
    private lateinit var model: SupportClient
    private lateinit var attachments: SnapshotStateList<*>
    private lateinit var previewProvider: MutableState<Any?>
    private lateinit var previewRoomName: MutableState<Any?>
    private lateinit var dialogState: MutableState<Any?>

    /**
     * Report constructor, which sets mode 0; only invoke's first branch may run on an instance
     * built here.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<ContentCause>,
        model: SupportClient,
        context: Context,
        attachments: SnapshotStateList<*>,
        previewProvider: MutableState<Any?>,
        previewRoomName: MutableState<Any?>,
        dialogState: MutableState<Any?>
    ) {
        this.mode = 0
        this.scope = scope
        this.state = state
        this.model = model
        this.context = context
        this.attachments = attachments
        this.previewProvider = previewProvider
        this.previewRoomName = previewRoomName
        this.dialogState = dialogState
    }

    private lateinit var launcher: ManagedActivityResultLauncher<String, Boolean>
    private var provider: TimelineMessage? = null
    private lateinit var roomName: String
    private lateinit var userId: String
    private lateinit var dialog: MutableState<Boolean>
    private lateinit var mediaLoader: MediaLoader

    /**
     * Save constructor, which sets mode 1; the report fields stay uninitialised, so only the else
     * branch is safe to reach.
     */
    constructor(
        context: Context,
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        provider: TimelineMessage?,
        scope: CoroutineScope,
        dialog: MutableState<Boolean>,
        roomName: String,
        userId: String,
        mediaLoader: MediaLoader
    ) {
        this.mode = 1
        this.context = context
        this.launcher = launcher
        this.provider = provider
        this.scope = scope
        this.dialog = dialog
        this.roomName = roomName
        this.userId = userId
        this.mediaLoader = mediaLoader
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                // Marking the state as SENDING before the launch makes the UI reflect the send
                // while the coroutine is still starting.
                state.value = ContentCause.SENDING
                scope.launch(
                    block = ActionsCoroutine(
                        model, context, attachments, previewProvider, previewRoomName, state, dialogState, 3
                    )
                )
            }
            else -> {
                val sdk = Build.VERSION.SDK_INT
                // Below API 29 the write-storage permission must be granted; checkSelfPermission
                // returns 0 only when it is, so any other result requests it and this call ends
                // without saving.
                if (sdk < 29 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                    return
                }
                // A null message or a message without media ends the call silently, before the
                // dialog is shown.
                val msg = provider ?: return
                val mediaSource = msg.media ?: return
                // The dialog is raised before launching, and the same state object is handed to
                // the coroutine.
                dialog.value = true
                scope.launch(block = ActionsCoroutine(context, mediaSource, roomName, userId, mediaLoader, dialog))
            }
        }
    }
}
