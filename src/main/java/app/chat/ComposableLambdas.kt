package app.chat

import app.account2.PeopleState
import app.mention.Mention
import app.timeline.Draft
import app.timeline.ForwardChat
import app.timeline.Pin
import app.timeline.ReactionSender
import app.timeline.ReceiptReader
import app.timeline.TimelineRow
import kotlin.coroutines.CoroutineContext

/** Several one-argument lambdas merged into one class; [caseIndex] selects the body that runs. */
class ComposableLambdas(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Every case casts its argument first, so an argument of the wrong type throws
     * ClassCastException even where the body ignores the value.
     */
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        0 -> run { val m = o as d4.m_2; d4.y_2.b(m); Unit }
        1 -> run {
            o as d4.m_2
            Unit
        }
        2 -> run {
            o as d4.m_2
            Unit
        }
        3 -> run {
            o as d4.m_2
            Unit
        }
        4 -> run {
            o as String
            Unit
        }
        // Keeps the dialog open and clears only its error; a missing dialog stays missing.
        5 -> { val r = o as PeopleState; r.copy(dialog = r.dialog?.let { d -> d.copy(error = null) }) }
        6 -> (o as PeopleState).copy(dialog = null)
        7 -> { val s = o as String; s }
        8 -> run { val m = o as d4.m_2; d4.y_2.b(m); Unit }
        9 -> run {
            o as d4.m_2
            Unit
        }
        // A safe cast: any other element gives null instead of throwing.
        10 -> run { val f = o as CoroutineContext.Element; f as? jf.v_2 }
        11 -> run { o as Int; null }
        12 -> run {
            val list = o as List<*>
            // Needs at least two numeric entries and ignores the rest; [3, 7] gives k1.v_2(3, 7),
            // and a shorter list throws.
            k1.v_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
        }
        13 -> run {
            o as m1.t0_2
            Unit
        }
        14 -> run {
            val f = o as i5.f_2
            // True only when N is exactly 1.
            f.N == 1
        }
        15 -> run {
            val list = o as List<*>
            l1.y_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
        }
        16 -> run {
            o as Int
            emptyList<Any?>()
        }
        // The index is ignored; the result is always -1.
        17 -> run { o as Int; -1 }
        // Each saved entry is restored through its saver unless it was stored as null or false.
        18 -> run {
            @Suppress("UNCHECKED_CAST")
            val list = o as List<Any>
            val first: Any? = list[0]
            val text =
                if (first == false || first == null) {
                    null
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (g4.d0_2.a.O as (Any) -> Any?)(first) as g4.g_2
                }
            val second: Any? = list[1]
            val selection =
                if (second == false || second == null) {
                    null
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (g4.d0_2.p.O as (Any) -> Any?)(second) as g4.m0_2
                }
            // Both entries must have been restored: if either was saved as null or false, the !!
            // throws NullPointerException. Only selection.a is used.
            l4.w_2(text!!, selection!!.a, null)
        }
        19 -> run {
            val c = o as Draft
            c.id
        }
        20 -> run {
            o as d4.m_2
            Unit
        }
        21 -> run {
            val z = o as TimelineRow
            z.id
        }
        22 -> run {
            o as d4.m_2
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
            val m = o as d4.m_2
            m.j(d4.w_2.i, Unit)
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
