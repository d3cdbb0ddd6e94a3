package app.agenda

import app.api.model.BipeAgendaState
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
                .syncAgendaDays { fetchAgendaHeader(query) }
                .sortedWith(AgendaSort.agendaViewListComparator)
        val membersInOrder =
            header.map { booking ->
                // Nom affiché : résolu depuis le handle s'il existe, sinon celui de la réservation.
                val authoritative =
                    booking.customer.handle?.let { handle ->
                        business.displayName(handle)
                    } ?: booking.customer.displayName
                QuoteHelpers.buildQuoteDraft(booking, scope, business.session.businessId, authoritative)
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
