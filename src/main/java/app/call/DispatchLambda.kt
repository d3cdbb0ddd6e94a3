/*
 * Two-argument drag callback where only kind 4 does anything: it adds each drag delta to a shared
 * offset and stores the key of another entry whose bounds contain the moved centre.
 */
package app.call

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import app.chat3.ChatSummary

class DispatchLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, unused: Int, val kind: Int) : (Any?, Any?) -> Unit {

	constructor(first: Any?, second: Any?, third: Any?, fourth: MutableState<*>, kind: Int) : this(first, second, third, fourth, kind, kind)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?) {
		when (kind) {
			4 -> {
				// Drag handler: moves the dragged item and records the entry whose bounds contain its centre
				val change = p1 as PointerInputChange
				val dragAmount = p2 as Offset
				change.consume()
				val first = first as SnapshotStateMap<String, Rect>
				val second = second as ChatSummary
				val third = third as MutableState<Offset>
				val fourth = fourth as MutableState<String?>
				third.value = third.value + dragAmount
				// Example: bounds centre (50,100) plus total offset (0,40) gives anchor (50,140);
				// this is null when the room has no recorded bounds.
				val pulseAnchor = first[second.roomId]?.let { it.center + third.value }
				// Skips the dragged room itself and takes the first match in map order; the result
				// is null if no rectangle contains the anchor.
				fourth.value = pulseAnchor?.let { anchor -> first.entries.firstOrNull { (k, b) -> k != second.roomId && b.contains(anchor) }?.key }
			}
		}
		return
	}
}
