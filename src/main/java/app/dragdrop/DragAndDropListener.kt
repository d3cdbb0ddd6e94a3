/*
 * Receives a view's platform drag events, wraps each one in a DragEventHolder and routes it into a
 * tree of DragTargetNode rooted at rootNode. A drag start walks the root and then its descendants
 * with AcceptTransferVisitor, which can mark the drag accepted through a shared flag. It then
 * calls onStarted on every node held in dragTargets. Entered, location, exited and drop events go
 * only to the root, which passes them on through its active child or target. A drag end walks the
 * tree with another visitor and then empties dragTargets.
 */
package app.dragdrop

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import app.callbacks.EventCallback
import app.collection.ArraySet
import app.events.DragEventHolder
import app.node.TraversalResult
import app.node.traverseChildren
import app.transfer.AcceptTransferVisitor
import kotlin.jvm.internal.Ref

class DragAndDropListener : View.OnDragListener, DragAndDropManager {

    val rootNode = DragTargetNode()
    /**
     * Emptied at every drag end, after the closing walk.
     */
    val dragTargets = ArraySet<DragTargetNode>(0)

    val modifier = `AndroidDragAndDropManager$modifier$1`(this)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragEvent = DragEventHolder(24, event)
        val targets = dragTargets
        val root = rootNode
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Visit the root first, then its descendants if the visitor asks to go on.
                val accepted = Ref.BooleanRef()
                val visitor = AcceptTransferVisitor(dragEvent, root, accepted)
                if (visitor.invoke(root) == TraversalResult.ContinueTraversal) {
                    traverseChildren(root, visitor)
                }
                // Ref.BooleanRef starts false, so the drag is refused unless the visitor set the
                // flag during the walk.
                val result = accepted.element
                for (target in targets) {
                    target.onStarted(dragEvent)
                }
                return result
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                root.onMoved(dragEvent)
                return false
            }
            DragEvent.ACTION_DROP -> return root.onDrop(dragEvent)
            DragEvent.ACTION_DRAG_ENDED -> {
                val visitor = EventCallback(28, dragEvent)
                if (visitor.invoke(root) == TraversalResult.ContinueTraversal) {
                    traverseChildren(root, visitor)
                }
                targets.clear()
                return false
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                root.onEntered(dragEvent)
                return false
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                root.onExited(dragEvent)
                return false
            }
            else -> return false
        }
    }
}
