package app.agenda

import app.api.model.BipeAgendaState
import app.api.model.BipeBooking
import java.util.concurrent.CancellationException

// Charge l'en-tête d'agenda, le trie, résout le nom affiché de chaque
// réservation puis publie les membres obtenus.
internal suspend fun AgendaViewModel.handleResolve(
    query: String,
    scope: BipeAgendaState,
) {
    // A CancellationException is rethrown so the coroutine still stops when cancelled; only other
    // failures reach the generic catch.
    try {
        val header =
            business
                .withSessionApi<List<BipeBooking>>(SyncAgendaDays(query, this, 1))
                .sortedWith(AgendaSort.agendaViewListComparator)
        val membersInOrder =
            header.map { booking ->
                // Nom affiché : résolu depuis le handle s'il existe, sinon celui de la réservation.
                val authoritative =
                    booking.customer.detail?.let { handle ->
                        business.displayName(handle).takeUnless { it == app.people.Person.loaderFactory() }
                    } ?: booking.customer.name
                QuoteHelpers.buildQuoteDraft(booking, scope, business.session.userId, authoritative)
            }
        setMembers(membersInOrder)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure the current members are not replaced.
        isRefreshing.value = true
    } finally {
        // isSaving is cleared on every exit, including cancellation.
        isSaving.value = false
    }
}
