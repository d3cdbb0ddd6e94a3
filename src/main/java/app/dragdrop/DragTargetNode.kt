/*
 * Tracks, for one node of a drag target tree, which descendant the pointer is over, and passes
 * drag events on to it or to the node's own target. onMoved is the hit test: it keeps the current
 * activeChild while the event point lies inside it and otherwise searches the attached subtree. It
 * then sends entered, moved and exited so the new and old receivers see matching pairs. Drop goes
 * to activeChild first and target second, while entered and started prefer target. Exited reaches
 * both and forgets the child.
 */
package app.dragdrop

import app.events.DragEventHolder
import app.geometry.containsPoint
import app.modifier.BaseNode
import app.node.GroupPhase
import app.node.PrefetchNode
import app.node.traverseChildren
import app.position.positionInRoot
import app.search.NodeSearchVisitor
import kotlin.jvm.internal.Ref

class DragTargetNode :
    BaseNode(),
    PrefetchNode,
    GroupPhase {

    var activeChild: DragTargetNode? = null
    var target: DragTargetNode? = null
    var size: Long = 0L

    override fun onDetach() {
        target = null
        activeChild = null
    }

    fun onDrop(event: DragEventHolder): Boolean {
        val child = activeChild
        if (child == null) {
            val own = target
            if (own != null) {
                return own.onDrop(event)
            }
            return false
        }
        return child.onDrop(event)
    }

    fun onEntered(event: DragEventHolder) {
        val own = target
        if (own == null) {
            activeChild?.onEntered(event)
            return
        }
        own.onEntered(event)
    }

    fun onExited(event: DragEventHolder) {
        target?.onExited(event)
        activeChild?.onExited(event)
        activeChild = null
    }

    fun onMoved(event: DragEventHolder) {
        val current = activeChild
        val next: DragTargetNode?
        if (current != null && containsPoint(current, positionInRoot(event))) {
            next = current
        } else {
            // Search the subtree for the child under the pointer.
            val found: PrefetchNode?
            if (!node.isAttached) {
                found = null
            } else {
                val result = Ref.ObjectRef<PrefetchNode?>()
                traverseChildren(this, NodeSearchVisitor(result, this, event, 9))
                found = result.element
            }
            // The search must yield a DragTargetNode or null; any other node type fails this cast.
            next = found as DragTargetNode?
        }
        // Example: the pointer leaves child A for empty space, so next is null and current is A;
        // the own target gets entered and moved, then A gets exited.
        if (next != null && current == null) {
            next.onEntered(event)
            next.onMoved(event)
            target?.onExited(event)
        } else if (next == null && current != null) {
            val own = target
            if (own != null) {
                own.onEntered(event)
                own.onMoved(event)
            }
            current.onExited(event)
        } else if (next != current) {
            if (next != null) {
                next.onEntered(event)
                next.onMoved(event)
            }
            if (current != null) {
                current.onExited(event)
            }
        } else if (next != null) {
            next.onMoved(event)
        } else {
            target?.onMoved(event)
        }
        activeChild = next
    }

    fun onStarted(event: DragEventHolder) {
        val own = target
        if (own == null) {
            activeChild?.onStarted(event)
            return
        }
        own.onStarted(event)
    }

    override fun getTraversalKey(): Any = DefaultKey

    override fun onRemeasured(size: Long) {
        this.size = size
    }
}
