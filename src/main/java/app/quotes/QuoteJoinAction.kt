package app.quotes

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.agenda.ProfileNameCache
import app.api.fetchMyQuotes
import app.api.model.BipeQuote
import app.api.model.Quote
import app.api.model.QuoteStatus
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The customer's accept of an offered quote (CallControls): the quote is read again from the account
 * server first; while it is still offered by [businessId] at the version shown, [onAccept] accepts it.
 * An expired quote, or one with a newer version (the card's history then opens), is told instead. The
 * buttons wait meanwhile.
 */
class QuoteJoinAction(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val isExpanded: MutableState<Boolean>,
    private val customer: ProfileNameCache,
    private val businessId: String,
    private val quote: Quote,
    private val onAccept: () -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        isLoading.value = true
        scope.launch {
            val now = runCatching { customer.withSessionApi<List<*>> { api, token -> fetchMyQuotes(api, token) } }
                .getOrNull()?.filterIsInstance<BipeQuote>()?.firstOrNull { it.id == quote.id && it.businessId == businessId }
            isLoading.value = false
            val problem = when {
                now == null -> R.string.bipe_quote_error
                now.quoteStatus == QuoteStatus.EXPIRED -> R.string.bipe_quote_error_expired
                now.currentVersion != quote.currentVersion -> R.string.bipe_quote_error_version.also { isExpanded.value = true }
                else -> null
            }
            if (problem == null) onAccept() else Toast.makeText(context, problem, Toast.LENGTH_SHORT).show()
        }
    }
}
