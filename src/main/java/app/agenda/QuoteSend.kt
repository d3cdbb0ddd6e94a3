package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersionInput
import app.api.model.QuoteRequest
import chat.bipe.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * One line of the quote being built: a catalogue item's ([valueName] its id) or one typed in
 * ([customName]), with its quantity and unit price as typed ([valueValue]).
 */
data class QuoteLineDraft(val valueName: String?, val customName: String, val quantity: String, val valueValue: String) {
    /** The typed quantity, with a comma or a point; null when it isn't a number. */
    fun quantityValue(): Double? = quantity.trim().replace(',', '.').toDoubleOrNull()
}

/**
 * SendQuoteFunction's send: [payload] as a new version of [quote] when [isRevision], else as the
 * first quote of [request]; then the draft clears and [onSent] gets the quote's id. A failure's
 * message goes to [error]; [sending] ends either way.
 */
class AlertSendCoroutine(
    private val isRevision: Boolean,
    private val ctx: Context,
    private val host: ProfileNameCache,
    private val onSent: (String) -> Unit,
    private val payload: BipeQuoteVersionInput,
    private val draft: MutableState<BookingView?>,
    private val quote: BipeQuote?,
    private val request: QuoteRequest?,
    private val error: MutableState<String?>,
    private val sending: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val sent = host.withSessionApi<BipeQuote> { api, token -> BookingApiCall.submitQuoteVersion(api, token, quote.takeIf { isRevision }, payload, request) }
            draft.value = null
            onSent(sent.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = FormatUtils.errorMessage(ctx, e, R.string.bipe_quote_error)
        }
        sending.value = false
    }
}
