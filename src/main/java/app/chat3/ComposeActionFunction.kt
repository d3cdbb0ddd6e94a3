/*
 * Packs three unrelated screen callbacks into one Function0 by storing each constructor's
 * arguments in generic slots and casting them back when invoked. Each secondary constructor fixes
 * kind and places its arguments into state and first through fifth, and invoke dispatches on kind.
 * The state slot always holds the flag or id that the action clears or guards. Slot order differs
 * from parameter order, so each private method must cast exactly the slots its constructor filled.
 */
package app.chat3

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.common.MediaLoader
import app.api.performHaptic
import app.stickers.StickerPackClient
import app.stickers.StickerPackRef
import app.timeline.TimelineMessage
import app.dalbera.ui.FeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

/**
 * One no-argument action shared by several screens. [kind] selects the action:
 * 0 ends a drag in the favourites grid, 1 shares the media of a message,
 * anything else adds a sticker pack.
 */
@Suppress("UNCHECKED_CAST")
class ComposeActionFunction private constructor(
    val kind: Int,
    val state: MutableState<*>,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : Function0<Unit> {

    /**
     * Slots: state is draggedId, first view, second hoverId, third items, fourth onMove, fifth
     * dragOffset.
     */
    constructor(
        view: View,
        draggedId: MutableState<String?>,
        hoverId: MutableState<String?>,
        items: MutableState<List<RoomSummary>>,
        onMove: MutableState<(String, Int) -> Unit>,
        dragOffset: MutableState<Offset>,
    ) : this(0, draggedId, view, hoverId, items, onMove, dragOffset)

    /**
     * Slots: state is sharing, first message, second scope, third title, fourth mediaLoader, fifth
     * context.
     */
    constructor(
        message: TimelineMessage?,
        scope: CoroutineScope,
        sharing: MutableState<Boolean>,
        title: String?,
        mediaLoader: MediaLoader,
        context: Context,
    ) : this(1, sharing, message, scope, title, mediaLoader, context)

    /**
     * Slots: state is adding, first packClient, second added, third scope, fourth client, fifth
     * packRef.
     */
    constructor(
        packClient: StickerPackClient?,
        scope: CoroutineScope,
        adding: MutableState<Boolean>,
        client: Client,
        packRef: StickerPackRef,
        added: MutableState<Boolean>,
    ) : this(2, adding, packClient, added, scope, client, packRef)

    override fun invoke() {
        when (kind) {
            0 -> endDrag()
            1 -> share()
            else -> add()
        }
    }

    private fun endDrag() {
        val view = first as View
        val hoverId = second as MutableState<String?>
        // Items and onMove were stored as MutableState and are read through the State supertype,
        // since they are only read here.
        val items = third as State<List<RoomSummary>>
        val onMove = fourth as State<(String, Int) -> Unit>
        val dragOffset = fifth as MutableState<Offset>
        val draggedId = state as MutableState<String?>
        val dragged = draggedId.value
        val hovered = hoverId.value
        // Position of the item the drag ended over, or -1 if there is none
        val targetIndex = if (hovered != null) items.value.indexOfFirst { it.id == hovered } else -1
        // A drop onto the dragged item itself is skipped; for example, dragging "a" over "c" in
        // [a, b, c] gives targetIndex 2 and calls onMove("a", 2).
        if (dragged != null && targetIndex >= 0 && hoverId.value != dragged) {
            performHaptic(view, FeedbackType.Hold)
            onMove.value(dragged, targetIndex)
        }
        // The reset runs whether or not a move happened, so a drag that ends over nothing also
        // clears.
        draggedId.value = null
        hoverId.value = null
        dragOffset.value = Offset.Zero
    }

    private fun share() {
        val message = first as TimelineMessage?
        val scope = second as CoroutineScope
        val title = third as String?
        val mediaLoader = fourth as MediaLoader
        val context = fifth as Context
        // Without a message or its media nothing happens and the sharing flag is left unchanged.
        if (message != null) {
            val media = message.media
            if (media != null) {
                val sharing = state as MutableState<Boolean>
                // The flag is raised before launching, and the finally block lowers it even if
                // sharing throws or the coroutine is cancelled.
                sharing.value = true
                scope.launch {
                    try {
                        mediaLoader.share(context, media, title)
                    } finally {
                        sharing.value = false
                    }
                }
            }
        }
    }

    private fun add() {
        val packClient = first as StickerPackClient?
        val scope = third as CoroutineScope
        val client = fourth as Client
        val packRef = fifth as StickerPackRef
        val added = second as MutableState<Boolean>
        // A null packClient makes the action a no-op.
        if (packClient != null) {
            val adding = state as MutableState<Boolean>
            // Ignore the action while a previous add is still running
            if (!adding.value) {
                // The flag is set synchronously, so a second invoke before the coroutine starts is
                // already ignored.
                adding.value = true
                scope.launch {
                    try {
                        packClient.add(client, packRef)
                        // Added is set only after add returns normally; on failure only adding is
                        // reset.
                        added.value = true
                    } finally {
                        adding.value = false
                    }
                }
            }
        }
    }
}
