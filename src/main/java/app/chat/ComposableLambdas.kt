/*
 * Maps one argument to a result through the fixed branch picked by caseIndex, so a single instance
 * always runs the same body. Every branch first casts its argument, and a null or a value of
 * another type throws instead of returning. Index values without their own branch, such as 13 and
 * 18, fall through to the Pin case.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.heading
import androidx.core.telecom.CallEndpointCompat
import app.account2.PeopleState
import app.mention.Mention
import app.timeline.Draft
import app.timeline.ForwardChat
import app.timeline.Pin
import app.timeline.ReactionSender
import app.timeline.ReceiptReader
import app.timeline.TimelineRow
import app.timeline.id
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** Several one-argument lambdas merged into one class; [caseIndex] selects the body that runs. */
class ComposableLambdas(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        // Marks the node as a heading and returns Unit; case 8 does the same.
        0 -> run { val m = o as SemanticsConfiguration; m.heading(); Unit }
        1 -> run {
            // Only checks the argument type and leaves the configuration untouched, as cases 2, 3,
            // 9, 20 and 22 also do.
            o as SemanticsConfiguration
            Unit
        }
        2 -> run {
            o as SemanticsConfiguration
            Unit
        }
        3 -> run {
            o as SemanticsConfiguration
            Unit
        }
        4 -> run {
            o as String
            Unit
        }
        // Clears only the dialog's error and keeps the dialog; with no dialog the state comes back
        // with the dialog still null.
        5 -> { val r = o as PeopleState; r.copy(dialog = r.dialog?.let { d -> d.copy(error = null) }) }
        6 -> (o as PeopleState).copy(dialog = null)
        7 -> { val s = o as String; s }
        8 -> run { val m = o as SemanticsConfiguration; m.heading(); Unit }
        9 -> run {
            o as SemanticsConfiguration
            Unit
        }
        // Yields the element itself when it is a dispatcher, else null.
        10 -> run { val f = o as CoroutineContext.Element; f as? CoroutineDispatcher }
        // Returns null for every integer; case 16 gives an empty list and case 17 gives -1, all
        // ignoring the value.
        11 -> run { o as Int; null }
        12 -> run {
            val list = o as List<*>
            // Needs at least two numeric entries and ignores the rest; [3, 7] gives LazyListState(3, 7),
            // and a shorter list throws.
            LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
        }
        14 -> run {
            val f = o as CallEndpointCompat
            // True only when the endpoint type equals 1.
            f.type == 1
        }
        15 -> run {
            val list = o as List<*>
            // Same two-entry rule as case 12, building a grid state from the first index and
            // offset.
            LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
        }
        16 -> run {
            o as Int
            emptyList<Any?>()
        }
        17 -> run { o as Int; -1 }
        19 -> run {
            val c = o as Draft
            c.id
        }
        20 -> run {
            o as SemanticsConfiguration
            Unit
        }
        21 -> run {
            val z = o as TimelineRow
            z.id
        }
        22 -> run {
            o as SemanticsConfiguration
            Unit
        }
        // A mention without a user id targets the whole room.
        23 -> run {
            val f = o as Mention
            f.userId ?: "@room"
        }
        24 -> run {
            o as String
            Unit
        }
        25 -> run {
            val m = o as SemanticsConfiguration
            // Marks the node disabled, unlike the other configuration cases.
            m.set(SemanticsProperties.Disabled, Unit)
            Unit
        }
        26 -> run {
            val x = o as ForwardChat
            x.id
        }
        27 -> run {
            val d = o as ReceiptReader
            d.id
        }
        28 -> run {
            val c = o as ReactionSender
            c.id
        }
        else -> run {
            val x = o as Pin
            x.id
        }
    }
}
