/*
 * Holds one mutable state and a kind code. invoke casts its argument to the type that kind expects
 * and, for most kinds, stores it in the state and returns Unit. Kinds 0 and 10 instead read the
 * state and return a computed value. Kinds 16 and 28 truncate strings before storing them.
 */
package app.actions

import app.dalbera.marks.BipePersonProof
import app.dalbera.marks.SelectedProof
import androidx.compose.runtime.MutableState
import app.account2.Range2
import app.poll.PollData2
import app.values.ValueSnapshot
import java.time.LocalDate
import java.time.LocalTime

/**
 * Single-argument lambdas that mostly write their argument into [state]; [kind] picks the body.
 */
class StateSetter(
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = p1 as Int
                // The state is read as a list. getOrNull yields null for an index outside it, such
                // as index 5 on a 3-item list, and then the index itself is returned in place of
                // an item id.
                val item = (state.value as List<*>).getOrNull(index) as PickedMedia?
                if (item != null) item.id else index
            }
            1 -> {
                state.value = p1 as ValueSnapshot?
                Unit
            }
            2 -> {
                state.value = p1 as Range2
                Unit
            }
            3, 4, 5, 6, 11, 12, 17, 18, 21, 23, 24, 27 -> {
                state.value = p1 as String
                Unit
            }
            7, 8, 9, 13, 14, 15, 19, 22 -> {
                state.value = p1 as Boolean
                Unit
            }
            10 -> {
                // The state holds a float mapping function; apply it to the argument.
                ((state.value as (Any?) -> Any?).invoke(p1 as Float) as Number).toFloat()
            }
            16 -> {
                // Keeps at most the first 5000 characters: a 6000-character input is stored as its
                // first 5000, and shorter input is stored unchanged.
                state.value = (p1 as String).take(5000)
                Unit
            }
            20 -> {
                state.value = p1 as PollData2
                Unit
            }
            25 -> {
                state.value = p1 as LocalDate?
                Unit
            }
            26 -> {
                state.value = p1 as LocalTime
                Unit
            }
            28 -> {
                // The same cut, at 120 characters.
                state.value = (p1 as String).take(120)
                Unit
            }
            else -> {
                // Wraps the proof in a new SelectedProof on each call.
                state.value = SelectedProof(p1 as BipePersonProof)
                Unit
            }
        }
    }
}
