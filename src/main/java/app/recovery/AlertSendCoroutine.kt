/*
 * Sends a quote request with retries and reports the outcome through Compose state holders. With
 * the new UI the call returns a link, which is shared before closing. Otherwise only the request
 * is sent. On success it calls onClose(true); on failure it writes a localized message into error.
 * In both of those cases generatingLink is cleared afterwards.
 */
package app.recovery

import android.content.Context
import app.agenda.ApiCallCoroutine
import app.agenda.BookingApiCall
import app.agenda.FormatUtils
import app.agenda.ProfileNameCache
import app.agenda.invoke
import app.agenda.shareQuote
import app.api.model.Quote
import app.api.model.QuoteRequest
import app.api.model.QuoteVersionInput
import chat.bipe.app.R
import java.util.concurrent.CancellationException

/**
 * With the new UI, requests the quote link and shares it; otherwise only sends the request.
 * Closes with true on success.
 */
internal suspend fun generateQuoteLink(
    useNewUi: Boolean,
    context: Context,
    profileNameCache: ProfileNameCache,
    quote: Quote,
    selectedVersion: androidx.compose.runtime.MutableState<QuoteVersionInput?>,
    request: QuoteRequest?,
    versionInput: QuoteVersionInput,
    generatingLink: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    onClose: (Boolean) -> Unit,
) {
    try {
        if (useNewUi) {
            val link = profileNameCache.collectWithRetry<app.api.model.BipeQuoteLink>(BookingApiCall(quote, selectedVersion))
            shareQuote(context, link)
        } else {
            profileNameCache.collectWithRetry(ApiCallCoroutine(request, quote, versionInput))
        }
        onClose(true)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        error.value = FormatUtils.errorMessage(context, ex, R.string.bipe_quote_error)
    }
    generatingLink.value = false
}
