// Library bodies that R8 merged into CoroutineTask, moved out unchanged; the libraries are built:
// compose foundation 1.9's clickable long-press timeout (kind 2, under the invented name
// LongClickNode), its hoverable and indication interaction collectors (3, 10: InteractionNode,
// IndicationNode), a focused node's bring-into-view (4: FocusNode, ViewRelocation), a frame-driven
// node's update loop (5: FrameNode, FrameTargetImpl) and a pointer-input node's handler (27:
// PointerInputNode). Not compiled.
package app.actions

import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineTask.libraryInvoke(scope: CoroutineScope): Any? = when (kind) {
            2 -> {
                val node = captured as LongClickNode
                // Waits the platform long-press timeout. If cancelled before it elapses,
                // onLongClick never runs.
                delay(node.currentValueOf(LocalViewConfiguration).longPressTimeoutMillis)
                node.onLongClick?.invoke()
                Unit
            }
            3 -> {
                val node = captured as InteractionNode
                val first = Ref.ObjectRef<Any?>()
                val second = Ref.ObjectRef<Any?>()
                val third = Ref.ObjectRef<Any?>()
                node.interactionSource.interactions.collect(InteractionCollector(first, second, third, node, 0))
                Unit
            }
            4 -> {
                val node = captured as FocusNode
                ViewRelocation.bringIntoView(node, null)
                Unit
            }
            5 -> {
                val node = captured as FrameNode
                // Never returns normally. It ends only through cancellation or an exception.
                while (true) {
                    node.frameRequests?.receive()
                    if (node.frameTarget != null) {
                        // Waits for the next frame before updating the target.
                        withFrameMillis { }
                        (node.frameTarget as FrameTargetImpl?)?.update()
                    }
                }
            }
            10 -> {
                val node = captured as IndicationNode
                val last = Ref.ObjectRef<Any?>()
                node.interactionSource.interactions.collect(IndicationCollector(3, last, node))
                Unit
            }
            27 -> {
                val node = captured as PointerInputNode
                with(node.pointerInputEventHandler) { node.invoke() }
                Unit
            }
    else -> null
}
