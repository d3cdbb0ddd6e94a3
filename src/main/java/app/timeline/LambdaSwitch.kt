/*
 * Maps a numbered kind to one small function: several no-ops, marking a semantics node as a
 * heading, reading an id, date or name from a model, clearing a vault's pending signup, adding an
 * opening range to a day, and ranking queue places.
 */
package app.timeline

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import app.agenda.DayHours
import java.time.LocalTime

// Small lambdas grouped into one class; `kind` selects which body runs.
class LambdaSwitch(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds with no branch, such as 11, reach the last case and cast the argument to QuoteRequest,
     * so any other argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit
        1 -> { (p1 as SemanticsPropertyReceiver).heading() ; Unit }
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> Unit
        9 -> (p1 as app.account2.VaultData).copy(pendingSignup = null)
        10 -> (p1 as app.account2.VaultData).copy(pendingSignup = null)
        12 -> (p1 as app.api.model.SlotDay).date
        13 -> (p1 as app.api.model.CatalogItem).id
        14 -> (p1 as Pair<*, *>).first
        15 -> (p1 as app.api.model.Agenda).id
        16 -> (p1 as java.time.LocalDate).toString()
        17 -> (p1 as app.api.model.Agenda).name
        18 -> {
            val day = p1 as DayHours
            // Start one hour after the latest range end, capped at 22:00.
            val seed = day.ranges.maxByOrNull { it.second }?.second ?: LocalTime.of(8, 0)
            // A latest end of 17:30 gives 18:30 to 19:30; a day with no ranges seeds 08:00 and
            // gives 09:00 to 10:00; an end at or after 21:00 gives 22:00 to 23:00.
            val from = if (seed.isBefore(LocalTime.of(21, 0))) seed.plusHours(1) else LocalTime.of(22, 0)
            val to = from.plusHours(1).let { if (it.isBefore(from)) LocalTime.of(23, 45) else it }
            // The new range goes after the existing ones, and the day is marked open even if it
            // was closed.
            day.copy(open = true, ranges = day.ranges + Pair(from, to))
        }
        19 -> (p1 as app.api.model.CatalogItem).id
        20 -> (p1 as app.api.model.CatalogItem).id
        21 -> (p1 as app.api.model.CatalogItem).id
        22 -> (p1 as app.agenda.Person).userId
        23 -> (p1 as app.chat3.ChatSummary).roomId
        24 -> (p1 as app.api.model.Order).id
        25 -> (p1 as app.api.model.QueuePlace).id
        // Active places get 0 and others 1, so an ascending sort on this key lists active places
        // first.
        26 -> if ((p1 as app.api.model.QueuePlace).statusKind.isActive) 0 else 1
        27 -> if ((p1 as app.api.model.QueuePlace).statusKind == app.api.model.Customer.CALLED) 0 else 1
        28 -> (p1 as app.api.model.QueuePlace).joinedAt
        else -> "r-" + (p1 as app.api.model.QuoteRequest).id
    }
}
